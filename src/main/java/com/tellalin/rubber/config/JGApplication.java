/*
 * Application subclass that sets up process-wide services and holds app-wide state in static
 * fields. On start, the static block installs default refresh header and footer creators,
 * attachBaseContext installs MultiDex, and onCreate stores the instance in the static context
 * before configuring OkHttp, the notification channel and the push service. Push channel
 * registration, the StrictMode VM policy and the WeChat API are set up only when init() is called,
 * which onCreate does not do. Tokens and the supply-demand value go through SPUtils, while the
 * user, config and member beans live only in static fields.
 */
package com.tellalin.rubber.config;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.danikula.videocache.HttpProxyCacheServer;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.ConfigSystem;
import com.tellalin.rubber.entity.MemberShowBean;
import com.tellalin.rubber.entity.user.UserDetailsBean;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class JGApplication extends BaseApplication {
    /**
     * The same constant is passed to both createWXAPI and registerApp in initview, so the two
     * calls always agree on the app id.
     */
    public static final String WECHAT_APPID = "YOUR_WECHAT_APP_ID";
    /**
     * Null until init() runs initview; onCreate alone leaves it unset, and each init() call
     * replaces it with a new instance.
     */
    public static IWXAPI WX_API;
    /**
     * Each proxy is created on first request by getProxy or getLargeCacheProxy and then reused for
     * the life of the process.
     */
    private HttpProxyCacheServer proxy;
    private HttpProxyCacheServer largeCacheProxy;
    /**
     * 会话未读总数.
     */
    public static int allUnReadMsgCount;
    /**
     * 当前IMAGE_ITEM值.
     */
    public static int IMAGE_ITEM_ADD = -1;
    /**
     * SDPATH为存放选择的图片的文件夹的名称.
     *
     * @return SDPATH
     */
    public String SDPATH() {
        // Builds the path by concatenating onto the app's external files directory; the result
        // ends in a slash, so a file name can be appended directly.
        return this.getExternalFilesDir("") + "/uploadImage/rubber/Images/";
    }
    public static long millisUntilFinished = 60000;

    public static String timeId = "";

    public static int indext;

    /**
     * The user, config and member beans start null and exist only in static fields, so they are
     * lost when the process ends, unlike the values routed through SPUtils.
     */
    private static UserDetailsBean userTypeBean;

    private static ConfigSystem configSystem;

    /**
     * Token reads and writes pass the static context to SPUtils under fixed keys, with an empty
     * string as the fallback argument, so they rely on onCreate having assigned context.
     */
    public static String getRefresh_token() {
        return SPUtils.get(context, "refresh_token", "");
    }

    public static void setRefresh_token(String refresh_token) {
        SPUtils.put(context, "refresh_token", refresh_token);
    }


    public static String getAccess_token() {
        return SPUtils.get(context, "access_token", "");
    }

    public static void setAccess_token(String access_token) {
        SPUtils.put(context, "access_token", access_token);
    }

    public static UserDetailsBean getUserTypeBean() {
        return userTypeBean;
    }

    public static void setUserTypeBean(UserDetailsBean userTypeBean) {
        JGApplication.userTypeBean = userTypeBean;
    }

    public static ConfigSystem getConfigSystem() {
        return configSystem;
    }

    public static void setConfigSystem(ConfigSystem configSystem) {
        JGApplication.configSystem = configSystem;
    }

    public static String getMemberSupplyDemand() {
        return SPUtils.get(context, "memberSupplyDemand", "");
    }

    public static void setMemberSupplyDemand(String memberSupplyDemand) {
        SPUtils.put(context, "memberSupplyDemand", memberSupplyDemand);
    }

    public static MemberShowBean getMemberShowBean() {
        return memberShowBean;
    }

    public static void setMemberShowBean(MemberShowBean memberShowBean) {
        JGApplication.memberShowBean = memberShowBean;
    }

    private static MemberShowBean memberShowBean;
    public static Map<String, Activity> mActivityViews = new HashMap<>();
    public static Map<Long, Boolean> isAtMe = new HashMap<>();
    public static Map<Long, Boolean> isAtall = new HashMap<>();

    /**
     * Assigned in onCreate and again in init; it is null before onCreate, so getInstance and the
     * SPUtils helpers must not run earlier.
     */
    public static JGApplication context;

    /* 图片存放的目标文件夹*/
    public static String PICTURE_DIR = "sdcard/JChatDemo/pictures/";
    /* 文件存放的目标文件夹*/
    public static String FILE_DIR = "sdcard/JChatDemo/recvFiles/";
    static {
        // Runs once when the class loads, so every SmartRefreshLayout that sets no header or
        // footer of its own builds these classic ones.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context , RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.colorPrimary,android.R.color.white);//全局设置主题颜色
                return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);//指定为经典Header，默认是 贝塞尔雷达Header
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context , RefreshLayout layout) {
                //指定为经典Footer，默认是 BallPulseFooter
                return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
    }
    public static synchronized JGApplication getInstance() {
        return context;
    }

    /**
     * The application context must be a JGApplication; any other Application class makes this cast
     * throw ClassCastException.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        JGApplication app = (JGApplication) context.getApplicationContext();
        // On the first call the proxy is built with the caller's context and stored; later calls
        // return that same server.
        return app.proxy == null? (app.proxy = app.newProxy(context)) : app.proxy;
    }
    public static HttpProxyCacheServer getLargeCacheProxy(Context context) {
        JGApplication app = (JGApplication) context.getApplicationContext();
        return app.largeCacheProxy == null ? (app.largeCacheProxy = app.newLargeCacheProxy(context)) : app.largeCacheProxy;
    }

    /**
     * Limits the cache to 1024*1024*1024 = 1,073,741,824 bytes and at most 30 files; this server
     * is separate from proxy and keeps its own cache limits.
     */
    private HttpProxyCacheServer newLargeCacheProxy(Context context) {
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(1024*1024*1024)       // 1 Gb for cache
                .maxCacheFilesCount(30)
                .build();
    }

    private HttpProxyCacheServer newProxy(Context context) {
        return new HttpProxyCacheServer(context);
    }

    /**
     * context is assigned first because initAlipush hands it to PushServiceFactory.init;
     * setOkHttpUtils then installs a shared client with 10000 ms connect and read timeouts and
     * redirects turned off, so 3xx responses reach callers unchanged.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        //网络请求控制
        setOkHttpUtils();
        //阿里推送
        initAlipush();
    }

    /**
     * The channel is created only on API 26 (O) and above, where notifications need a channel;
     * older releases only initialize the push service.
     */
    private void initAlipush() {
        //实现推送消息的渠道管理
        //android 8.0 及以上必须实现渠道管理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            //通知渠道的id
            String id = "1";
            // 用户可以看到的通知渠道的名字
            CharSequence name = "notification channel";

            // 用户可以看到的通知渠道的描述
            String description = "notification description";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Creating a channel whose id already exists on every launch does not reset settings
            // the user has changed for that channel.
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            // 配置通知渠道的属性
            mChannel.setDescription(description);
            // 设置通知出现时的闪灯（如果 android 设备支持的话）
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);

            // 设置通知出现时的震动（如果 android 设备支持的话）
            mChannel.enableVibration(true);
            // Android reads the array as alternating off and on durations in milliseconds: wait
            // 100, vibrate 200, pause 300, vibrate 400, and so on, ending with a 400 ms pause.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            //最后在notificationmanager中创建该通知渠道
            notificationManager.createNotificationChannel(mChannel);
        }

        //初始化推送服务
        PushServiceFactory.init(context);
    }
    /**
     * 注册阿里推送
     */
    private void registerPush() {
        // Called only from init(); it binds the cloud channel, then registers each vendor channel
        // with its own id and key.
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.setLogLevel(2);
        pushService.register(context, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.e("阿里推送init cloudchannel success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtils.e("阿里推送init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });

        /* 小米通道 */
        MiPushRegister.register(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        /* 华为通道 */
        HuaWeiRegister.register(this);
        /* VIVO通道 */
        VivoRegister.register(context);
        /* OPPO通道 */
        OppoRegister.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");

    }

    /**
     * Must be called separately, as onCreate does not call it; it re-assigns context, registers
     * push, sets a StrictMode VM policy and creates the WeChat API.
     */
    public void init(){
        context = this;

        registerPush();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
        //注册微信
        initview();
    }

    /**
     * 配置OkHttpUtils-总配置
     */
    private void setOkHttpUtils() {
        //自定义OkHttpClient
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .followRedirects(false)
                .followSslRedirects(false);
        //创建okHttpClien
        OkHttpClient okHttpClient = httpClientBuilder.build();
        //初始化okHttpUtils
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * Android calls onTerminate only in emulated processes, never on production devices, so
     * cleanup placed here would not run.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
    }



    private void initview() {
        //微信分享
        WX_API = WXAPIFactory.createWXAPI(this, WECHAT_APPID);
        WX_API.registerApp(WECHAT_APPID);
    }

    @Override
    public void attachBaseContext(Context base) {
        // Runs from attachBaseContext so classes in secondary dex files can be loaded before
        // onCreate runs.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }
}
