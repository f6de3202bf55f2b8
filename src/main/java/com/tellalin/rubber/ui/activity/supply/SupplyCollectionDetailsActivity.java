/*
 * Shows one collected supply or purchase posting, whose id comes from the "supplyId" intent extra.
 * initView reads that id, and loadData fetches /supply/getDetail. On a "000" code, the response
 * fills the shared entity and split fields. The banner, the text fields, the collect toggle and
 * the contact lookup all read those two fields afterwards. The phone number stays behind a shelter
 * image until getShelterContact fetches it, and the title bar's more icon opens a popup for share,
 * collect or uncollect, the customer phone and report. Cancelling the collection closes the screen
 * and posts SupplyDemandRefreshBus, and onEvent reloads the details whenever that event arrives.
 */
package com.tellalin.rubber.ui.activity.supply;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.banner.BannerAdapter;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.R;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.bus.SupplyDemandRefreshBus;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.BaseBean;
import com.tellalin.rubber.entity.supply.SupplyDemandDetailsBean;
import com.tellalin.rubber.ui.activity.other.ImagePreActivity;
import com.tellalin.rubber.utlis.CallPhoneUtils;
import com.tellalin.rubber.utlis.CheckLoginDialog;
import com.tellalin.rubber.utlis.DateUtils;
import com.tellalin.rubber.utlis.SetViewPermissionDialogUtils;
import com.tellalin.rubber.view.TitleBuilderView;
import com.tellalin.rubber.view.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 供需-收藏-详情
 */
public class SupplyCollectionDetailsActivity extends MyBaseActivity implements View.OnClickListener {
    public static final int REQUEST_CODE_PREVIEW = 101;

    @BindView(R.id.id_tv_details_title)
    TextView mTvDetailsTitle;
    @BindView(R.id.id_tv_detail_price)
    TextView mTvDetailPrice;
    @BindView(R.id.id_tv_detail_num)
    TextView mTvDetailNum;
    @BindView(R.id.id_tv_detail_content)
    TextView mDtailContent;
    @BindView(R.id.id_tv_contacts)
    TextView mTvContacts;
    @BindView(R.id.id_tv_contact_information)
    TextView mTvContactInformation;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.id_tv_corporate_name)
    TextView mTvCorporateName;
    @BindView(R.id.id_ll_contact)
    LinearLayout mLlContact;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.id_tv_time)
    TextView mTvTime;
    @BindView(R.id.id_tv_description)
    TextView mTvDescription;

    @BindView(R.id.id_banner_view_supply)
    BannerView mBannerViewSupply;
    @BindView(R.id.id_iv_shelter_contact)
    ImageView mIvShelterContact;
    /**
     * Popup content, inflated once by setMorePopupWindow and reused on later calls.
     */
    private View viewMore;
    /**
     * Posting id sent with the detail, collect and report requests; replaced by the intent extra
     * in initView.
     */
    String supplyId = "";
    private PopupWindow popupWindow;
    /**
     * Null until the first successful load, which is why the collect and shelter handlers check it
     * before use.
     */
    private SupplyDemandDetailsBean.DataBean entity;
    /**
     * Image names from the posting's pic field, shared by the banner and the preview screen.
     */
    private Object[] split;

    @Override
    protected int initLayout() {
        // Set before the layout is returned, so the window is secure from the start: Android
        // blocks screenshots of it and blanks it in the recents list.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        return R.layout.activity_supply_collection_details;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Must be read before loadData, since the request sends it as its only parameter.
        supplyId = getIntent().getStringExtra("supplyId");
        loadData();
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("supplyId", supplyId);
        String url = InterfaceUrl.getInterfaceUrl("/supply/getDetail");
        String access_token = JGApplication.getAccess_token();
        GetBuilder getBuilder = OkHttpUtils
                .get()
                .url(url);
        // The header is added only when a token exists, so the details can still be requested
        // without a login.
        if (StringUtils.isNotEmpty(access_token)) {
            getBuilder.addHeader("Authorization", "bearer" + access_token);
        }
        getBuilder
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged; the views keep their layout defaults
                        // and entity keeps its previous value.
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        SupplyDemandDetailsBean supplyDemandDetailsBean = JSON.parseObject(response, SupplyDemandDetailsBean.class);
                        // Only code "000" counts as success; any other code leaves entity, split
                        // and the views unchanged.
                        if ("000".equals(supplyDemandDetailsBean.getCode())) {
                            entity = supplyDemandDetailsBean.getData();
                            String suppluPic = entity.getPic();
                            // pic is a comma-separated list, for example "a.jpg,b.jpg" gives
                            // ["a.jpg","b.jpg"]. A value with no comma gives a one-element array,
                            // and "" gives [""]. A missing pic counts as "".
                            split = (suppluPic == null ? "" : suppluPic).split(",");
                            LogUtils.i(Arrays.toString(split));
                            // Supply type "2" gets the image banner; every other type hides it.
                            if ("2".equals(entity.getSupplyType())) {
                                setBannerAdapter();
                            } else mBannerViewSupply.setVisibility(View.GONE);
                            // Each load hides the contact block again and shows the shelter image,
                            // so after a reload the number must be fetched again through
                            // getShelterContact.
                            mIvShelterContact.setVisibility(View.VISIBLE);
                            mLlContact.setVisibility(View.GONE);
                            setSupplySeekDetails();
                        }
                    }
                });
    }

    /**
     * Copies entity into the text views; callable only after a successful load, because it reads
     * entity without a null check. Type "2" is labelled as supply, with a shipping address and a
     * visible price; any other type is labelled as purchase, with a receiving address and the
     * price hidden. An empty total price shows "电议" instead of an amount. A count of "5" with unit
     * "吨" gives "数量：5吨", while an empty count leaves only the label. The phone shown here is the
     * entity's own value, which getShelterContact later overwrites.
     */
    private void setSupplySeekDetails() {
        //2、供应  其他、采购
        if ("2".equals(entity.getSupplyType())) {
            mTvDetailsTitle.setText("【供应】" + entity.getTitle());
            //地区
            mTvAddress.setText("发货地址：" + entity.getDistrict());
        } else {
            //标题
            mTvDetailsTitle.setText("【采购】" + entity.getTitle());
            mTvAddress.setText("收货地址：" + entity.getDistrict());
        }
        //价格
        if ("2".equals(entity.getSupplyType())) {
            if (StringUtils.isNotEmpty(entity.getTotalPrice())) {
                mTvDetailPrice.setText("价格：" + entity.getTotalPrice() + "元");
            } else
                mTvDetailPrice.setText("价格：电议");
            mTvDetailPrice.setVisibility(View.VISIBLE);
        } else {
            mTvDetailPrice.setVisibility(View.GONE);
        }
        //供应数量
        if (StringUtils.isEmpty(entity.getCount()))
            mTvDetailNum.setText("数量：");
        else
            mTvDetailNum.setText("数量：" + entity.getCount() + entity.getUnit());
        //发布时间
        mTvTime.setText("发布时间：" + DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));

        //内容
        mDtailContent.setText(entity.getRemark());
        //联系人
        mTvContacts.setText("联系人：" + entity.getUserName());
        //手机号
        mTvContactInformation.setText("联系电话：" + entity.getUserPhone());
        //公司名称
        mTvCorporateName.setText("公司名称：" + entity.getUserCompany());
    }

    /**
     * Builds a center-cropped banner from split with a 3000 scroll duration, and a tap opens the
     * preview at that image. Any exception is caught and printed, so the text details are still
     * filled by the caller afterwards.
     */
    private void setBannerAdapter() {
        try {
            BannerAdapter bannerAdapter = new BannerAdapter(mActivity,
                    ImageView.ScaleType.CENTER_CROP,
                    split);
            mBannerViewSupply.setScrollDuration(3000);
            mBannerViewSupply.setAdapter(bannerAdapter);
            mBannerViewSupply.setOnItemClickListener((view, position) ->
                    setOnItemClickListener(position));
            mBannerViewSupply.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置点击事件
     *
     * @param position 被点击所在位置
     */
    private void setOnItemClickListener(int position) {
        LogUtils.i("position=" + position);
        Bundle bundle = new Bundle();
        bundle.putInt("imagePosition", position);
        ArrayList<String> stringArrayList = new ArrayList<>();
        for (Object pic : split) {
            stringArrayList.add((String) pic);
        }
        bundle.putStringArrayList("imageList", stringArrayList);
        UiManager.startActivity(this, ImagePreActivity.class, bundle);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initTitle() {
        // The back and more icons both report to this activity's onClick.
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("供应详情")
                .setRightImageRes1(R.mipmap.icon_more)
                .setLeftTextOrImageListener(this)
                .setRightImage1Listener(this);
        // The popup is built here so that it exists before more() shows it, since more() uses
        // popupWindow without a null check.
        setMorePopupWindow();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Sizes the popup from the screen. On a 1080x1920 display, icon_more_length is 1920/6 = 320,
     * so the popup is 216x320 and its content slides from -320 px to 0 over 500 ms. The popup is
     * created only while popupWindow is null, while the animation is started and all four item
     * listeners are set on every call.
     */
    private void setMorePopupWindow() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        int icon_more_length = height / 6;
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, -icon_more_length,
                Animation.ABSOLUTE, 0.0f);

        mShowAction.setDuration(500);
        if (popupWindow == null) {
            //加载popupwindow的布局样式
            viewMore = LayoutInflater.from(mActivity).inflate(R.layout.layout_more, null);
            popupWindow = new PopupWindow(viewMore, width / 5, icon_more_length);
            ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
            popupWindow.setBackgroundDrawable(cd);
            // A background drawable is set along with outside touch, so a tap outside the popup
            // closes it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            viewMore.setFocusableInTouchMode(true);
        }
        viewMore.setAnimation(mShowAction);
        viewMore.startAnimation(mShowAction);
        // Each item closes the popup first, then drops rapid repeat taps and requires a login
        // before acting.
        viewMore.findViewById(R.id.id_tv_more_share).setOnClickListener(v -> {
            popupWindow.dismiss();
            if (NoDoubleClickUtils.isDoubleClick()) return;
            if (!CheckLoginDialog.againJudgeLogin(mActivity)) return;
            share();
        });
        viewMore.findViewById(R.id.id_tv_more_collection).setOnClickListener(v -> {
            popupWindow.dismiss();
            if (NoDoubleClickUtils.isDoubleClick()) return;
            if (!CheckLoginDialog.againJudgeLogin(mActivity)) return;
            // A null entity means the details have not loaded yet, so there is no collect state to
            // toggle. A collected posting goes through a confirmation dialog, while an uncollected
            // one is added directly.
            if (entity == null) return;
            if (entity.isCollect()) {
                cancelCollection();
            } else {
                collection(false);
            }
        });
        viewMore.findViewById(R.id.id_tv_more_customer).setOnClickListener(v -> {
            popupWindow.dismiss();
            if (NoDoubleClickUtils.isDoubleClick()) return;
            if (!CheckLoginDialog.againJudgeLogin(mActivity)) return;
            CallPhoneUtils.DIALPhone(mActivity, getResources().getString(R.string.custom_phone));
        });
        // Unlike the other items, report does not dismiss the popup before opening
        // SupplyReportActivity with the posting id.
        viewMore.findViewById(R.id.id_tv_more_report).setOnClickListener(v -> {
            if (NoDoubleClickUtils.isDoubleClick()) return;
            if (!CheckLoginDialog.againJudgeLogin(mActivity)) return;
            Bundle bundle = new Bundle();
            bundle.putString("supplyId", supplyId);
            UiManager.startActivity(mActivity, SupplyReportActivity.class, bundle);
        });
    }

    /**
     * Opens ShareDialog with an empty bundle; each target callback only logs which target was
     * chosen.
     */
    private void share() {
        Bundle bundle = new Bundle();
        ShareDialog shareDialog = ShareDialog.getInstance(mActivity, bundle);
        shareDialog.setOnShareClickLitener(new ShareDialog.OnShareClickLitener() {
            @Override
            public void onShareToQQ() {
                LogUtils.i("QQ");
            }

            @Override
            public void onShareToQZone() {
                LogUtils.i("QZone");
            }

            @Override
            public void onShareToWX() {
                LogUtils.i("WX");
            }

            @Override
            public void onShareToWXCircle() {
                LogUtils.i("WXCircle");
            }
        });
        shareDialog.show(getSupportFragmentManager(), "Share");
    }

    /**
     * 取消收藏
     */
    private void cancelCollection() {
        // The cancel request is sent only from the sure button, through collection(true); the
        // other button just closes the dialog.
        GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        generalDialog.setContentTxt("您已收藏，是否取消！");
        //设置确定按钮文字
        generalDialog.setYesTxt("取消收藏");
        generalDialog.setCureTxt("关闭");
        generalDialog.setOnSureButtonClickListener(dialog -> {
            collection(true);
            dialog.dismiss();
        });
        generalDialog.setOnCureButtonClickListener(Dialog::dismiss);
        generalDialog.show();
    }

    /**
     * 收藏or取消收藏
     */
    private void collection(boolean isCancel) {
        // isCancel picks the cancel or add endpoint; both send supplyId as a form field with the
        // bearer header.
        String url = isCancel ? (InterfaceUrl.getInterfaceUrl("/supply/collect/cancel"))
                : (InterfaceUrl.getInterfaceUrl("/supply/collect/add"));
        HashMap<String, String> params = new HashMap<>();
        params.put("supplyId", supplyId);
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url(url)
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        postFormBuilder
                .params(params)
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
                            // On success the local collect flag is flipped rather than the details
                            // being reloaded. When the flag ends up false, which is after a
                            // cancel, the screen closes and a refresh event is posted for
                            // subscribers.
                            entity.setCollect(!entity.isCollect());
                            if (!entity.isCollect()) {
                                finish();
                                EventBus.getDefault().post(new SupplyDemandRefreshBus());
                            }
                        }
                    }
                });
    }

    /**
     * A phone tap dials entity's userPhone, which holds the fetched number once getShelterContact
     * has succeeded. A shelter tap fetches the number only after the details have loaded.
     */
    @OnClick({R.id.id_tv_phone, R.id.id_iv_shelter_contact})
    public void onViewClicked(View view) {
        LogUtils.i("onViewClicked");
        switch (view.getId()) {
            case R.id.id_tv_phone:
                CallPhoneUtils.DIALPhone(mActivity, entity.getUserPhone());
                break;
            case R.id.id_iv_shelter_contact:
                if (entity != null)
                    getShelterContact();
                break;
        }
    }

    /**
     * Handles the title bar: the left image closes the screen and the first right image toggles
     * the more popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_imageview1:
                more(v);
                break;
        }
    }

    /**
     * Sends the posting id from entity together with the stored userId. A missing userId defaults
     * to "", and "" + turns the stored value into a string. On "000" the number is shown, stored
     * in entity for the phone tap, and the shelter image is swapped for the contact block. Any
     * other code passes entity and the response to SetViewPermissionDialogUtils.
     */
    private void getShelterContact() {
        HashMap<String, String> params = new HashMap<>();
        Object userId = SPUtils.get(JGApplication.context, "userId", "");
        params.put("supplyId", entity.getId());
        params.put("userId", "" + userId);
        String url = InterfaceUrl.getInterfaceUrl("/supply/getUserPhone");
        GetBuilder getBuilder = OkHttpUtils
                .get()
                .url(url)
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        getBuilder
                .params(params)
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
                            mTvContactInformation.setText("联系电话：" + baseBean.getData());
                            entity.setUserPhone(baseBean.getData());
                            mLlContact.setVisibility(View.VISIBLE);
                            mIvShelterContact.setVisibility(View.GONE);
                        } else
                            new SetViewPermissionDialogUtils(mActivity)
                                    .setSupplyDemandDetailsContactInformation(entity, baseBean);
                    }
                });
    }

    /**
     * Toggles the popup: it shows 1 px below the tapped icon, or closes if it is already showing.
     */
    private void more(View v) {
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(v, 0, 1);
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * 收到刷新事件后重新加载详情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus refreshBus) {
        loadData();
    }

}
