/*
 * Shows one recommended company's details. It reads a user id from the launching intent and
 * fetches that company's record over HTTP. The result fills the text fields, a two-column grid of
 * captioned product images, an optional banner of ad images and two pictures. The fetched record
 * is kept in data, which both the share button and the call-phone click read; neither does
 * anything until a successful response has set it. Tapping a product image opens a preview of all
 * product images at that position. The response callback uses goodsAdapter, so initView must have
 * created it before the response arrives.
 */
package com.tellalin.rubber.ui.activity.businesscard;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.radish.framelibrary.banner.BannerAdapter;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtil;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.imageloader.GlideUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.businesscard.GoodsAdapter;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.entity.businesscard.RecommendCompanyDetailBean;
import com.tellalin.rubber.ui.activity.mine.ShareActivity;
import com.tellalin.rubber.ui.activity.other.ImagePreActivity;
import com.tellalin.rubber.utlis.CallPhoneUtils;
import com.tellalin.rubber.view.TitleBuilderView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * @className:RecommendCompanyDetailActivity
 *
 * 推荐的企业详情
 */
public class RecommendCompanyDetailActivity extends MyBaseActivity {

    /**
     * The view fields below are filled by the generated binding class from these layout ids, and
     * set back to null when it unbinds.
     */
    @BindView(R.id.iv_company)
    ImageView ivCompany;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_company_main)
    TextView tvCompanyMain;
    @BindView(R.id.rlv_goods)
    RecyclerView rlvGoods;
    @BindView(R.id.rlv_photos)
    BannerView rlvPhotos;
    @BindView(R.id.tv_company_desc)
    TextView tvCompanyDesc;
    /**
     * Created in initView and given goodsList once the response has been parsed.
     */
    private GoodsAdapter goodsAdapter;
    /**
     * One entry per comma-separated product image URL, appended in the response handler; the item
     * click listener reads it again to build the preview list.
     */
    List<GoodsAdapter.Bean> goodsList = new ArrayList<>();
    /**
     * Sent as the userId query parameter; taken from the "id" intent extra, so it is null if that
     * extra is absent.
     */
    private String userId;
    /**
     * Set only by a response whose code is "000"; it stays null before that or after a failed
     * request, which is why the share and call handlers check it.
     */
    private RecommendCompanyDetailBean.DataBean data;

    @Override
    protected int initLayout() {
        return R.layout.activity_recommend_company_detail;
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setMiddleTitleText("企业详情")
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(v -> finish())
        .setRightImageRes1(R.mipmap.fenxiang)
        .setRightImage1Listener(v -> {
            // Before a successful response there is nothing to share, so the tap is ignored.
            if (data == null) {
                return;
            }
            Bundle bundle=new Bundle();
            bundle.putString("shareDesc",data.getMainBusiness());
            bundle.putString("shareTitle",data.getCompanyName());
            bundle.putString("shareUrl",data.getManufacturerDetailsShareUrl());
            UiManager.startActivity(mActivity,ShareActivity.class,bundle);
        });
    }

    @Override
    protected void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        LogUtils.i(map.toString());
        // The request is asynchronous; the callback runs later and writes into this activity's
        // views and fields.
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/card/getFabricantDetail"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged: the views keep their layout defaults
                        // and data stays null.
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        RecommendCompanyDetailBean recommendCompanyDetailBean = JSON.parseObject(response,RecommendCompanyDetailBean.class);
                        // Any code other than "000" leaves the screen unfilled and data null.
                        if ("000".equals(recommendCompanyDetailBean.getCode())){
                            data = recommendCompanyDetailBean.getData();
                            tvName.setText(data.getName());
                            tvCompanyName.setText(data.getCompanyName());
                            tvCompanyName.setSelected(true);
                            tvPhone.setText(data.getPhone());
                            tvAddress.setText(data.getDistrict());
                            tvCompanyMain.setText(data.getMainBusiness());
                            tvCompanyDesc.setText(data.getEnterpriseIntroduction());
                            // Anything thrown here skips the rest of the goods grid and the
                            // banner. The images below are outside this block, so they still load.
                            try {
                                // For example, "a.jpg,b.jpg" gives two items. A null or empty
                                // field gives none.
                                if (StringUtils.isNotEmpty(data.getProductPic())) {
                                    for (String s : data.getProductPic().split(",")) {
                                        goodsList.add(new GoodsAdapter.Bean(s));
                                    }
                                }
                                if (StringUtils.isNotEmpty(data.getProductPicIntroduce())){
                                    String[] split = data.getProductPicIntroduce().split(",");
                                    // Captions are matched to images by position, and the minimum
                                    // keeps both indexes in range. For example, images "a,b,c"
                                    // with captions "x,y" give count 2, so a and b get titles and
                                    // c gets none; four captions for two images use only the first
                                    // two.
                                    int count = Math.min(split.length, goodsList.size());
                                    for (int i=0;i<count;i++){
                                        goodsList.get(i).setTitle(split[i]);
                                    }
                                }
                                // Hands the whole list to the adapter, so the grid shows every
                                // entry accumulated in goodsList.
                                goodsAdapter.setNewInstance(goodsList);
                                // With no ad images, the banner keeps whatever visibility the
                                // layout gives it.
                                if (! StringUtil.isEmpty(data.getAdPic())){//如果有轮播广告
                                    rlvPhotos.setVisibility(View.VISIBLE);
                                    String[] bannerListUrls = data.getAdPic().split(",");
                                    // Each comma-separated URL becomes one banner page.
                                    List<String> bannerList = new ArrayList<>(Arrays.asList(bannerListUrls));
                                    BannerAdapter adapter = new BannerAdapter(mActivity, 20,bannerList.toArray());
                                    rlvPhotos.setScrollDuration(3000);//轮播时间
                                    rlvPhotos.setAdapter(adapter);//设置适配器
                                    // A single image is shown but not auto-scrolled.
                                    if(bannerList.size() > 1){
                                        rlvPhotos.start();
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            GlideUtils.loadImg(mActivity,data.getCompanyPic(),ivCompany);
                            // The company picture loads as is, while the logo is cropped to a
                            // circle.
                            GlideUtils.loadCircularImg(mActivity,data.getFactoryLogo(),ivHead);
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        userId = getIntent().getStringExtra("id");
        // Two products per row.
        rlvGoods.setLayoutManager(new GridLayoutManager(this,2));
        goodsAdapter=new GoodsAdapter(R.layout.item_goods);
        rlvGoods.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //查看大图
                Bundle bundle = new Bundle();
                // The list built below has the same order as goodsList, so this position opens the
                // preview on the tapped image.
                bundle.putInt("imagePosition", position);
                ArrayList<String> list = new ArrayList<>();
                for (int i=0;i<goodsList.size();i++){
                    list.add(goodsList.get(i).getUrl());
                }
                bundle.putStringArrayList("imageList", list);
                UiManager.startActivity(mActivity, ImagePreActivity.class, bundle);
            }
        });

    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.tvCallPhone)
    public void onViewClicked(View view) {
        // Only tvCallPhone is bound to this method, so this is the only case that can arrive.
        switch (view.getId()) {
            case R.id.tvCallPhone:
                // Before a successful response there is no phone number, so the click does
                // nothing.
                if (data == null) {
                    break;
                }
                CallPhoneUtils.DIALPhone(mActivity, data.getPhone());
                break;
        }
    }
}
