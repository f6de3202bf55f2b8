/*
 * Lets the user share a link to WeChat chat or timeline, a QQ chat or QZone, and shows a QR code
 * of that link once logged in. initView reads the share type, URL, title and description from the
 * launching Intent, and initData replaces any that are missing or empty with defaults and picks
 * whether the QR area is shown. onResume checks the access token each time the screen returns:
 * with a token it draws the QR code, without one it turns the hint into a login link. The share
 * buttons run only after a login check; QQ results come back through onActivityResult to
 * ShareListener.
 */
package com.tellalin.rubber.ui.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtil;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tellalin.rubber.R;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.bus.RefreshBus;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.ui.activity.user.LoginActivity;
import com.tellalin.rubber.utlis.CheckLoginDialog;
import com.tellalin.rubber.utlis.share.SaveShareResultUtil;
import com.tellalin.rubber.view.TitleBuilderView;
import com.tellalin.rubber.wxapi.WXCallBack;
import com.tellalin.rubber.wxapi.WxShareUtils;

import java.util.Hashtable;

import org.greenrobot.eventbus.EventBus;

public class ShareActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Remote image URL sent as the thumbnail in both the QQ and QZone shares; the WeChat shares
     * use a local bitmap instead.
     */
    public static final String SHARE_IOCN = "https://cdn.example/web/icon/app/appLogo.png";

    @BindView(R.id.share_wx_tv)
    TextView mWxTv;
    @BindView(R.id.share_wxcircle_tv)
    TextView mWxCircleTv;
    @BindView(R.id.share_qq_tv)
    TextView mQQTv;
    @BindView(R.id.share_qzone_tv)
    TextView mQZoneTv;
    @BindView(R.id.share_zxing_ll)
    LinearLayout mZXingLl;
    @BindView(R.id.share_zxing_iv)
    ImageView mZXingIv;
    @BindView(R.id.share_hint_tv)
    TextView mHintTv;
    /**
     * Link used for every share and for the QR code; after initData it is never null or empty.
     */
    private String shareUrl;
    /**
     * "0" shows the QR layout and "1" hides it; any other value leaves the layout as inflated.
     */
    private String mShareType;
    /**
     * One size is used both to encode the matrix and to size the bitmap, so every matrix cell maps
     * to exactly one pixel.
     */
    private int QR_WIDTH = 200 , QR_HEIGHT = 200;
    private Bitmap bitmap;
    /**
     * Replaced by a new instance on every QQ or QZone share.
     */
    private Tencent mTencent;
    private String shareTitle = "";
    private String shareDesc = "";
    private String memberID;

    @Override
    protected int initLayout() {
        return R.layout.activity_share;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // getStringExtra returns null for an absent extra, so any of these four fields may be null
        // until initData fills it.
        mShareType=getIntent().getStringExtra("shareType");
        shareUrl=getIntent().getStringExtra("shareUrl");
        shareTitle=getIntent().getStringExtra("shareTitle");
        shareDesc=getIntent().getStringExtra("shareDesc");

        // Registers this activity as the back-image listener, which onClick answers by closing the
        // screen.
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("分享")
                .setLeftTextOrImageListener(this);

    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData() {
        if(TextUtils.isEmpty(shareTitle)){
            shareTitle =getResources().getString(R.string.txt_shareTitle);
        }
        if(TextUtils.isEmpty(shareDesc)){
            shareDesc =getResources().getString(R.string.txt_shareDesc);
        }
        if(TextUtils.isEmpty(shareUrl)){
            // Falls back to "" when no name is stored, so the else branch builds the same share
            // page with an empty name parameter.
            String name = SPUtils.get(JGApplication.context, "name", "");
            if (StringUtils.isNotEmpty(name)){
                shareUrl = "https://share.example/share_api/appShare.html?name=" + name;
            }else {
                shareUrl = "https://share.example/share_api/appShare.html?name=";
            }

        }
        // Defaulting is required: a switch on a null String throws NullPointerException.
        if(TextUtils.isEmpty(mShareType)){
            mShareType="0";
        }
        switch (mShareType) {
            case "0":
                mZXingLl.setVisibility(View.VISIBLE);
                break;

            case "1":
                mZXingLl.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }



    @Override
    protected void initListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with this request code post RefreshBus(0) and close the screen. Every other
        // result goes to the Tencent SDK, which is how QQ and QZone outcomes reach a new
        // ShareListener.
        if (requestCode == 1000002)
        {
            EventBus.getDefault().post(new RefreshBus(0));
            finish();

        } else
        {
            Tencent.onActivityResultData(requestCode, resultCode, data,
                    new ShareListener());
        }
    }



    /**
     * Each share option does nothing unless CheckLoginDialog.againJudgeLogin returns true. The
     * chosen channel's label is written to the static WXCallBack.shareTarget before the share
     * starts, so that value is shared state outside this activity.
     */
    @OnClick({R.id.share_wx_tv, R.id.share_wxcircle_tv, R.id.share_qq_tv, R.id.share_qzone_tv, R.id.share_hint_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_wx_tv:
                if(CheckLoginDialog.againJudgeLogin(this)){
                    WXCallBack.shareTarget = "微信好友";
                    wechatShare(0);
                }
                break;
            case R.id.share_wxcircle_tv:
                if(CheckLoginDialog.againJudgeLogin(this)){
                    WXCallBack.shareTarget = "微信朋友圈";
                    wechatShare(1);
                }
                break;
            case R.id.share_qq_tv:
                if(CheckLoginDialog.againJudgeLogin(this)) {
                    WXCallBack.shareTarget = "QQ好友";
                    qqShare();
                }
                break;
            case R.id.share_qzone_tv:
                if(CheckLoginDialog.againJudgeLogin(this)) {
                    WXCallBack.shareTarget = "QQ空间";
                    qzoneShare();
                }
                break;
            case R.id.share_hint_tv:
                // The hint text doubles as a state flag: onResume sets this exact text only when
                // there is no access token, so only then does a tap open LoginActivity. When the
                // user comes back, onResume checks the token again.
                if ("登录生成专属二维码".equals(mHintTv.getText().toString())) {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back image is handled here; the share views use onViewClicked.
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * 分享到微信
     * @param flag 0表示分享到对话；1表示分享到朋友圈
     */
    private void wechatShare(int flag) {
        // The app logo is decoded again on each call and passed as the WeChat thumbnail.
        Bitmap bitmap= BitmapFactory.decodeResource(getResources(),R.mipmap.icon_logo);
        switch (flag){
            case 0:
                //微信好友
                WxShareUtils.shareWXSceneSessionWeb(mActivity,"YOUR_WECHAT_APP_ID",shareUrl,shareTitle,shareDesc,bitmap);
                break;
            case 1:
               //微信朋友圈
                WxShareUtils.shareWXSceneTimelineWeb(mActivity,"YOUR_WECHAT_APP_ID",shareUrl,shareTitle,shareDesc,bitmap);
                break;

        }
        // Runs right after handing off to WeChat, before any share result exists, and the screen
        // closes straight away.
        new SaveShareResultUtil().share();
        finish();
    }

    /**
     * 分享到qq好友
     */

    private void qqShare() {
        final Bundle params = new Bundle();
        // Fresh instance per share; the SDK delivers its result through onActivityResult, not
        // through the listener passed here.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

        // Default type is a link card built from the title, summary, target URL and image URL
        // below.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareTitle);// 必填
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareDesc);// 选填
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl);// 必填
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, SHARE_IOCN);//分享的图片URL
        mTencent.shareToQQ(this, params, new ShareListener());
    }

    /**
     * 分享到qq空间
     */

    private void qzoneShare() {
        final Bundle params = new Bundle();
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

        // Sends the same four fields as the QQ share, using the QzoneShare key constants plus a
        // raw "cflag" of 1, and still goes through shareToQQ.
        params.putInt("cflag", 1);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE,shareTitle);// 必填
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY,shareDesc);// 选填
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL,shareUrl);// 必填
        params.putString(QzoneShare.SHARE_TO_QQ_IMAGE_URL, SHARE_IOCN);//分享的图片URL
        mTencent.shareToQQ(this, params, new ShareListener());
    }

    //分享结果监听
    private class ShareListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            ToastUtil.showShort(ShareActivity.this,"分享成功");
        }

        @Override
        public void onError(UiError e) {
            ToastUtil.showShort(ShareActivity.this,"分享出错");
        }

        @Override
        public void onCancel() {
            ToastUtil.showShort(ShareActivity.this,"分享被取消");
        }

        @Override
        public void onWarning(int i) {

        }
    }

    /**
     * Returns without change for a null or empty URL. Otherwise it encodes the URL as UTF-8 into a
     * QR_WIDTH by QR_HEIGHT matrix and shows it in mZXingIv. Any exception is only printed, and
     * the image view keeps its earlier content.
     */
    public void createQRImage(String url)
    {
        try
        {
            //判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1)
            {
                return;
            }

            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //下面这里按照二维码的算法，逐个生成二维码的图片，
            //两个for循环是图片横列扫描的结果
            //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);
            // Pixels are stored row by row: cell x=5, y=2 lands at index 2*200+5 = 405.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];

            for (int y = 0; y < QR_HEIGHT; y++)
            {
                for (int x = 0; x < QR_WIDTH; x++)
                {
                    if (matrix.get(x, y))
                    {
                        // Set modules become opaque black and clear ones a fixed opaque colour, so
                        // the code keeps full contrast for scanning.
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else
                    {
                        pixels[y * QR_WIDTH + x] = 0xff50c1e9;
                    }
                }
            }

            //生成二维码图片的格式，使用ARGB_8888
            bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            // The stride equals QR_WIDTH because the rows are packed with no padding.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            mZXingIv.setImageBitmap(bitmap);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i(JGApplication.getAccess_token());
        // Runs on every resume, so a login done in LoginActivity shows the QR code as soon as the
        // user returns. The encoded text is StringUtil.appand(shareUrl), not the raw shareUrl.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            mHintTv.setText("扫一扫");
            mZXingIv.setVisibility(View.VISIBLE);
            createQRImage(StringUtil.appand(shareUrl));
        } else {
            mZXingIv.setVisibility(View.GONE);
            mHintTv.setText("登录生成专属二维码");
        }
    }
}
