/*
 * Shows one quote's detail page in a WebView, beneath it a list of recommended quotes from the
 * same category, an advert banner and a share action. initView reads the Intent extras and loads
 * url; initData attaches the adapter, requests four recommendations and loads the banner. Tapping
 * a recommendation checks login and double taps, asks /price/getDetail for that quote's page, and
 * on success opens a new OfferDetailsActivity and finishes this one; otherwise the reply goes to a
 * permission dialog helper. offerList is shared by the adapter and the callbacks and is refilled
 * in place, never replaced.
 */
package com.tellalin.rubber.ui.activity.offer;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.UiManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.offer.OfferRecyclerAdapter;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.BaseBean;
import com.tellalin.rubber.entity.offer.LikeOfferBean;
import com.tellalin.rubber.entity.offer.OfferBean;
import com.tellalin.rubber.ui.activity.mine.ShareActivity;
import com.tellalin.rubber.utlis.CheckLoginDialog;
import com.tellalin.rubber.utlis.SetAdvertisementViewUtil;
import com.tellalin.rubber.utlis.SetViewPermissionDialogUtils;
import com.tellalin.rubber.view.TitleBuilderView;
import com.tellalin.rubber.wxapi.WXCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OfferDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    //报价集合
    private List<OfferBean> offerList = new ArrayList<>();
    /**
     * Created in setOfferRecyclerAdapter; getOfferList recreates it if it is still null when the
     * reply arrives.
     */
    private OfferRecyclerAdapter offerRecyclerAdapter;

    //数据
    private String shareTitle, shareDesc, shareUrl, url, id, category;

    //列表  我的报价和猜你喜欢
    @BindView(R.id.id_recycler_view_offer)
    RecyclerView mRecyclerViewOffer;

    //详情
    @BindView(R.id.id_web_view_offer_detail)
    WebView mShowDetailWv;

    //返回按钮
    @BindView(R.id.title_left_imageview)
    ImageButton titleLeftImageview;
    /**
     * Label above the recommendation list, shown only while offerList holds at least one quote.
     */
    @BindView(R.id.id_tv_like)
    TextView mTvLike;

    @Override
    protected int initLayout() {
        return R.layout.activity_offer_details;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Vertical list with a divider between rows; the adapter is attached later in
        // setOfferRecyclerAdapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewOffer.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
        mRecyclerViewOffer.setLayoutManager(layoutManager);

        // Missing extras leave their fields null; a null category is later sent as the text
        // "null", since it is joined to an empty string.
        id = getIntent().getStringExtra("id");
        category = getIntent().getStringExtra("category");
        shareDesc = getIntent().getStringExtra("shareDesc");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareUrl = getIntent().getStringExtra("shareUrl");
        url = getIntent().getStringExtra("url");

        // The WebView is configured and the page loaded here, as soon as url has been read.
        setWebViewConfig();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initTitle() {
        // The right text triggers share through onClick via title_right_textview; the back image
        // closes the screen.
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("报价详情")
                .setRightText("分享")
                .setRightTextListener(this)
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        // The adapter is attached before the request so the reply has a list to refresh.
        setOfferRecyclerAdapter();
        getOfferList();


        //设置广告
        BannerView banner = this.findViewById(R.id.id_iv_advertisement);
        // The last argument is Integer.MAX_VALUE written as text, "2147483647".
        new SetAdvertisementViewUtil(mActivity, banner, 5, 2).loadSupplyDemandAdvertisement("1", "" + Integer.MAX_VALUE);
    }

    /**
     * 设置适配器
     */
    private void setOfferRecyclerAdapter() {
        offerRecyclerAdapter = new OfferRecyclerAdapter(mActivity, offerList);
        mRecyclerViewOffer.setAdapter(offerRecyclerAdapter);
        // Taps are ignored until login passes and for rapid repeat taps; only then is the quote's
        // detail requested.
        offerRecyclerAdapter.setOnItemClickListener((view, position) -> {
            //如果其他页面登录了，本页面再判断登录
            if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                return;
            }
            //重复点击
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            getOfferDetails(position);
        });
    }

    /**
     * 获取详情信息
     */
    private void getOfferDetails(final int position) {
        // position indexes offerList as it is now; the reply callback reads the same index again
        // to fill the extras.
        OfferBean offerBean = offerList.get(position);

        // The numeric id becomes text for the query, e.g. 17 becomes "17".
        String priceId = "" + offerBean.getId();
        Map<String, String> params = new HashMap<>();
        params.put("priceId", priceId);

        OkHttpUtils
                .get()//
                .url(InterfaceUrl.getInterfaceUrl("/price/getDetail"))//接口地址
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean info = JSON.parseObject(response, BaseBean.class);
                        // On "000", data holds the detail page URL, passed on as extra url
                        // together with the tapped quote's id, category and share fields.
                        if ("000".equals(info.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", info.getData());
                            bundle.putString("id", "" + offerList.get(position).getId());
                            bundle.putString("category", "" + offerList.get(position).getCategory());
                            bundle.putString("shareDesc", "" + offerList.get(position).getShareContent());
                            bundle.putString("shareTitle", "" + offerList.get(position).getShareTitle());
                            bundle.putString("shareUrl", "" + offerList.get(position).getShareUrl());
                            // Opens a fresh detail screen for the tapped quote and finishes this
                            // one, so opening a recommendation replaces the current screen rather
                            // than stacking a new one on top of it.
                            UiManager.startActivity(mActivity, OfferDetailsActivity.class, bundle);
                            finish();
                        } else {
                            // For any other code, the helper receives both the reply and the
                            // tapped quote to build its permission dialog.
                            new SetViewPermissionDialogUtils(mActivity).setOfferViewPermissionDialog(info, offerBean);
                        }
                    }
                });
    }

    /**
     * 获取猜你喜欢
     */
    private void getOfferList() {
        // Asks for four recommendations in this screen's category; a missing category is sent as
        // "null".
        Map<String, String> params = new HashMap<>();
        params.put("categoryId", "" + category);
        params.put("number", "4");
        LogUtils.i(params.toString());
        OkHttpUtils
                .get()//
                .url(InterfaceUrl.getInterfaceUrl("/price/getRecommendList"))//接口地址
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("报价推荐" + e.toString());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtils.i("报价推荐" + s);
                        LikeOfferBean info = JSON.parseObject(s, LikeOfferBean.class);
                        if ("000".equals(info.getCode())) {
                            List<OfferBean> data = info.getData();
                            // Guards against the reply arriving while no adapter exists yet.
                            if (offerRecyclerAdapter == null) {
                                setOfferRecyclerAdapter();
                            }
                            // The list is cleared and refilled in place, because the adapter holds
                            // this same list object; the label is then shown for a non-empty
                            // result and hidden for an empty one.
                            offerList.clear();
                            offerList.addAll(data);

                            //显示隐藏猜你喜欢
                            if (offerList.size() > 0) {
                                mTvLike.setVisibility(View.VISIBLE);
                            } else {
                                mTvLike.setVisibility(View.GONE);
                            }

                            // Redraws every row, since the whole list content was replaced.
                            offerRecyclerAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * webView
     * 设置属性
     */
    private void setWebViewConfig() {
        // Same WebView settings as the quote administration screen: mixed content allowed, 30
        // percent initial scale, no cache and a density-based default zoom; the page loads at the
        // end.
        mShowDetailWv.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //android 大于，5.0添加以下代码
            mShowDetailWv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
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
        mShowDetailWv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        // 240 dpi gives FAR, 160 dpi MEDIUM, any other density CLOSE.
        if (mDensity == DisplayMetrics.DENSITY_HIGH) {
            mShowDetailWv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            mShowDetailWv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            mShowDetailWv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
        mShowDetailWv.getSettings().setDefaultTextEncodingName("utf-8");
        mShowDetailWv.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        // Handles only the back image and the share text; any other id does nothing.
        switch (v.getId()) {
            case R.id.title_left_imageview://退出
                finish();
                break;
            case R.id.title_right_textview://分享
                share();
                break;
        }
    }

    /**
     * 分享
     */
    private void share() {
        //判断登录
        if (!CheckLoginDialog.againJudgeLogin(this)) {
            // Sharing stops here when the login check fails.
            return;
        }

        // Passes the share text, URL and title from the Intent, with shareType "1".
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", shareDesc);
        bundle.putString("shareUrl", shareUrl);
        bundle.putString("shareTitle", shareTitle);
        bundle.putString("shareType", "1");
        // The quote id and module type "1" go into static fields of WXCallBack, which keep their
        // values after this activity ends, until something sets them again.
        WXCallBack.detailsId = id;
        WXCallBack.moduleType = "1";
        UiManager.startActivity(this, ShareActivity.class, bundle);
    }
}
