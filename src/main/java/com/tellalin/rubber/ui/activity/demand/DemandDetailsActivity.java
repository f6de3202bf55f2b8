/*
 * Shows one supply or purchase listing, fetched by the id passed in the intent, and lets the user
 * collect, share or report it, call the contact or the service line, and open related listings.
 * initView reads the id and starts the detail request. Its success callback stores the result in
 * entity and fills the views through setSupplySeekDetails. When the user's recommendation setting
 * is on, it also requests three related listings into the list the adapter shows. The contact row
 * stays behind a cover until a tap fetches the phone number, and a SupplyDemandRefreshBus event
 * reruns the whole load.
 */
package com.tellalin.rubber.ui.activity.demand;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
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
import com.tellalin.rubber.ui.activity.supply.HistoricalSupplyDemandActivity;
import com.tellalin.rubber.ui.activity.supply.SupplyReportActivity;
import com.tellalin.rubber.utlis.CallPhoneUtils;
import com.tellalin.rubber.utlis.CheckLoginDialog;
import com.tellalin.rubber.utlis.DateUtils;
import com.tellalin.rubber.utlis.SetViewPermissionDialogUtils;
import com.tellalin.rubber.view.TitleBuilderView;
import com.tellalin.rubber.wxapi.WXCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DemandDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_tv_details_title)
    TextView mTvDetailsTitle;
    @BindView(R.id.id_tv_detail_price)
    TextView mTvDetailPrice;
    @BindView(R.id.id_tv_detail_num)
    TextView mTvDetailNum;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.id_tv_time)
    TextView mTvTime;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.id_tv_detail_content)
    TextView mDtailContent;
    @BindView(R.id.id_tv_contacts)
    TextView mTvContacts;

    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.id_tv_contact_information)
    TextView mTvContactInformation;
    @BindView(R.id.id_tv_corporate_name)
    TextView mTvCorporateName;
    @BindView(R.id.id_recycler_view_seek)
    RecyclerView mRecyclerViewSeek;
    @BindView(R.id.id_ll_history)
    LinearLayout mLlHistory;
    /**
     * Cover shown over the contact details after each successful load; tapping it requests the
     * real phone number through getShelterContact.
     */
    @BindView(R.id.id_iv_shelter_contact)
    View mIvShelterContact;

    private View viewMore;
    @BindView(R.id.id_ll_contact)
    LinearLayout mLlContact;
    /**
     * Starts as "" and is replaced in initView by the intent extra, which is null if the extra is
     * absent; the detail load, collect/cancel and report requests all send this value.
     */
    String supplyId = "";
    /**
     * Null until the first detail response with code "000", then replaced on every successful
     * reload; the collect flag and phone number in it are also changed locally by later callbacks.
     */
    private SupplyDemandDetailsBean.DataBean entity;
    @BindView(R.id.id_ll_supply_demand_recommendation)
    LinearLayout mLlSupplyDemandRecommendation;
    /**
     * The same list instance is handed to the adapter, so updates must clear and refill it in
     * place rather than assign a new list, or the adapter would keep showing the old items.
     */
    List<SupplyDemandBean> supplyDemandBeanList = new ArrayList<>();
    private SupplyDemandRecyclerAdapter supplyRecyclerAdapter;

    @Override
    protected int initLayout() {
        // 禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        return R.layout.activity_demand_details;
    }

    @Override
    protected void initView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);

        mRecyclerViewSeek.setLayoutManager(layoutManager);

        // Must run before loadData, because the request reads the field when it builds its
        // parameters.
        supplyId = getIntent().getStringExtra("supplyId");

        // The request is asynchronous, so the history row is hidden below before any response
        // arrives and fills the views.
        loadData();

        mLlHistory.setVisibility(View.GONE);

    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("supplyId", supplyId);

        String accessToken = JGApplication.getAccess_token();
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/supply/getDetail"));
        // The Authorization header is added here only when a token exists, so a signed-out user
        // can still load the details; the other requests in this class always add it.
        if (StringUtils.isNotEmpty(accessToken)) {
            getBuilder.addHeader("Authorization", "bearer" + accessToken);
        }
        getBuilder.params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        SupplyDemandDetailsBean baseBean = JSON.parseObject(response, SupplyDemandDetailsBean.class);

                        // Only code "000" counts as success; any other code is ignored without
                        // feedback, and transport errors in onError are only logged.
                        if ("000".equals(baseBean.getCode())) {
                            entity = baseBean.getData();
                            setSupplySeekDetails();
                            // Each successful load, including a reload from onEvent, covers the
                            // contact again and hides the revealed phone row until the user taps
                            // the cover once more.
                            mIvShelterContact.setVisibility(View.VISIBLE);
                            mLlContact.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void setSupplySeekDetails() {
        // Supply type "2" marks a supply listing, with a shipping-address label and a visible
        // price; any other value, null included, is shown as a purchase. For example, type "1"
        // with title "X" gives "【采购】X" and hides the price.
        if ("2".equals(entity.getSupplyType())) {
            mTvDetailsTitle.setText("【供应】" + entity.getTitle());
            mTvAddress.setText("发货地址：" + entity.getDistrict());
        } else {
            mTvDetailsTitle.setText("【采购】" + entity.getTitle());
            mTvAddress.setText("采购地址：" + entity.getDistrict());
        }
        if ("2".equals(entity.getSupplyType())) {
            mTvDetailPrice.setText("价格：" + entity.getTotalPrice());
            mTvDetailPrice.setVisibility(View.VISIBLE);
        } else {
            mTvDetailPrice.setVisibility(View.GONE);
        }
        // The quantity row is hidden when count is empty but its text is still set; count "5" with
        // unit "吨" shows "数量：5吨".
        if (StringUtils.isEmpty(entity.getCount())) {
            mTvDetailNum.setVisibility(View.GONE);
        } else {
            mTvDetailNum.setVisibility(View.VISIBLE);
        }
        mTvDetailNum.setText("数量：" + entity.getCount() + entity.getUnit());
        // Category works like quantity: the text is always written, and the row is hidden when the
        // description is empty.
        if (StringUtil.isEmpty(entity.getCategoryDesc())) {
            tv_type.setVisibility(View.GONE);
        } else {
            tv_type.setVisibility(View.VISIBLE);
        }
        tv_type.setText("分类：" + entity.getCategoryDesc());
        ivCollect.setImageResource(entity.isCollect() ? R.mipmap.ic_collect_true : R.mipmap.ic_collect_false);
        mTvTime.setText("发布时间：" + DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));
        mDtailContent.setText(entity.getRemark());
        mTvContacts.setText("联系人：" + entity.getUserName());
        mTvContactInformation.setText("联系电话：" + entity.getUserPhone());
        mTvCorporateName.setText("公司名称：" + entity.getUserCompany());


        // The setting defaults to false when it has never been stored, so recommendations are
        // fetched only after the user turns them on; because this runs on every successful load,
        // each reload fetches them again.
        if (SPUtils.get(mActivity, "personalizedRecommendationStatus", false)) {
            getRecommendList();
            mLlSupplyDemandRecommendation.setVisibility(View.VISIBLE);
        } else {
            mLlSupplyDemandRecommendation.setVisibility(View.GONE);
        }
    }

    /**
     * 获取推荐供求列表
     */
    private void getRecommendList() {
        // Prefixing "" turns the values into strings, so a null category or type is sent as the
        // text "null"; "number" asks for three items.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("categoryId", "" + entity.getCategory());
        params.put("supplyType", "" + entity.getSupplyType());
        params.put("number", "3");
        OkHttpUtils
                .get()
                .url(InterfaceUrl.getInterfaceUrl("/supply/getRecommendList"))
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
                        LogUtils.i("猜您喜欢" + response);

                        SupplyDemandRecommendBean baseBean = JSON.parseObject(response, SupplyDemandRecommendBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            List<SupplyDemandBean> supplyBeanList = baseBean.getData();
                            // Creates the adapter if it does not exist yet, so
                            // notifyDataSetChanged below always has an adapter attached to the
                            // RecyclerView.
                            if (supplyRecyclerAdapter == null) {
                                setSupplyRecyclerAdapter();
                            }
                            // Clearing and refilling the shared list keeps the adapter's reference
                            // valid; the earlier recommendations are fully replaced, not appended.
                            supplyDemandBeanList.clear();
                            supplyDemandBeanList.addAll(supplyBeanList);

                            LogUtils.i("supplyBeanList=" + supplyBeanList.size());
                            supplyRecyclerAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void initTitle() {
        TitleBuilderView titleBuilderView = new TitleBuilderView(mActivity);
        // Both the back image and the right image send clicks to onClick, which acts only on the
        // back image.
        titleBuilderView.setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("采购详情")
                .setLeftTextOrImageListener(this)
                .setRightImage1Listener(this);
    }


    /**
     * Asks for confirmation before removing a collection; only the confirm button sends the cancel
     * request, and closing the dialog leaves the state unchanged.
     */
    private void cancelCollection() {
        GeneralDialog mGeneralDialog =
                new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        mGeneralDialog.setContentTxt("您已收藏，是否取消！");
        mGeneralDialog.setYesTxt("取消收藏");
        mGeneralDialog.setCureTxt("关闭");
        mGeneralDialog.setOnSureButtonClickListener(dialog -> {
            collection(true);
            dialog.dismiss();
        });
        mGeneralDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
        mGeneralDialog.show();
    }

    /**
     * isCancel chooses between the cancel and add endpoints; both post the field supplyId rather
     * than entity's id.
     */
    private void collection(boolean isCancel) {
        String url;
        if (isCancel) {
            url = InterfaceUrl.getInterfaceUrl("/supply/collect/cancel");
        } else {
            url = InterfaceUrl.getInterfaceUrl("/supply/collect/add");
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("supplyId", supplyId);
        OkHttpUtils
                .post()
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

                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            // The collect flag is flipped locally instead of reloading the
                            // details, so the icon and the next tap on collect follow the server's
                            // reply; a failed request leaves both unchanged.
                            entity.setCollect(!entity.isCollect());
                            ivCollect.setImageResource(entity.isCollect() ? R.mipmap.ic_collect_true : R.mipmap.ic_collect_false);
                        }
                    }
                });
    }


    @Override
    protected void initData() {
        setSupplyRecyclerAdapter();
    }

    private void setSupplyRecyclerAdapter() {

        // Created once here at startup, so the recommendation callback normally finds it ready and
        // only refreshes it.
        supplyRecyclerAdapter = new SupplyDemandRecyclerAdapter(mActivity, supplyDemandBeanList);

        // 设置适配器
        mRecyclerViewSeek.setAdapter(supplyRecyclerAdapter);
        supplyRecyclerAdapter.setOnItemClickListener((View view, int position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // This local supplyId shadows the field and is the clicked recommendation's id. The
            // screen finishes itself and opens a new instance for that listing, so related
            // listings replace the current page instead of stacking up.
            String supplyId = supplyDemandBeanList.get(position).getId();
            Bundle bundle = new Bundle();
            bundle.putString("supplyId", supplyId);
            finish();
            UiManager.startActivity(mActivity, DemandDetailsActivity.class, bundle);

        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initBundle() {

    }

    /**
     * Checks login again before sharing. The static fields on WXCallBack are set before
     * ShareActivity starts, so they hold this listing's id and module type "6" while the share
     * runs.
     */
    private void share() {
        if (CheckLoginDialog.againJudgeLogin(this)) {
            Bundle bundle = new Bundle();
            // The share text, link and title come from the loaded entity, and type "1" is passed
            // with them.
            bundle.putString("shareDesc", entity.getShareContent());
            bundle.putString("shareUrl", entity.getShareUrl());
            bundle.putString("shareTitle", entity.getShareTitle());
            bundle.putString("shareType", "1");

            WXCallBack.detailsId = entity.getId();
            WXCallBack.moduleType = "6";
            UiManager.startActivity(mActivity, ShareActivity.class, bundle);
        }
    }

    /**
     * In each case, a double click returns at once and a failed login check stops the action. The
     * service line dials without either check. entity is set only after the detail load succeeds,
     * and the collect, share and cover cases check for that before using it.
     */
    @OnClick({R.id.id_ll_history, R.id.id_tv_phone, R.id.ll_collect, R.id.ll_service, R.id.ll_report, R.id.ll_share, R.id.id_iv_shelter_contact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // entity must already be loaded here, because its user id goes into the bundle for the
            // history screen.
            case R.id.id_ll_history: {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("userId", "" + entity.getUserId());
                UiManager.startActivity(mActivity, HistoricalSupplyDemandActivity.class, bundle);
                break;
            }
            case R.id.id_tv_phone:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    break;
                }
                // Dials the number stored in entity, which getShelterContact replaces with the
                // number fetched from the server.
                CallPhoneUtils.DIALPhone(mActivity, entity.getUserPhone());
                break;
            case R.id.ll_collect:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    break;
                }
                if (entity == null) {
                    return;
                }
                // A collected listing goes through the confirmation dialog first; an uncollected
                // one is added straight away.
                if (entity.isCollect()) {
                    cancelCollection();
                } else {
                    collection(false);
                }
                break;
            case R.id.ll_report: {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    break;
                }
                Bundle bundle = new Bundle();
                // Uses the intent's id directly, so a report can be started even before the
                // details have loaded.
                bundle.putString("supplyId", supplyId);
                UiManager.startActivity(mActivity, SupplyReportActivity.class, bundle);
                break;
            }
            case R.id.ll_service:
                CallPhoneUtils.DIALPhone(mActivity,
                        getResources().getString(R.string.custom_phone));
                break;
            case R.id.ll_share: {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    // return and break have the same effect in this switch, because nothing
                    // follows it in the method.
                    return;
                }
                if (entity == null) {
                    return;
                }
                share();
                break;
            }

            case R.id.id_iv_shelter_contact:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    break;
                }
                if (entity != null) {
                    getShelterContact();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取联系人电话
     */
    private void getShelterContact() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The request sends the listing id from entity and the stored user id, which becomes ""
        // when none is saved.
        params.put("supplyId", entity.getId());
        params.put("userId", "" + SPUtils.get(JGApplication.context, "userId", ""));

        OkHttpUtils
                .get()
                .url(InterfaceUrl.getInterfaceUrl("/supply/getUserPhone"))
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

                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // On success the fetched number is shown and saved into entity, so the
                        // phone case dials it; the contact row then replaces the cover.
                        if ("000".equals(baseBean.getCode())) {
                            mTvContactInformation.setText("联系电话：" + baseBean.getData());
                            entity.setUserPhone(baseBean.getData());
                            mLlContact.setVisibility(View.VISIBLE);
                            mIvShelterContact.setVisibility(View.GONE);
                        } else {
                            // Any other code passes the listing and the whole response to
                            // SetViewPermissionDialogUtils, which decides what the user sees.
                            SetViewPermissionDialogUtils setViewPermissionDialogUtils = new SetViewPermissionDialogUtils(mActivity);
                            setViewPermissionDialogUtils.setSupplyDemandDetailsContactInformation(entity, baseBean);

                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled; the right image also reaches this method but does
        // nothing.
        if (v.getId() == R.id.title_left_imageview) {
            finish();
        }
    }

    public static final int REQUEST_CODE_PREVIEW = 101;

    /**
     * Returning true opts this screen into EventBus registration, which is how onEvent receives
     * SupplyDemandRefreshBus posts.
     */
    @Override
    protected boolean registerEventBus() {
        return true;
    }


    /**
     * MAIN delivery runs the reload on the UI thread; a refresh also covers the contact again and
     * fetches recommendations again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus bus) {
        // 收到刷新通知后重新加载详情
        loadData();
    }


}
