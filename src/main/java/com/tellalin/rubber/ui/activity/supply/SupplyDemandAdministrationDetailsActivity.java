/*
 * Shows one supply/demand listing to its owner: initView reads the "supplyId" extra and loadData
 * fetches the detail, which fills the text fields, the status icon in the title bar and, for
 * supply type "2", an image banner. The title bar's second right image opens a confirm dialog that
 * posts to enable or disable depending on the cached status, and each "000" reply triggers
 * loadData again so the icon, dialog text and status stay in step. The contact block starts
 * covered; tapping the cover fetches the phone number and swaps the views. The fields entity,
 * detailsBean, split and status are assigned only on loadData's success path and are read by the
 * click handlers.
 */
package com.tellalin.rubber.ui.activity.supply;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.R;
import com.tellalin.rubber.base.MyBaseActivity;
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

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * Title-bar views registered in initTitle are dispatched through onClick; the ButterKnife-bound
 * cover image and phone text go through onViewClicked instead.
 */
public class SupplyDemandAdministrationDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    private TitleBuilderView mTitleView;
    private View detailView;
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
    // 轮播图需要展示的数据
    private Object[] split;
    /**
     * Replaced in initView by the intent extra, which is null when the extra is absent; sent as
     * "supplyId" to the detail request and as "ids" to enable and disable.
     */
    String supplyId = "";
    //请求码
    public final static int REQUEST_CODE_PREVIEW = 101;
    /**
     * Null until the first successful load, so the click paths that read it depend on a load
     * having finished.
     */
    private SupplyDemandDetailsBean.DataBean entity;
    private SupplyDemandDetailsBean detailsBean;
    @BindView(R.id.id_iv_shelter_contact)
    ImageView mIvShelterContact;
    /**
     * Defaults to 0, so before any load the dialog offers "启动" and the enable call. After a load,
     * 1 selects the shield icon path and the disable call; any other value selects enable.
     */
    private int status;

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_demand_administration_details;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        supplyId = getIntent().getStringExtra("supplyId");
        loadData();
    }

    /**
     * Unlike the enable, disable and phone requests, this one adds the Authorization header only
     * when a token exists, so the detail can be fetched without login.
     */
    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("supplyId", supplyId);
        String access_token = JGApplication.getAccess_token();
        GetBuilder getBuilder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/supply/getDetail"));
        if (StringUtils.isNotEmpty(access_token))
            getBuilder.addHeader("Authorization", "bearer" + access_token);
        getBuilder
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Failures are only logged, so the screen keeps whatever the last
                        // successful load showed.
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i(response);
                        // A reply whose code is not "000" leaves every field and view unchanged.
                        SupplyDemandDetailsBean supplyDemandDetailsBean = JSON.parseObject(response, SupplyDemandDetailsBean.class);
                        if ("000".equals(supplyDemandDetailsBean.getCode())) {
                            entity = supplyDemandDetailsBean.getData();
                            detailsBean = supplyDemandDetailsBean;
                            String pic = entity.getPic();
                            // Each comma-separated URL becomes one banner page and one preview
                            // entry, so "a.jpg,b.jpg" gives two pages. split stays null until the
                            // first successful load, and the banner and preview depend on it. A
                            // missing pic counts as "".
                            split = (pic == null ? "" : pic).split(",");
                            status = entity.getStatus();
                            LogUtils.i("status" + status);
                            // Until the first load, the title shows icon_already_start_up from
                            // initTitle; afterwards status 1 shows icon_start_up and anything else
                            // shows icon_shield.
                            if (status == 1) {
                                mTitleView.getRight_imageview2().setImageResource(R.mipmap.icon_start_up);
                            } else {
                                mTitleView.getRight_imageview2().setImageResource(R.mipmap.icon_shield);
                            }
                            // Only supply type "2" gets a banner; any other type hides it.
                            if ("2".equals(entity.getSupplyType())) {
                                setBannerAdapter();
                            } else {
                                mBannerViewSupply.setVisibility(View.GONE);
                            }
                            // Every successful load covers the contact again, so after enable or
                            // disable triggers a reload, a phone number fetched earlier is hidden
                            // behind the cover.
                            mIvShelterContact.setVisibility(View.VISIBLE);
                            mLlContact.setVisibility(View.GONE);
                            setSupplySeekDetails();
                        }

                    }
                });
    }

    private void setSupplySeekDetails() {
        // Type "2" is labelled 供应 and shows the total price; every other type is labelled 采购 and
        // its price view is hidden.
        if ("2".equals(entity.getSupplyType())) {
            mTvDetailsTitle.setText("[供应]" + entity.getTitle());
        } else {
            mTvDetailsTitle.setText("[采购]" + entity.getTitle());
        }
        if ("2".equals(entity.getSupplyType())) {
            mTvDetailPrice.setText("价格：" + entity.getTotalPrice());
            mTvDetailPrice.setVisibility(View.VISIBLE);
        } else {
            mTvDetailPrice.setVisibility(View.GONE);

        }
        // An empty count leaves the label bare and drops the unit; count "5" with unit "吨" gives
        // "数量：5吨".
        if (StringUtils.isEmpty(entity.getCount())) {
            mTvDetailNum.setText("数量：");
        } else {
            mTvDetailNum.setText("数量：" + entity.getCount() + entity.getUnit());
        }
        mTvAddress.setText("发货地址：" + entity.getDistrict());
        mTvTime.setText("发布时间：" + DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));
        mDtailContent.setText(entity.getRemark());
        mTvContacts.setText("联系人：" + entity.getUserName());
        // Filled from the detail reply but not visible until getShelterContact succeeds and
        // replaces it with the number it fetched.
        mTvContactInformation.setText("联系电话：" + entity.getUserPhone());
        mTvCorporateName.setText("公司名称：" + entity.getUserCompany());
    }

    /**
     * 设置轮播
     */
    private void setBannerAdapter() {

        // Failures while building or starting the banner are printed and swallowed, so loadData
        // still goes on to fill the text fields.
        try {
            BannerAdapter bannerAdapter = new BannerAdapter(mActivity, ImageView.ScaleType.CENTER_CROP, split);
            mBannerViewSupply.setScrollDuration(3000);
            mBannerViewSupply.setAdapter(bannerAdapter);
            // A tapped page index goes to the preview, which opens at that image.
            mBannerViewSupply.setOnItemClickListener((itemView, position) -> {
                setOnItemClickListener(position);

            });
            mBannerViewSupply.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 放大图片点击事件
     */
    private void setOnItemClickListener(int position) {
        LogUtils.i("position=" + position);
        Bundle bundle = new Bundle();
        // 点击的位置
        bundle.putInt("imagePosition", position);
        // 全部图片的url地址
        ArrayList<String> stringArrayList = new ArrayList<>();
        // The preview is given a String ArrayList through the Bundle; each cast holds because
        // split is produced by String.split.
        for (int i = 0; i < split.length; i++) {
            stringArrayList.add((String) split[i]);
        }
        //把图片传入图片预览界面
        bundle.putStringArrayList("imageList", stringArrayList);
        // The preview reads the "imagePosition" and "imageList" keys set above.
        UiManager.startActivity(this, ImagePreActivity.class, bundle);

    }

    @Override
    protected void initTitle() {
        // This activity is the listener for the left image, the right text and the second right
        // image; onClick tells them apart by view id.
        mTitleView = new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("供求详情")
                .setRightImageRes2(R.mipmap.icon_already_start_up)
                .setRightText("修改").setRightTextListener(this)
                .setLeftTextOrImageListener(this)
                .setRightImage2Listener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_imageview2:
                // Quick repeated taps are dropped, and a failed login check stops the action
                // before any dialog is built.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                showDialog();

                break;
            case R.id.title_right_textview:
                // 修改：打开修改供求（它保存后发 SupplyDemandRefreshBus，我的供求列表随之刷新）
                if (detailsBean != null) {
                    // This screen is closed once the editor starts.
                    startActivity(new Intent(mActivity, SupplyDemandModificationActivity.class).putExtra("supplyDetailsBean", detailsBean));
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void showDialog() {
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setTitleTxt("警告");
        LogUtils.i("status=" + status);
        // The message, the button text and the action taken on confirm all follow the same status
        // field, so the action offered matches the icon shown.
        if (status == 1) {
            dialog.setContentTxt("您将要屏蔽该条报价，是否继续");
            dialog.setYesTxt("屏蔽");
        } else {
            dialog.setContentTxt("您将要启动该条报价，是否继续");
            dialog.setYesTxt("启动");
        }
        dialog.setCureTxt("取消");
        dialog.setOnSureButtonClickListener(dialog1 -> {
            dialog1.dismiss();
            LogUtils.i("status=" + status);
            if (status == 1) {
                shield();
            } else {
                startUp();
            }

        });
        // Cancel only dismisses; no request is sent.
        dialog.setOnCureButtonClickListener(Dialog::dismiss);
        dialog.show();
    }

    /**
     * Posts the listing id to /supply/enable, always with the Authorization header; on "000",
     * loadData reloads the listing, which refreshes the status and icon.
     */
    private void startUp() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ids", supplyId);
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url(InterfaceUrl.getInterfaceUrl("/supply/enable"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        postFormBuilder
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            loadData();
                        }
                    }
                });
    }

    /**
     * Mirrors startUp against /supply/disable, with the same reload on "000".
     */
    private void shield() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ids", supplyId);
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url(InterfaceUrl.getInterfaceUrl("/supply/disable"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        postFormBuilder
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            loadData();
                        }
                    }
                });
    }

    /**
     * ButterKnife binds this handler to both ids; the activity's onClick does not see these views.
     */
    @OnClick({R.id.id_iv_shelter_contact, R.id.id_tv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_iv_shelter_contact:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                // The phone request uses entity's id, so the tap is ignored until a load has set
                // entity.
                if (entity == null) return;
                getShelterContact();
                break;
            case R.id.id_tv_phone:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                CallPhoneUtils.DIALPhone(mActivity, entity.getUserPhone());
                break;
            default:
                break;
        }
    }

    /**
     * Calls /supply/getUserPhone with the listing id and the stored user id; on success it shows
     * the number, otherwise it defers to the permission dialog.
     */
    private void getShelterContact() {
        HashMap<String, String> map = new HashMap<>();
        // Uses entity's id rather than the intent's supplyId, so it needs a finished load first;
        // the cover image's tap does nothing before one.
        map.put("supplyId", entity.getId());
        // The stored userId falls back to "" and is concatenated into a String, so the parameter
        // is always present.
        map.put("userId", "" + SPUtils.get(JGApplication.context, "userId", ""));
        GetBuilder getBuilder = OkHttpUtils
                .get()
                .url(InterfaceUrl.getInterfaceUrl("/supply/getUserPhone"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        getBuilder
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i("供求-详情获取手机号" + response);
                        BaseBean newsListBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(newsListBean.getCode())) {
                            mTvContactInformation.setText("联系电话：" + newsListBean.getData());
                            // The fetched number is stored on entity so a later tap on the phone
                            // text dials this number.
                            entity.setUserPhone(newsListBean.getData());
                            mLlContact.setVisibility(View.VISIBLE);
                            mIvShelterContact.setVisibility(View.GONE);

                        } else {
                            // On any other code, both entity and the whole reply are passed to the
                            // permission dialog helper.
                            new SetViewPermissionDialogUtils(mActivity).setSupplyDemandDetailsContactInformation(entity, newsListBean);
                        }
                    }
                });
    }

    @Override
    protected void initListener() {

    }

}
