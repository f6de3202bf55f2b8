/*
 * Shows one collected supply or purchase listing and the actions on it. initView reads the listing
 * id from the intent and loadData fetches its details, storing them in entity and the picture list
 * in split, which the other handlers then read. The contact block starts hidden behind a cover
 * image; tapping the cover fetches the phone number in a second request and swaps the cover for
 * the contact block. The title bar's more button toggles a popup offering share, collect or
 * uncollect, a call to customer service, and report. A successful uncollect closes the screen and
 * posts SupplyDemandRefreshBus, the same event that makes this screen reload.
 */
package com.tellalin.rubber.ui.activity.demand;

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
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收藏-采购详情
 */
public class DemandCollectionDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Replaced in initView by the "supplyId" extra, or by null if the extra is absent. loadData,
     * collection and the report action all send this value.
     */
    String supplyId = "";
    @BindView(R.id.id_tv_details_title)
    TextView mTvDetailsTitle;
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
    @BindView(R.id.id_banner_view_demand)
    BannerView mBannerViewSeek;

    /**
     * Null until the first successful detail response, and replaced on each reload. Later
     * responses update its phone and collect flag in place.
     */
    private SupplyDemandDetailsBean.DataBean entity;
    /**
     * Picture entries from the last successful load. Each is a String, and they are in the order
     * given by the server. Stays null until that load completes.
     */
    private Object[] split;
    /**
     * Built once in setMorePopupWindow from initTitle, so more() can toggle it without a null
     * check.
     */
    private PopupWindow popupWindow;
    private View viewMore;
    @BindView(R.id.id_iv_shelter_contact)
    ImageView mIvShelterContact;

    public static final int REQUEST_CODE_PREVIEW = 101;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected int initLayout() {
        // Keeps the window out of screenshots and off non-secure displays. It is set before the
        // layout is returned.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE); //防止截屏
        return R.layout.activity_demand_collection_details;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Must be set before loadData, because the request reads this field.
        supplyId = getIntent().getStringExtra("supplyId");
        loadData();
    }

    @Override
    protected void initData() {

    }

    /**
     * 刷新详情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus event) {
        // Reloading also covers the contact block again, because onResponse resets both views. Any
        // number revealed earlier is hidden until the cover is tapped again.
        loadData();
    }

    /**
     * 网络请求
     */
    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("supplyId", supplyId);
        String url = InterfaceUrl.getInterfaceUrl("/supply/getDetail");
        String token = JGApplication.getAccess_token();
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(url);
        // The detail request can go out without a token. The phone, collect and cancel requests
        // always add the header.
        if (StringUtils.isNotEmpty(token)){
            getBuilder.addHeader("Authorization", "bearer" + token);
        }
        getBuilder.params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged, so entity keeps its previous value, or null on
                        // a first failure.
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        SupplyDemandDetailsBean bean = JSON.parseObject(response, SupplyDemandDetailsBean.class);
                        // Only code "000" updates the screen. Any other code leaves it unchanged
                        // and shows nothing to the user.
                        if ("000".equals(bean.getCode())) {
                            entity = bean.getData();
                            String pic = entity.getPic();
                            // The picture field is a comma-separated list, so "a.jpg,b.jpg" gives
                            // two entries. Java's split drops trailing empty pieces; a missing
                            // field counts as "". The banner and the image preview both read this
                            // array.
                            split = (pic == null ? "" : pic).split(",");
                            // Supply type "2" is labelled 供应 in setSupplySeekDetails and is the
                            // only type that shows the banner. Every other type is treated as a
                            // purchase and the banner is removed from the layout.
                            if ("2".equals(entity.getSupplyType())) {
                                setBannerAdapter();
                            } else {
                                mBannerViewSeek.setVisibility(View.GONE);
                            }
                            // After every load the cover is shown and the contact block hidden,
                            // whatever was visible before.
                            mIvShelterContact.setVisibility(View.VISIBLE);
                            mLlContact.setVisibility(View.GONE);
                            setSupplySeekDetails();
                        }
                    }
                });
    }

    /**
     * 供求详情赋值
     */
    private void setSupplySeekDetails() {
        // The same type check picks both the title prefix and whether the district is labelled as
        // a shipping or a receiving address.
        if ("2".equals(entity.getSupplyType())) {
            mTvDetailsTitle.setText("【供应】" + entity.getTitle());
            mTvAddress.setText("发货地址：" + entity.getDistrict());
        } else {
            mTvDetailsTitle.setText("【采购】" + entity.getTitle());
            mTvAddress.setText("收货地址：" + entity.getDistrict());
        }
        // With an empty count the unit is dropped too, leaving only the label. For example, count
        // "10" and unit "吨" give "数量：10吨".
        if (StringUtils.isEmpty(entity.getCount())) {
            mTvDetailNum.setText("数量：");
        } else {
            mTvDetailNum.setText("数量：" + entity.getCount() + entity.getUnit());
        }
        // Only the date part of updateTime is shown.
        mTvTime.setText("发布时间：" + DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));
        mDtailContent.setText(entity.getRemark());
        //联系信息
        mTvContacts.setText("联系人：" + entity.getUserName());
        // This number sits inside the hidden block. getShelterContact overwrites both this text
        // and entity's phone with the number it fetches.
        mTvContactInformation.setText("联系电话：" + entity.getUserPhone());
        mTvCorporateName.setText("公司名称：" + entity.getUserCompany());
    }

    /**
     * 设置Banner
     */
    private void setBannerAdapter() {
        // Any exception during banner setup is caught and its stack trace printed, so the page
        // still fills in its text.
        try {
            // An empty picture field still yields one entry, because "".split(",") returns [""].
            // The banner therefore gets a single empty item in that case.
            BannerAdapter adapter = new BannerAdapter(mActivity, ImageView.ScaleType.CENTER_CROP, split);
            mBannerViewSeek.setScrollDuration(3000);
            mBannerViewSeek.setAdapter(adapter);
            // The banner position is passed through unchanged, so it also serves as the index into
            // split.
            mBannerViewSeek.setOnItemClickListener((itemView, position) -> {
                setOnItemClickListener(position);
            });
            mBannerViewSeek.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开图片预览 ImagePreActivity
     */
    private void setOnItemClickListener(int position) {
        // Sends ImagePreActivity the tapped index together with the full picture list, so the
        // preview can open at that image.
        Bundle bundle = new Bundle();
        bundle.putInt("imagePosition", position);
        ArrayList<String> imageList = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            // The cast cannot fail, because split is always filled by String.split.
            imageList.add((String) split[i]);
        }
        bundle.putStringArrayList("imageList", imageList);
        UiManager.startActivity(DemandCollectionDetailsActivity.this, ImagePreActivity.class, bundle);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("采购详情")
                .setRightImageRes1(R.mipmap.icon_more)
                .setLeftTextOrImageListener(this)
                .setRightImage1Listener(this);
        // Creates the popup alongside the title bar, since the bar's right image opens it.
        setMorePopupWindow();
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.id_tv_phone, R.id.id_iv_shelter_contact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_phone:
                //电话
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                // The number dialled is whatever entity holds at the time of the tap. After a
                // successful getShelterContact that is the fetched number.
                CallPhoneUtils.DIALPhone(mActivity, entity.getUserPhone());
                break;
            case R.id.id_iv_shelter_contact:
                //点击屏蔽区获取联系方式
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                // getShelterContact reads entity's id, so the request is skipped until the details
                // have loaded.
                if (entity != null) {
                    getShelterContact();
                }
                break;
        }
    }

    /**
     * 获取屏蔽手机号
     */
    private void getShelterContact() {
        HashMap<String, String> params = new HashMap<>();
        // Uses the id from the loaded details rather than the supplyId field. The stored userId,
        // or "" when none is stored, is turned into a String by the + "".
        params.put("supplyId", entity.getId());
        params.put("userId", SPUtils.get(JGApplication.context, "userId", "") + "");
        String url = InterfaceUrl.getInterfaceUrl("/supply/getUserPhone");
        OkHttpUtils.get()
                .url(url)
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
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
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        // On success the number is shown and stored in entity, so the phone tap
                        // dials it. The contact block then replaces the cover.
                        if ("000".equals(bean.getCode())) {
                            mTvContactInformation.setText("联系电话：" + bean.getData());
                            entity.setUserPhone(bean.getData());
                            mLlContact.setVisibility(View.VISIBLE);
                            mIvShelterContact.setVisibility(View.GONE);
                        } else {
                            // Any other code is handed, together with the listing, to
                            // SetViewPermissionDialogUtils.
                            new SetViewPermissionDialogUtils(mActivity).setSupplyDemandDetailsContactInformation(entity, bean);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Routes the two title bar images. Other ids fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_imageview1:
                //更多按钮
                more(v);
                break;
            default:
                break;
        }
    }

    /**
     * 设置popupWindow显示的位置
     */
    private void more(View v) {
        // Toggles the popup. When shown, it is anchored 1 px below the tapped button.
        if (!popupWindow.isShowing()) { //如果窗口不是显示状态，点击弹出窗口，在按钮下方显示
            popupWindow.showAsDropDown(v, 0, 1);
        } else { //如果窗口已经显示，则取消弹出
            popupWindow.dismiss();
        }
    }

    /**
     * 设置更多按钮弹出
     */
    private void setMorePopupWindow() {
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // The popup takes a fifth of the screen width and a sixth of its height. On a 1080×1920
        // display that is 216×320 px, and the animation then slides the menu down 320 px into
        // place.
        int defaultWidth = display.getWidth();
        int defatltHeight = display.getHeight();
        int itemHeight = defatltHeight / 6;
        int width = defaultWidth / 5;
        //动画
        TranslateAnimation mHideAction = new TranslateAnimation(
                Animation.ABSOLUTE,
                0.0f,
                Animation.ABSOLUTE,
                0.0f,
                Animation.ABSOLUTE,
                -itemHeight,
                Animation.ABSOLUTE,
                0.0f
        );
        // The slide runs for 500 ms.
        mHideAction.setDuration(500);//设置动画的过渡时间
        // The popup and its view are built only once. Later calls reuse them but set the animation
        // and item listeners again.
        if (null == popupWindow) {
            viewMore = LayoutInflater.from(mActivity).inflate(R.layout.layout_more, null);
            popupWindow = new PopupWindow(viewMore, width, itemHeight);
            ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);//透明背景,点击屏幕外取消popupWindow
            popupWindow.setBackgroundDrawable(cd);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            popupWindow.setTouchable(true);
            // Making the popup focusable lets it take key events, so the back key closes it before
            // it reaches the activity.
            popupWindow.setFocusable(true);
            viewMore.setFocusableInTouchMode(true);
        }
        viewMore.setAnimation(mHideAction);
        viewMore.startAnimation(mHideAction);
        // Every item closes the popup first and then checks for a double click and a login. If
        // either check fails, the popup is already closed and nothing else happens.
        viewMore.findViewById(R.id.id_tv_more_share).setOnClickListener(view -> {
            popupWindow.dismiss();
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                return;
            }
            share();
        });
        viewMore.findViewById(R.id.id_tv_more_collection).setOnClickListener(view -> {
            popupWindow.dismiss();
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                return;
            }
            // Collecting needs the loaded details, because the collected flag lives in entity.
            if (entity == null) {
                return;
            }
            // An already collected listing asks for confirmation before cancelling. An uncollected
            // one is added straight away.
            if (entity.isCollect()) {
                //已收藏
                cancelCollection();
            } else {
                //未收藏
                collection(false);
            }
        });
        viewMore.findViewById(R.id.id_tv_more_customer).setOnClickListener(view -> {
            popupWindow.dismiss();
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                return;
            }
            // Dials the customer service number from the string resource, not the listing's
            // contact.
            CallPhoneUtils.DIALPhone(mActivity, getResources().getString(R.string.custom_phone));
        });
        viewMore.findViewById(R.id.id_tv_more_report).setOnClickListener(view -> {
            popupWindow.dismiss();
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                return;
            }
            Bundle bundle = new Bundle();
            // The report screen gets the id from the intent, not the one in entity.
            bundle.putString("supplyId", supplyId);
            UiManager.startActivity(mActivity, DemandReportActivity.class, bundle);
        });
    }

    /**
     * 取消收藏提示框
     */
    private void cancelCollection() {
        // The yes button cancels the collection. The other button only closes the dialog.
        GeneralDialog sureDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        sureDialog.setContentTxt("您已收藏，是否取消！");
        sureDialog.setYesTxt("取消收藏");
        sureDialog.setCureTxt("关闭");
        sureDialog.setOnSureButtonClickListener(dialog -> {
            // true selects the cancel endpoint in collection.
            collection(true);
            dialog.dismiss();
        });
        sureDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
        sureDialog.show();
    }

    /**
     * @param isCollection true：取消收藏 false：收藏
     */
    private void collection(boolean isCollection) {
        // The flag chooses the endpoint. Both requests post the same supplyId parameter.
        String url = "";
        if (isCollection) {
            //取消收藏
            url = InterfaceUrl.getInterfaceUrl("/supply/collect/cancel");
        } else {
            //收藏
            url = InterfaceUrl.getInterfaceUrl("/supply/collect/add");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("supplyId", supplyId);
        OkHttpUtils.post()
                .url(url)
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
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
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        // On success the server message is shown as a toast and the local flag is
                        // flipped to match the server.
                        if ("000".equals(bean.getCode())) {
                            ToastUtil.showShort(mActivity, bean.getMessage());
                            entity.setCollect(!entity.isCollect());
                            // A flag that is now false means the cancel succeeded. The screen then
                            // closes and the refresh event is posted so subscribers can reload.
                            if (!entity.isCollect()) {
                                finish();
                                EventBus.getDefault().post(new SupplyDemandRefreshBus());
                            }
                        }
                    }
                });
    }

    /**
     * Opens the share dialog with an empty bundle. Each platform callback only logs the platform's
     * name.
     */
    private void share() {
        Bundle bundle = new Bundle();
        ShareDialog shareDialog = ShareDialog.getInstance(mActivity, bundle);
        shareDialog.setOnShareClickLitener(new ShareDialog.OnShareClickLitener() {
            @Override
            public void onShareToWX() {
                LogUtils.i("WX");
            }

            @Override
            public void onShareToWXCircle() {
                LogUtils.i("WXCircle");
            }

            @Override
            public void onShareToQQ() {
                LogUtils.i("QQ");
            }

            @Override
            public void onShareToQZone() {
                LogUtils.i("QZone");
            }
        });
        // The dialog is shown through the support fragment manager under the tag "Share".
        shareDialog.show(getSupportFragmentManager(), "Share");
    }
}
