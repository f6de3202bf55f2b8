/*
 * Shows one price quote's detail page in a WebView and lets the user switch that quote between
 * enabled and blocked. initView copies the quote's values from the launching Intent. initTitle
 * builds the title bar, whose second right icon opens a confirm dialog. initData configures the
 * WebView, loads url and paints that icon from status. On confirm, shield or startUp posts the
 * quote id to the server, and a "000" reply runs toggleStatus, which flips status, repaints the
 * icon and posts an OfferRefreshBus event; status alone decides the dialog text, the endpoint and
 * the icon.
 */
package com.tellalin.rubber.ui.activity.offer;

import android.app.Dialog;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.R;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.bus.OfferRefreshBus;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.BaseBean;
import com.tellalin.rubber.view.TitleBuilderView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class OfferAdministrationDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    //数据
    private String shareTitle, shareDesc, shareUrl, url, priceId, category;
    //我的发布状态
    private int status;

    //详情
    @BindView(R.id.id_web_view_offer_detail)
    WebView mShowDetailWv;

    /**
     * Kept so setStatus can swap the second right icon later; it stays null until initTitle runs,
     * so initTitle must come before initData, whose setStatus call dereferences it.
     */
    private TitleBuilderView mTitleView;


    @Override
    protected int initLayout() {
        return R.layout.activity_offer_administration_details;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {

        // Every value comes from Intent extras; a missing string extra leaves its field null, and
        // a missing status defaults to 0, which the class handles like any value other than 1.
        category = getIntent().getStringExtra("category");
        shareDesc = getIntent().getStringExtra("shareDesc");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareUrl = getIntent().getStringExtra("shareUrl");
        url = getIntent().getStringExtra("url");
        priceId = getIntent().getStringExtra("priceId");
        status = getIntent().getIntExtra("status", 0);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initTitle() {
        // Both the back image and the second right image report to this activity's onClick, which
        // tells them apart by title_left_imageview and title_right_imageview2.
        mTitleView = new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("报价详情")
                .setRightImageRes2(R.mipmap.icon_already_start_up)
                .setLeftTextOrImageListener(this)
                .setRightImage2Listener(this);
    }

    @Override
    protected void initData() {
        setWebViewConfig();
    }

    /**
     * webView
     * 设置属性
     */
    private void setWebViewConfig() {
        // Network images are allowed and, on API 21 and up, mixed http/https content is loaded, so
        // a page and its images can come from different schemes.
        mShowDetailWv.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //android 大于，5.0添加以下代码
            mShowDetailWv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Starts the page at 30 percent scale; together with overview mode and the wide viewport
        // below, a wide page opens zoomed out to fit.
        mShowDetailWv.setInitialScale(30);
        mShowDetailWv.getSettings().setDisplayZoomControls(true);//显示webView缩放按钮
        mShowDetailWv.getSettings().setLoadsImagesAutomatically(true); // 支持自动加载图片
        mShowDetailWv.getSettings().setLoadWithOverviewMode(true);
        mShowDetailWv.getSettings().setUseWideViewPort(true);
        mShowDetailWv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mShowDetailWv.setHorizontalScrollBarEnabled(false);//水平不显示
        mShowDetailWv.getSettings().setJavaScriptEnabled(true); // 支持JavaScript
        mShowDetailWv.getSettings().setSupportZoom(true); // 设置可以支持缩放
        mShowDetailWv.getSettings().setBuiltInZoomControls(true); //缩放
        // No cache is used, so every load fetches the page from the network and shows the server's
        // current data.
        mShowDetailWv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        // Picks the default zoom from screen density: 240 dpi gives FAR, 160 dpi gives MEDIUM, and
        // every other density, e.g. 120 or 480 dpi, falls to CLOSE.
        if (mDensity == DisplayMetrics.DENSITY_HIGH) {
            mShowDetailWv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            mShowDetailWv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            mShowDetailWv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
        mShowDetailWv.getSettings().setDefaultTextEncodingName("utf-8");

        // Loads the page URL passed in the Intent; if the extra was missing this is null.
        mShowDetailWv.loadUrl(url);

        //设置状态
        setStatus();
    }

    /**
     * 设置状态
     */
    private void setStatus() {
        // Status 1 shows icon_start_up; every other value, including the default 0, shows
        // icon_shield.
        if (status == 1) {
            mTitleView.getRight_imageview2().setImageResource(R.mipmap.icon_start_up);
        } else {
            mTitleView.getRight_imageview2().setImageResource(R.mipmap.icon_shield);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back image and the second right image are handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.title_left_imageview://退出
                finish();
                break;
            case R.id.title_right_imageview2://启用屏蔽
                showDialog();
                break;
        }
    }

    /**
     * 设置dialog
     */
    private void showDialog() {
        // The dialog's text and its confirm action both follow status at the moment of the tap.
        final GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        // 设置Content前的标题
        dialog.setTitleTxt("警告");
        // 设置Content.
        if (status == 1) {
            // Status 1 is treated as the enabled state, so the dialog offers to block; any other
            // value offers to enable.
            dialog.setContentTxt("您将要屏蔽该条报价，是否继续");
            // 设置yes按钮的文本
            dialog.setYesTxt("屏蔽");
        } else {
            dialog.setContentTxt("您将要启动该条报价，是否继续");
            // 设置yes按钮的文本
            dialog.setYesTxt("启动");
        }

        // 设置no按钮的文本
        dialog.setCureTxt("取消");
        // 点击确定按钮的回调
        dialog.setOnSureButtonClickListener(sureDialog -> {
            // The dialog is dismissed before the request starts; status is not changed here but
            // only after the server confirms, in toggleStatus.
            sureDialog.dismiss();
            if (status == 1) {
                shield();
            } else {
                startUp();
            }
        });
        // Cancel only dismisses, leaving status and icon as they were.
        dialog.setOnCureButtonClickListener(Dialog::dismiss);
        dialog.show();
    }

    //启动
    private void startUp() {
        // Sends the quote id as form field ids to /price/enable with the stored access token in
        // the Authorization header.
        Map<String, String> params = new HashMap<>();
        params.put("ids", priceId);

        OkHttpUtils
                .post()//
                .url(InterfaceUrl.getInterfaceUrl("/price/enable"))//接口地址
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // On a network failure only a log line is written; status and icon keep
                        // their old values.
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtils.i(s);
                        BaseBean info = JSON.parseObject(s, BaseBean.class);
                        // Only code "000" counts as success; any other code is logged and ignored.
                        if ("000".equals(info.getCode())) {
                            toggleStatus();
                        }
                    }
                });

    }

    /**
     * 屏蔽
     */
    private void shield() {
        // Same request shape as startUp but against /price/disable; only a "000" reply flips the
        // status.
        Map<String, String> params = new HashMap<>();
        params.put("ids", priceId);

        OkHttpUtils
                .post()//
                .url(InterfaceUrl.getInterfaceUrl("/price/disable"))//接口地址
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtils.i(s);
                        BaseBean info = JSON.parseObject(s, BaseBean.class);
                        if ("000".equals(info.getCode())) {
                            toggleStatus();
                        }
                    }
                });
    }

    /**
     * Reached only from the success branches of startUp and shield. Flips status: 1 becomes 0, and
     * any other value, e.g. 0 or 2, becomes 1.
     */
    private void toggleStatus() {
        if (status == 1) {
            status = 0;
        } else {
            status = 1;
        }
        // The icon is repainted before the OfferRefreshBus event is posted on the default
        // EventBus, where any registered subscriber receives it.
        setStatus();

        //报价刷新通知
        EventBus.getDefault().post(new OfferRefreshBus());
    }
}
