/*
 * Shows a paged list of company cards with area and identity filters, a scrolling notice list and
 * an advertisement banner. loadData fetches pages of ten from /card/getList using the page counter
 * and the district and identityID filters. The refresh and LoadMore flags, set by whatever started
 * the request, decide in onResponse whether the page replaces or extends businessCardBeanList.
 * Both flags are cleared after every response, and onPageFailed clears them after failures.
 * Choosing a filter stores it and calls autoRefresh, which comes back through onRefresh at page 0.
 * Tapping a card fetches its details and either opens BusinessCardDetailsActivity or shows a
 * permission dialog.
 */
package com.tellalin.rubber.ui.activity.businesscard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.arealibrary.view.AreaLinkageMenuPoup;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.businesscard.BusinessCardRecyclerAdapter;
import com.tellalin.rubber.adapter.mine.NoticeNewsRecyclerAdapter;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.advertisement.AdvertisementBean;
import com.tellalin.rubber.entity.advertisement.NoticeBean;
import com.tellalin.rubber.entity.advertisement.NoticeListBean;
import com.tellalin.rubber.entity.businesscard.BusinessCardBean;
import com.tellalin.rubber.entity.businesscard.BusinessCardListBean;
import com.tellalin.rubber.entity.businesscard.CardDetailBean;
import com.tellalin.rubber.utlis.CheckLoginDialog;
import com.tellalin.rubber.utlis.SetAdvertisementViewUtil;
import com.tellalin.rubber.utlis.SetViewPermissionDialogUtils;
import com.tellalin.rubber.view.AutoPollRecyclerView;
import com.tellalin.rubber.view.TitleBuilderView;
import com.tellalin.rubber.view.WrapContentLinearLayoutManager;
import com.tellalin.rubber.view.popup.MyIdentityPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 企业名片列表
 */
public class BusinessCardListActivity extends MyBaseActivity implements View.OnClickListener,
        AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener, MyIdentityPopupWindow.OnIdentityPopClickListener {

    /**
     * Adapter over businessCardBeanList itself, so changing that list and calling
     * notifyDataSetChanged updates the screen.
     */
    BusinessCardRecyclerAdapter businessCardRecyclerAdapter;

    @BindView(R.id.id_tv_select_area)
    TextView mAreaNameTv;//区域筛选

    @BindView(R.id.id_tv_select_identity)
    TextView mIdentityNameTv;//身份筛选

    @BindView(R.id.id_iv_select_classify)
    ImageView mIdentityIv;//身份筛选

    @BindView(R.id.id_iv_select_area)
    ImageView mAreaIv;//区域筛选

    @BindView(R.id.id_recycler_view_business_card)
    RecyclerView mRecyclerViewBusinessCard;

    @BindView(R.id.id_smart_refresh_layout_business_card)
    SmartRefreshLayout mSmartRefreshLayoutBusinessCard;
    @BindView(R.id.id_tv_news_express_news)
    AutoPollRecyclerView mRecyclerViewNewsExpressNews;//通知公告

    private AreaLinkageMenuPoup mAreaPopupWindow;
    private MyIdentityPopupWindow mIdentityPopupWindow;


    /**
     * Rows on screen. Changed only in loadData's onResponse.
     */
    List<BusinessCardBean> businessCardBeanList = new ArrayList<>();
    /**
     * These flags mark what kind of request is in flight and are read only when its response
     * arrives. If neither is set, the returned page is dropped.
     */
    boolean LoadMore = false;
    boolean refresh = false;
    /**
     * Zero-based page sent with each request. It is reset to 0 by a refresh, raised by one for
     * load-more and lowered again when a load-more fails.
     */
    private int page = 0;
    /**
     * Empty means no area filter; the area "全国" is stored as empty.
     */
    private String district = "";//用于搜索的区域名
    /**
     * Sent as the userType parameter. Empty means all identities.
     */
    private String identityID = "";//用于搜索的身份
    private String userType = "";

    private ArrayList<String> imageList;
    private List<AdvertisementBean> content;

    @Override
    protected int initLayout() {
        return R.layout.activity_business_card_list;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        // Vertical list for the cards.
        LinearLayoutManager linearLayoutManagerBusinessCard = new LinearLayoutManager(mActivity);
        linearLayoutManagerBusinessCard.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewBusinessCard.setLayoutManager(linearLayoutManagerBusinessCard);
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("企业库")
                .setLeftTextOrImageListener(this);
        // Both filter arrows start pointing down, and each popup is given its arrow view.
        mIdentityIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        mAreaIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, mAreaIv);
        mIdentityPopupWindow = new MyIdentityPopupWindow(mActivity, mIdentityIv);


        // Horizontal layout for the notice row.
        WrapContentLinearLayoutManager mNList = new WrapContentLinearLayoutManager(mActivity);
        mNList.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewNewsExpressNews.setLayoutManager(mNList);
    }

    @Override
    protected void initData() {
        // The adapter exists before the first request, so onResponse can fill it.
        setBusinessCardRecyclerAdapter();
        page = 0;
        loadData();
        setNoticeList();
        BannerView mIvAdvertisement = findViewById(R.id.id_iv_advertisement);
        // onRefresh repeats this same call, so a pull to refresh reloads the banner too.
        new SetAdvertisementViewUtil(mActivity,mIvAdvertisement,5,2).loadSupplyDemandAdvertisement("3",String.valueOf(Integer.MAX_VALUE));
        // Setting refresh after loadData still works because the flag is read only in the
        // response, so the first page replaces the empty list.
        refresh = true;

    }

    /**
     * 设置通知公告
     */
    private void setNoticeList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("annPosition", "3");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/ann/getList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("公告列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("公告列表" + response);
                        NoticeListBean noticeListBean = JSON.parseObject(response, NoticeListBean.class);
                        // Only the code "000" counts as success. Any other code leaves the notice
                        // row as it was.
                        if ("000".equals(noticeListBean.getCode())) {
                            List<NoticeBean> result = noticeListBean.getData().getContent();
                            // A null or empty result hides the row instead of leaving a blank
                            // strip.
                            if (result != null && result.size() > 0) {

                                mRecyclerViewNewsExpressNews.setVisibility(View.VISIBLE);
                                setNewsExpressNewsAdapter(result);
                            } else {
                                mRecyclerViewNewsExpressNews.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Builds a new adapter for each result, sets it on the notice view and then calls start on
     * that view.
     */
    private void setNewsExpressNewsAdapter(List<NoticeBean> newsList) {
        NoticeNewsRecyclerAdapter noticeNewsRecyclerAdapter = new NoticeNewsRecyclerAdapter(mActivity, newsList);
        mRecyclerViewNewsExpressNews.setAdapter(noticeNewsRecyclerAdapter);
        mRecyclerViewNewsExpressNews.start();
    }


    private void setBusinessCardRecyclerAdapter() {

        businessCardRecyclerAdapter = new BusinessCardRecyclerAdapter(mActivity, businessCardBeanList);
        mRecyclerViewBusinessCard.setAdapter(businessCardRecyclerAdapter);
        // position indexes businessCardBeanList, the same list the adapter shows.
        businessCardRecyclerAdapter.setOnItemClickListener((itemView, position) -> {
            // Returns early if the login check fails. The double-click guard then ensures two
            // quick taps send only one detail request.
            if (!CheckLoginDialog.againJudgeLogin(mActivity)) return;
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            getBusinessCardDetails(position);
        });
    }
    String id;

    /**
     * Requests details by the card's userId with the access token in the header. On "000" it
     * passes userId and the parsed bean under the keys BusinessCardDetailsActivity reads. Any
     * other code passes the list item and the response to the permission dialog. Network errors
     * are only logged.
     */
    private void getBusinessCardDetails(int position) {
        BusinessCardBean businessCardBean = businessCardBeanList.get(position);
        id = businessCardBeanList.get(position).getId();
        String userId = businessCardBean.getUserId();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        OkHttpUtils
                .post()
                .url(InterfaceUrl.getInterfaceUrl("/card/getDetail"))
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
                        CardDetailBean cardDetailBean = JSON.parseObject(response, CardDetailBean.class);
                        if ("000".equals(cardDetailBean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", userId);
                            bundle.putSerializable("cardDetailBean", cardDetailBean);
                            UiManager.startActivity(mActivity, BusinessCardDetailsActivity.class, bundle);
                        } else {
                            new SetViewPermissionDialogUtils(mActivity).setBusinessCardViewPermissionDialog(businessCardBean, cardDetailBean);
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        //区域选择
        mAreaPopupWindow.setOnAreaPopClickListener(this);
        //身份选择
        mIdentityPopupWindow.setOnIdentityPopClickListener(this);
        mSmartRefreshLayoutBusinessCard.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before loadData so the request asks for the next page. LoadMore
                // is set afterwards, since it is read only when the response arrives.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 0 and also reloads the banner.
                page = 0;
                loadData();
                refresh = true;
                BannerView mIvAdvertisement = findViewById(R.id.id_iv_advertisement);
                new SetAdvertisementViewUtil(mActivity,mIvAdvertisement,5,2).loadSupplyDemandAdvertisement("3",String.valueOf(Integer.MAX_VALUE));

            }
        });

    }

    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        // Each request asks for ten rows. An empty district or userType leaves that filter open.
        map.put("size", "10");
        map.put("page", "" + page);
        map.put("district", district);
        map.put("userType", identityID);
        LogUtils.i(map.toString());

        OkHttpUtils
                .get()
                .url(InterfaceUrl.getInterfaceUrl("/card/getList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        onPageFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BusinessCardListBean businessCardListBean = JSON.parseObject(response, BusinessCardListBean.class);
                        if ("000".equals(businessCardListBean.getCode())) {
                            List<BusinessCardBean> content = businessCardListBean.getData().getContent();

                            // Rebuilds the adapter if it is missing, so the list updates below
                            // always have one.
                            if (businessCardRecyclerAdapter == null) {
                                setBusinessCardRecyclerAdapter();
                            }
                            // A refresh replaces all rows, so rows from an old filter disappear. A
                            // load-more appends after the rows already shown.
                            if (refresh) {
                                businessCardBeanList.clear();
                                businessCardBeanList.addAll(content);
                                businessCardRecyclerAdapter.notifyDataSetChanged();
                            }
                            if (LoadMore) {
                                businessCardBeanList.addAll(content);
                                businessCardRecyclerAdapter.notifyDataSetChanged();
                            }
                            refresh = false;
                            LoadMore = false;
                            // Both indicators are finished whatever the request kind, which ends
                            // the one that is active.
                            mSmartRefreshLayoutBusinessCard.finishRefresh(true);
                            mSmartRefreshLayoutBusinessCard.finishLoadMore(true);
                            // getLast marks the server's final page. The footer is then told there
                            // is no more data to load.
                            if (businessCardListBean.getData().getLast()) {
                                mSmartRefreshLayoutBusinessCard.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            onPageFailed();
                        }
                    }
                });
    }

    /**
     * Ends a page request that failed or was refused.
     */
    private void onPageFailed() {
        // A failed load-more gives its page back, so the next pull asks for it again.
        if (LoadMore) page--;
        refresh = false;
        LoadMore = false;
        // Passing false ends both indicators as failed. For example, if a load-more for page 3
        // fails, page returns to 2 and the next pull asks for page 3 again.
        mSmartRefreshLayoutBusinessCard.finishRefresh(false);
        mSmartRefreshLayoutBusinessCard.finishLoadMore(false);
    }

    @Override
    public void onClick(View v) {
        // In the shown code this listener is set only on the title bar's left control, so any
        // click closes the screen.
        finish();
    }

    @OnClick({R.id.id_rl_select_area, R.id.id_rl_select_identity})
    public void onViewClicked(View view) {
        // Each filter row toggles its popup: a tap shows it if hidden and dismisses it if showing.
        switch (view.getId()) {
            //身份筛选
            case R.id.id_rl_select_identity:
                if (!mIdentityPopupWindow.isShowing()) {
                    mIdentityPopupWindow.show(view, 0, 1);
                } else {
                    mIdentityPopupWindow.dismiss();
                }
                break;
            //区域选择
            case R.id.id_rl_select_area:
                if (!mAreaPopupWindow.isShowing()) {
                    mAreaPopupWindow.show(view, 0, 1);
                } else {
                    mAreaPopupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }


    /**
     * @param para 区域筛选
     */
    @Override
    public void OnLinkageMenuClickListener(String para, String areaName) {
        // The label shows the chosen name, but "全国" is sent as an empty district, meaning no area
        // filter. para is not used. autoRefresh resets the list to page 0 with the new filter.
        mAreaNameTv.setText(areaName);
        district = areaName;
        if ("全国".equals(areaName)) {
            district = "";
        }
        mSmartRefreshLayoutBusinessCard.autoRefresh();
        mAreaPopupWindow.dismiss();
    }

    @Override
    public void OnIdentityPopClickListener(String identityName) {
        // An empty name is ignored, so the label and the filter stay as they were.
        if (TextUtils.isEmpty(identityName)) return;
        mIdentityNameTv.setText(identityName);

        // "全部" clears the identity filter. Any other name is sent as is in the userType parameter.
        if ("全部".equals(identityName)) {
            identityID = "";
        } else {
            identityID = identityName;
        }
        mSmartRefreshLayoutBusinessCard.autoRefresh();

        mIdentityPopupWindow.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the popups and drops their references when the activity is destroyed.
        if (mAreaPopupWindow != null) {
            mAreaPopupWindow.dismiss();
            mAreaPopupWindow = null;
        }
        if (mIdentityPopupWindow != null) {
            mIdentityPopupWindow.dismiss();
            mIdentityPopupWindow = null;
        }
    }
}
