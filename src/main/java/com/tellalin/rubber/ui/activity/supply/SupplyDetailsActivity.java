/*
 * Shows one supply or purchase listing whose id arrives in the intent extra "supplyId". loadData
 * fetches the details, keeps them in entity, builds the banner list in split from the video and
 * picture URLs, then setSupplySeekDetails fills the text views and, when the recommendation
 * preference is on, getRecommendList fills the shared supplyDemandBeanList shown by the recycler
 * adapter. The click handlers for collect, share, contact reveal, dialing and reporting read
 * entity or supplyId and first pass a double-click guard and a login check. A collect request
 * flips entity's collect flag and the icon after the server answers "000". A
 * SupplyDemandRefreshBus event reruns loadData, which hides the phone number again behind the
 * shelter view.
 */
package com.tellalin.rubber.ui.activity.supply;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.banner.BannerAdapter;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtil;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.supply.SupplyDemandRecyclerAdapter;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.bus.SupplyDemandRefreshBus;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.BaseBean;
import com.tellalin.rubber.entity.supply.SupplyDemandBean;
import com.tellalin.rubber.entity.supply.SupplyDemandDetailsBean;
import com.tellalin.rubber.entity.supply.SupplyDemandRecommendBean;
import com.tellalin.rubber.ui.activity.mine.ShareActivity;
import com.tellalin.rubber.ui.activity.other.ImagePreActivity;
import com.tellalin.rubber.utlis.CallPhoneUtils;
import com.tellalin.rubber.utlis.CheckLoginDialog;
import com.tellalin.rubber.utlis.DateUtils;
import com.tellalin.rubber.utlis.SetViewPermissionDialogUtils;
import com.tellalin.rubber.view.TitleBuilderView;
import com.tellalin.rubber.wxapi.WXCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupplyDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Replaced in initView by the intent extra; it is the id sent with the details, collect and
     * report requests.
     */
    String supplyId = "";
    /**
     * Null until the first details response with code "000"; the collect, share and contact click
     * cases return early while it is null.
     */
    private SupplyDemandDetailsBean.DataBean entity;

    @BindView(R.id.id_tv_details_title)
    TextView mTvDetailsTitle;
    @BindView(R.id.id_tv_detail_price)
    TextView mTvDetailPrice;
    @BindView(R.id.id_tv_detail_num)
    TextView mTvDetailNum;
    @BindView(R.id.id_banner_view_supply)
    BannerView mBannerViewSupply;
    @BindView(R.id.id_ll_contact)
    LinearLayout mLlContact;
    @BindView(R.id.id_tv_contact_information)
    TextView mTvContactInformation;
    @BindView(R.id.id_tv_contacts)
    TextView mTvContacts;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.id_tv_time)
    TextView mTvTime;
    @BindView(R.id.id_tv_detail_content)
    TextView mDtailContent;
    @BindView(R.id.id_tv_corporate_name)
    TextView mTvCorporateName;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.id_ll_history)
    LinearLayout mLlHistory;
    @BindView(R.id.id_iv_shelter_contact)
    View mIvShelterContact;
    @BindView(R.id.id_ll_supply_demand_recommendation)
    LinearLayout mLlSupplyDemandRecommendation;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_type)
    TextView tv_type;

    @BindView(R.id.id_recycler_view_seek)
    RecyclerView mRecyclerViewSupply;

    /**
     * Holds the String[] from splitting the URL string; the banner shows it, and
     * setOnItemClickListener casts each element back to String.
     */
    private Object[] split;
    private int status;
    private View viewMore;

    SupplyDemandRecyclerAdapter supplyRecyclerAdapter;

    /**
     * The one list instance the recycler adapter was built with; getRecommendList clears and
     * refills it in place so notifyDataSetChanged shows the new rows.
     */
    List<SupplyDemandBean> supplyDemandBeanList = new ArrayList<>();


    @Override
    protected int initLayout() {
        //防止录屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        return R.layout.activity_supply_details;
    }

    @Override
    protected void initView() {
        // The recommendation list is laid out as a plain vertical column.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewSupply.setLayoutManager(layoutManager);
        supplyId = getIntent().getStringExtra("supplyId");
        loadData();
        // A GONE view takes no touches, so the history case in onViewClicked is not reached
        // through this layout while it stays hidden.
        mLlHistory.setVisibility(View.GONE);
    }

    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("supplyId", supplyId);
        String access_token = JGApplication.getAccess_token();
        // The token header is added only when a token exists, so the details can load when logged
        // out; the other requests here always add it.
        GetBuilder getBuilder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/supply/getDetail"));
        if (StringUtils.isNotEmpty(access_token)) {
            getBuilder.addHeader("Authorization", "bearer" + access_token);
        }
        getBuilder.params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged; the views keep whatever they showed
                        // before.
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        // Code "000" marks success; for any other code nothing on screen changes.
                        SupplyDemandDetailsBean supplyDemandDetailsBean = JSON.parseObject(response, SupplyDemandDetailsBean.class);
                        if ("000".equals(supplyDemandDetailsBean.getCode())) {
                            entity = supplyDemandDetailsBean.getData();
                            // The video URL, when present, is put before the picture URLs, so
                            // banner index 0 is the video and every picture index moves up by one.
                            // A missing pic counts as none.
                            String pic = entity.getPic() == null ? "" : entity.getPic().trim();
                            //视频
                            String videoUrl = entity.getVideoUrl();
                            // Example: video "v.mp4" and pic "a.jpg,b.jpg" give
                            // "v.mp4,a.jpg,b.jpg", three banner items with the video at index 0;
                            // an empty pic gives "v.mp4,", which splits to just ["v.mp4"].
                            if (StringUtils.isNotEmpty(videoUrl)) {
                                pic = videoUrl + "," + pic;
                            }
                            //切割成数组
                            if (StringUtils.isNotEmpty(pic)) {
                                // String.split drops trailing empty strings, so a trailing comma
                                // adds no blank item, but an empty entry in the middle of the list
                                // stays.
                                split = pic.split(",");
                                LogUtils.i(Arrays.toString(split));
                            }
                            LogUtils.i(Arrays.toString(split));
                            //图片加载，2为供应
                            if ("2".equals(entity.getSupplyType())) {
                                setBannerAdapter();
                            } else {
                                mBannerViewSupply.setVisibility(View.GONE);
                            }
                            //联系方式
                            mIvShelterContact.setVisibility(View.VISIBLE);
                            mLlContact.setVisibility(View.GONE);

                            // Must run after entity is assigned above, since every line of it
                            // reads entity.
                            setSupplySeekDetails();
                        }
                    }
                });
    }

    private void setSupplySeekDetails() {
        //详情标题
        if ("2".equals(entity.getSupplyType())) {
            // Supply listings show a price line, using "电议" when the total price is empty;
            // purchase listings hide the price line.
            mTvDetailsTitle.setText("【供应】" + entity.getTitle());
            mTvDetailPrice.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(entity.getTotalPrice())) {
                mTvDetailPrice.setText("价格：" + entity.getTotalPrice() + "元");
            } else {
                mTvDetailPrice.setText("价格：电议");
            }
        } else {
            mTvDetailsTitle.setText("【采购】" + entity.getTitle());
            mTvDetailPrice.setVisibility(View.GONE);
        }
        //数量
        if (StringUtils.isEmpty(entity.getCount()))
            mTvDetailNum.setVisibility(View.GONE);
        else
            mTvDetailNum.setVisibility(View.VISIBLE);
        // The text is set even when the line is hidden; a null unit is appended as the string
        // "null".
        mTvDetailNum.setText("数量：" + entity.getCount() + entity.getUnit());

        //分类
        if (StringUtil.isEmpty(entity.getCategoryDesc())) {
            tv_type.setVisibility(View.GONE);
        } else {
            tv_type.setVisibility(View.VISIBLE);
        }
        // The icon follows the server's collect flag; collection() flips the flag and the icon
        // after a successful request.
        ivCollect.setImageResource(entity.isCollect() ? R.mipmap.ic_collect_true : R.mipmap.ic_collect_false);
        tv_type.setText("分类：" + entity.getCategoryDesc());
        //发货地址
        mTvAddress.setText("发货地址：" + entity.getDistrict());
        //发布时间
        mTvTime.setText("发布时间：" + DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));
        //详情描述
        mDtailContent.setText(entity.getRemark());
        //联系人信息
        mTvContacts.setText("联系人：" + entity.getUserName());
        //电话
        mTvContactInformation.setText("联系电话：" + entity.getUserPhone());
        //公司名
        mTvCorporateName.setText("公司名称：" + entity.getUserCompany());
        //猜你喜欢
        if (SPUtils.get(mActivity, "personalizedRecommendationStatus", false)) {
            getRecommendList();
            mLlSupplyDemandRecommendation.setVisibility(View.VISIBLE);
        } else
            mLlSupplyDemandRecommendation.setVisibility(View.GONE);

    }

    private void getRecommendList() {
        HashMap<String, String> map = new HashMap<>();
        // String concatenation turns a null category or type into the text "null" rather than
        // leaving the parameter out.
        map.put("categoryId", entity.getCategory() + "");
        map.put("supplyType", entity.getSupplyType() + "");
        // Asks the server for three recommended items.
        map.put("number", "3");
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/supply/getRecommendList"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("猜您喜欢" + response);
                        SupplyDemandRecommendBean supplyDemandRecommendBean = JSON.parseObject(response, SupplyDemandRecommendBean.class);
                        if ("000".equals(supplyDemandRecommendBean.getCode())) {
                            List<SupplyDemandBean> data = supplyDemandRecommendBean.getData();
                            // If no adapter exists yet, one is made here so notifyDataSetChanged
                            // below has a target bound to supplyDemandBeanList.
                            if (supplyRecyclerAdapter == null)
                                setSupplyRecyclerAdapter();

                            supplyDemandBeanList.clear();
                            supplyDemandBeanList.addAll(data);
                            supplyRecyclerAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 轮播图
     */
    private void setBannerAdapter() {
        // Any exception while building the banner is only printed, leaving the banner as it was.
        try {
            if (split == null || split.length == 0) {
                mBannerViewSupply.setVisibility(View.GONE);
            } else {
                BannerAdapter bannerAdapter = new BannerAdapter(mActivity, ImageView.ScaleType.CENTER_CROP, split);
                mBannerViewSupply.setScrollDuration(3000);
                mBannerViewSupply.setAdapter(bannerAdapter);
                // The clicked banner index goes unchanged to the preview screen.
                mBannerViewSupply.setOnItemClickListener((v, position) -> {
                    setOnItemClickListener(position);
                });
                mBannerViewSupply.start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final int REQUEST_CODE_PREVIEW = 101;

    /**
     * imagePosition is the banner index and imageList holds every banner entry, including a
     * leading video URL, so the index matches the same item in the preview.
     */
    private void setOnItemClickListener(int position) {
        LogUtils.i("position=" + position);
        Bundle bundle = new Bundle();
        bundle.putInt("imagePosition", position);
        ArrayList<String> strings = new ArrayList<>();
        // Copied element by element because putStringArrayList needs an ArrayList<String>, while
        // split is typed Object[].
        for (int i = 0; i < split.length; i++) {
            strings.add((String) split[i]);
        }
        bundle.putStringArrayList("imageList", strings);
        UiManager.startActivity(SupplyDetailsActivity.this, ImagePreActivity.class, bundle);
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("供应详情")
                .setLeftTextOrImageListener(this);
    }

    private void share() {
        // Without login the method does nothing and no share screen opens.
        if (CheckLoginDialog.againJudgeLogin(this)) {
            Bundle bundle = new Bundle();
            /**
             * shareDesc: 分享的描述
             * shareUrl：分享的跳转链接
             * shareTitle：分享标题
             */
            bundle.putString("shareDesc", entity.getShareContent());
            bundle.putString("shareUrl", entity.getShareUrl());
            bundle.putString("shareTitle", entity.getShareTitle());
            bundle.putString("shareType", "1");
            // The listing id and module type go into WXCallBack's static fields before
            // ShareActivity starts.
            WXCallBack.detailsId = entity.getId();
            WXCallBack.moduleType = "6";
            UiManager.startActivity(mActivity, ShareActivity.class, bundle);
        }
    }

    /**
     * 取消收藏
     */
    private void cancelCollection() {
        // The confirm button sends the cancel request; the close button only dismisses, so the
        // collect state stays as it was.
        GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        generalDialog.setContentTxt("您已收藏，是否取消！");
        generalDialog.setYesTxt("取消收藏");
        generalDialog.setCureTxt("关闭");
        generalDialog.setOnSureButtonClickListener(dialog -> {
            collection(true);
            dialog.dismiss();

        });
        generalDialog.setOnCureButtonClickListener(Dialog::dismiss);
        generalDialog.show();
    }

    private void collection(boolean isCancel) {
        // isCancel picks the endpoint: true removes the collection, false adds it.
        String url = isCancel ? InterfaceUrl.getInterfaceUrl("/supply/collect/cancel") : InterfaceUrl.getInterfaceUrl("/supply/collect/add");

        HashMap<String, String> map = new HashMap<>();
        // Uses the id from the intent, not entity.getId(); the taps that call this wait for the
        // details, whose collect flag it flips.
        map.put("supplyId", supplyId);

        OkHttpUtils.post().url(url)
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            // The local flag is flipped only on code "000"; the details are not
                            // reloaded, so the icon follows this flip.
                            entity.setCollect(!entity.isCollect());
                            ivCollect.setImageResource(entity.isCollect() ? R.mipmap.ic_collect_true : R.mipmap.ic_collect_false);
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // Builds the adapter over the empty list; recommendations fill it later.
        setSupplyRecyclerAdapter();
    }

    private void setSupplyRecyclerAdapter() {
        supplyRecyclerAdapter = new SupplyDemandRecyclerAdapter(mActivity, supplyDemandBeanList);
        mRecyclerViewSupply.setAdapter(supplyRecyclerAdapter);

        // Guards against double taps, then finishes this screen and opens a new details screen for
        // the tapped item, so details pages replace each other rather than stacking.
        supplyRecyclerAdapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            //详情
            String id = supplyDemandBeanList.get(position).getId();
            Bundle bundle = new Bundle();
            bundle.putString("supplyId", id);
            finish();
            UiManager.startActivity(mActivity, SupplyDetailsActivity.class, bundle);
        });

    }

    /**
     * One handler serves seven views; every case except customer service first runs the
     * double-click guard and the login check.
     */
    @OnClick({R.id.id_iv_shelter_contact, R.id.id_tv_phone, R.id.id_ll_history, R.id.ll_collect, R.id.ll_share, R.id.ll_report, R.id.ll_service})
    public void onViewClicked(View view) {
        LogUtils.i("onViewClicked");
        switch (view.getId()) {
            case R.id.ll_service:
                // Dials the customer service number kept in the string resources, with no login
                // check.
                CallPhoneUtils.DIALPhone(mActivity, getResources().getString(R.string.custom_phone));
                break;
            case R.id.ll_report:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity))
                    return;
                Bundle bundle = new Bundle();
                bundle.putString("supplyId", supplyId);
                UiManager.startActivity(mActivity, SupplyReportActivity.class, bundle);
                break;
            case R.id.ll_collect:
                //收藏
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity))
                    return;
                // Taps before the details have loaded are ignored; otherwise the current flag
                // chooses between the cancel dialog and an add request.
                if (entity == null) return;
                if (entity.isCollect())
                    cancelCollection();
                else
                    collection(false);
                break;
            case R.id.ll_share:
                //分享
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity))
                    return;
                if (entity == null) return;
                share();
                break;

            case R.id.id_iv_shelter_contact:
                //联系方式
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity))
                    return;
                // The phone reveal needs entity for the listing id.
                if (entity != null) {
                    getShelterContact();
                }
                break;
            case R.id.id_ll_history:
                //历史供应
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity))
                    return;
                Bundle historyBundle = new Bundle();
                // The owner's id is sent as text, so a null id becomes "null".
                historyBundle.putString("userId", entity.getUserId() + "");
                UiManager.startActivity(mActivity, HistoricalSupplyDemandActivity.class, historyBundle);

                break;
            case R.id.id_tv_phone:
                //拨号
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity))
                    return;
                // After a successful reveal this dials the number that getShelterContact stored in
                // entity.
                CallPhoneUtils.DIALPhone(mActivity, entity.getUserPhone());
                break;
        }
    }

    private void getShelterContact() {
        HashMap<String, String> map = new HashMap<>();
        // Sends the listing id from entity and the stored user id; a missing stored id becomes an
        // empty string.
        map.put("supplyId", entity.getId());
        map.put("userId", SPUtils.get(JGApplication.context, "userId", "") + "");
        ((GetBuilder) OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/supply/getUserPhone"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token()))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("供求-详情获取手机号" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            // On success the number is shown and saved into entity, then the
                            // contact box replaces the shelter view.
                            mTvContactInformation.setText("联系电话：" + baseBean.getData());
                            entity.setUserPhone(baseBean.getData());
                            mLlContact.setVisibility(View.VISIBLE);
                            mIvShelterContact.setVisibility(View.GONE);

                        } else {
                            // Any other code hands the entity and the response to
                            // SetViewPermissionDialogUtils instead of revealing the number.
                            new SetViewPermissionDialogUtils(mActivity).setSupplyDemandDetailsContactInformation(entity, baseBean);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Only the title bar's back image is handled here; initTitle registers this activity as
        // its listener.
        switch (view.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }

    /**
     * 刷新详情数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus refresh) {
        // Runs on the main thread, so loadData's callbacks can update views; the whole details
        // screen is rebuilt from the new response.
        loadData();
    }

    @Override
    protected boolean registerEventBus() {
        // onEvent can only receive SupplyDemandRefreshBus posts while this activity is registered
        // with EventBus; returning true asks for that registration.
        return true;
    }
}
