/*
 * Fetches page 0 of the ad list for a position from /ad/getList, filtered by the material type
 * given at construction, and shows the pictures in a BannerView. An empty list hides the banner,
 * while a non-"000" code or a network error leaves it as it was. Clicks go to AdClickUitls with
 * the ad at the clicked index.
 */
package com.tellalin.rubber.utlis;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.banner.BannerAdapter;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.utils.LogUtils;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.entity.advertisement.AdvertisementBean;
import com.tellalin.rubber.entity.advertisement.AdvertisementListBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 设置广告位：按位置加载广告到 BannerView，没有广告时隐藏
 */
public class SetAdvertisementViewUtil {
    private Activity mActivity;
    private BannerView mBannerView;
    /** 圆角 */
    private int radius;
    /** 广告素材类型 */
    private int type;

    /**
     * radius goes to each BannerAdapter and type into each request; both stay fixed for this
     * instance.
     */
    public SetAdvertisementViewUtil(Activity activity, BannerView bannerView, int radius, int type) {
        this.mActivity = activity;
        this.mBannerView = bannerView;
        this.radius = radius;
        this.type = type;
    }

    /**
     * position and size are sent as given; the request always asks for page 0.
     */
    public void loadSupplyDemandAdvertisement(String position, String size) {
        Map<String, String> params = new HashMap<>();
        params.put("position", position);
        params.put("size", size);
        params.put("page", "0");
        params.put("type", String.valueOf(type));
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/ad/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("广告列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        AdvertisementListBean listBean = JSON.parseObject(response, AdvertisementListBean.class);
                        // Returning here leaves visibility untouched, so the banner keeps whatever
                        // state it had before.
                        if (!"000".equals(listBean.getCode())) {
                            return;
                        }
                        List<AdvertisementBean> content = listBean.getData().getContent();
                        if (content == null || content.isEmpty()) {
                            mBannerView.setVisibility(View.GONE);
                            return;
                        }
                        // pics keeps the order of content, so a click index maps straight back to
                        // content.get(index).
                        Object[] pics = new Object[content.size()];
                        for (int i = 0; i < content.size(); i++) {
                            pics[i] = content.get(i).getPic();
                        }
                        // Set visible explicitly because an earlier empty response may have hidden
                        // the banner.
                        mBannerView.setVisibility(View.VISIBLE);
                        mBannerView.setAdapter(new BannerAdapter(mActivity, radius, pics));
                        mBannerView.setScrollDuration(3000);
                        mBannerView.setOnItemClickListener((v, index) -> AdClickUitls.AdvertisementBean(mActivity, content.get(index)));
                        // Started only after the adapter, scroll duration and click listener are
                        // in place.
                        mBannerView.start();
                    }
                });
    }
}
