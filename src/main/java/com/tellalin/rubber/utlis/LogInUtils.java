/*
 * Performs phone-and-password login against /user/login and, on success, spreads the result across
 * app state: tokens into JGApplication, profile fields into SPUtils and the parsed user bean into
 * JGApplication. It then posts LoginInBus(1) through EventBus and closes the calling activity,
 * first opening MainActivity when that activity was started with isFirstStart. A network error or
 * a non-"000" code only shows a toast, stores nothing and leaves the activity open.
 */
package com.tellalin.rubber.utlis;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.MainActivity;
import com.tellalin.rubber.bus.LoginInBus;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.user.UserDetailsBean;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 登录
 */
public class LogInUtils {

    /**
     * 手机号 + 密码登录。成功后保存 token 和用户信息，发送 LoginInBus(1)，关闭登录页（isFirstStart 时先打开首页）。
     *
     * @param password 输入的密码（明文），发送时 MD5 大写
     * @param where    0 密码登录，3 注册成功后自动登录（两者处理相同）
     */
    public static void login(Activity activity, String phone, String password, int where) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // Only the uppercase form of the 32-character hex MD5 goes into the request, not the
        // password as typed.
        map.put("password", MD5Utils.md5Decode32(password).toUpperCase());
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/user/login"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("登录" + e.toString());
                        ToastUtil.showShort(activity, "登录失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject bean = JSON.parseObject(response);
                        // Any code other than "000" shows the server message and returns before
                        // any state is written.
                        if (!"000".equals(bean.getString("code"))) {
                            ToastUtil.showShort(activity, bean.getString("message"));
                            return;
                        }
                        JSONObject data = bean.getJSONObject("data");
                        // Tokens and preferences are all written before LoginInBus is posted, so
                        // code handling the event finds the new values already in place.
                        JGApplication.setAccess_token(data.getString("access_token"));
                        JGApplication.setRefresh_token(data.getString("refresh_token"));
                        SPUtils.put(activity, "userId", data.getString("userId"));
                        // "username" keeps the phone number as entered, while "phone" below keeps
                        // the value the server returns.
                        SPUtils.put(activity, "username", phone);
                        SPUtils.put(activity, "password", password);
                        SPUtils.put(activity, "name", data.getString("name"));
                        SPUtils.put(activity, "phone", data.getString("phone"));
                        SPUtils.put(activity, "district", data.getString("district"));
                        SPUtils.put(activity, "avatarUrl", data.getString("avatarUrl"));
                        SPUtils.put(activity, "userType", data.getString("userType"));
                        SPUtils.put(activity, "powerfulEnterpriseApply", data.getBooleanValue("powerfulEnterpriseApply"));
                        // The flag is written only when the response carries it, so an earlier
                        // stored value otherwise survives.
                        if (data.containsKey("personalizedRecommendationStatus")) {
                            SPUtils.put(activity, "personalizedRecommendationStatus", data.getBooleanValue("personalizedRecommendationStatus"));
                        }
                        // 登录返回的就是用户资料
                        JGApplication.setUserTypeBean(JSON.parseObject(response, UserDetailsBean.class));
                        ToastUtil.showShort(activity, bean.getString("message"));
                        EventBus.getDefault().post(new LoginInBus(1));
                        // 启动页直接打开的登录页（isFirstStart）登录后进入首页，同返回键
                        if (activity.getIntent().getBooleanExtra("isFirstStart", false)) {
                            // CLEAR_TOP brings MainActivity forward and removes activities above
                            // an existing instance in the task.
                            activity.startActivity(new Intent(activity, MainActivity.class).setAction(Intent.ACTION_MAIN).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                        // finish runs in both branches, so a successful login always closes this
                        // screen.
                        activity.finish();
                    }
                });
    }
}
