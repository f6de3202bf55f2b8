/*
 * Builds the home screen from several independent server requests and routes its taps to other
 * screens. initView applies remote config (video entry or demand entry, whether the banner can be
 * closed) and sets up layout managers. initData attaches the offer, supply and demand adapters to
 * list fields that the request callbacks later clear and refill in place, then calls loadData.
 * loadData sends the notice, offer, supply, demand, company and futures requests; pull-to-refresh
 * runs it again, but the banner request runs only once, from initData. The banner request first
 * checks a dismissal flag and timestamp in shared preferences, and the banner close button writes
 * them.
 */
package com.tellalin.rubber.ui.fragment.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.CallPhoneUtils;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.ImageAdapter;
import com.tellalin.rubber.adapter.businesscard.HomeCompanyAdapter;
import com.tellalin.rubber.adapter.mine.NoticeNewsRecyclerAdapter;
import com.tellalin.rubber.adapter.offer.FutureListAdapter;
import com.tellalin.rubber.adapter.offer.HomeOfferRecyclerAdapter;
import com.tellalin.rubber.adapter.supply.HomeDemandAdapter;
import com.tellalin.rubber.adapter.supply.HomeSupplyRecyclerAdapter;
import com.tellalin.rubber.bus.MinaSwitchFragmentBus;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.BaseBean;
import com.tellalin.rubber.entity.FutureListBean;
import com.tellalin.rubber.entity.advertisement.AdvertisementBean;
import com.tellalin.rubber.entity.advertisement.AdvertisementListBean;
import com.tellalin.rubber.entity.advertisement.NoticeBean;
import com.tellalin.rubber.entity.advertisement.NoticeListBean;
import com.tellalin.rubber.entity.businesscard.BusinessCardBean;
import com.tellalin.rubber.entity.businesscard.HomeCompanyBean;
import com.tellalin.rubber.entity.businesscard.PowerfulEnterpriseListBean;
import com.tellalin.rubber.entity.offer.LikeOfferBean;
import com.tellalin.rubber.entity.offer.OfferBean;
import com.tellalin.rubber.entity.supply.SupplyDemandBean;
import com.tellalin.rubber.entity.supply.SupplyDemandRecommendBean;
import com.tellalin.rubber.ui.activity.businesscard.BusinessCardListActivity;
import com.tellalin.rubber.ui.activity.businesscard.CompanyDetailsListActivity;
import com.tellalin.rubber.ui.activity.businesscard.RecommendCompanyActivity;
import com.tellalin.rubber.ui.activity.businesscard.RecommendCompanyDetailActivity;
import com.tellalin.rubber.ui.activity.circle.CircleListActivity;
import com.tellalin.rubber.ui.activity.demand.DemandDetailsActivity;
import com.tellalin.rubber.ui.activity.mine.CustomerServiceActivity;
import com.tellalin.rubber.ui.activity.offer.OfferDetailsActivity;
import com.tellalin.rubber.ui.activity.supply.SupplyDetailsActivity;
import com.tellalin.rubber.ui.activity.supply.SupplyListActivity;
import com.tellalin.rubber.ui.activity.video.VideoActivity;
import com.tellalin.rubber.utlis.AdClickUitls;
import com.tellalin.rubber.utlis.CheckLoginDialog;
import com.tellalin.rubber.utlis.SetViewPermissionDialogUtils;
import com.tellalin.rubber.utlis.SharedPreferencesHelper;
import com.tellalin.rubber.view.AutoPollRecyclerView;
import com.tellalin.rubber.view.WrapContentLinearLayoutManager;
import com.tellalin.rubber.view.dialog.NoticeNewsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页
 */
public class HomePageFragment extends BaseFragment {

    /**
     * Ads from the last successful ad request. A banner position is used directly as an index into
     * this list in onBannerClick, so it must stay in step with imageList, which is built from it
     * in the same order.
     */
    private List<AdvertisementBean> content;

    /**
     * Configured only in setActiveBannerAdapter, after the ad request has returned at least one
     * ad.
     */
    @BindView(R.id.mBanner)
    Banner mBanner;

    /* 供应*/
    @BindView(R.id.id_recycler_view_supply)
    RecyclerView mRecyclerViewSupply;

    /*求购*/
    @BindView(R.id.id_recycler_view_demand)
    RecyclerView mRecyclerViewDemand;

    /**
     * Demand entry container. It is visible only when the video module is off, and it trades
     * places with llVideo in initView.
     */
    @BindView(R.id.id_ll_demand)
    View id_ll_demand;

    /*报价*/
    @BindView(R.id.id_recycler_view_offer)
    RecyclerView mRecyclerViewOffer;

    /*新闻快讯 - news and express news*/
    @BindView(R.id.id_tv_news_express_news)
    AutoPollRecyclerView mRecyclerViewNewsExpressNews;

    /**
     * Video entry. It is shown only when the remote config enables the video module, and tapping
     * it still requires login (see onClick).
     */
    @BindView(R.id.ll_video)
    View llVideo;

    /**
     * Wrapper around the company section. It is hidden on a failed or non-success company request,
     * and shown or hidden by whether the merged businessCardBeans list has entries.
     */
    @BindView(R.id.id_ll_home_business_car)
    LinearLayout mLlHomeBusinessCar;

    /**
     * Vertical list backed by companyAdapter. Its rows come from businessCardBeans after
     * getCompanyList has merged both company requests.
     */
    @BindView(R.id.rlv_company)
    RecyclerView rlvCompany;

    /**
     * Futures section wrapper. It is hidden when the futures request succeeds but returns null
     * data or empty content; on a network error it is left as it is.
     */
    @BindView(R.id.id_ll_home_futures)
    LinearLayout id_ll_home_futures;

    @BindView(R.id.rlv_futures)
    RecyclerView rlvFutures;

    /**
     * The three adapters wrap offerList, supplyDemandBeanList and demandBeanList. The callbacks
     * update those lists with clear and addAll and then notify, so the adapters keep seeing the
     * same instances.
     */
    private HomeOfferRecyclerAdapter offerRecyclerAdapter;
    private HomeSupplyRecyclerAdapter supplyRecyclerAdapter;
    private HomeDemandAdapter demandRecyclerAdapter;

    @BindView(R.id.id_smart_refresh_layout_home_page)
    SmartRefreshLayout mSmartRefreshLayoutHomePage;

    /**
     * Supply rows shared with supplyRecyclerAdapter. It is never reassigned, only cleared and
     * refilled, and the supply click handler reads ids from it by adapter position.
     */
    private List<SupplyDemandBean> supplyDemandBeanList = new ArrayList<>();
    /**
     * Demand rows shared with demandRecyclerAdapter, refilled in place by getDemandList. The
     * demand click handler reads ids from it by position.
     */
    private List<SupplyDemandBean> demandBeanList = new ArrayList<>();
    /**
     * Offer rows shared with offerRecyclerAdapter. getOfferDetails reads the tapped item from it
     * by adapter position.
     */
    private List<OfferBean> offerList = new ArrayList<>();
    /**
     * Merged company list. getTopCompanyList clears it and adds the top manufacturers;
     * getCompanyList then appends the recommended companies and hands the whole list to
     * companyAdapter.
     */
    private List<BusinessCardBean> businessCardBeans = new ArrayList<>();

    @BindView(R.id.id_iv_horn)
    ImageView mIvHorn;

    private HomeCompanyAdapter companyAdapter;

    private FutureListAdapter futureListAdapter;

    /**
     * Banner close button. It is visible only when the remote ad-block switch is on, the same
     * switch that makes homePageAdvertisement set the preference keys below.
     */
    @BindView(R.id.id_tv_close)
    TextView id_tv_close;

    /**
     * Container around the banner and its close button. It is hidden when the banner has been
     * dismissed, when the ad list is empty, or right after the user confirms closing it.
     */
    @BindView(R.id.rl_banner)
    View rl_banner;

    /**
     * Preference key for the time the banner was dismissed. It is set to "7Time" only when the
     * ad-block switch is on, and the close dialog writes the current time under it.
     */
    private String keyTime;

    /**
     * Preference key for the dismissed flag of ad position 7. It is written by the close dialog
     * and read and reset by homePageAdvertisement.
     */
    private String keyPosition;
    /**
     * Picture URLs of the ads in content, in the same order, so banner position i shows the
     * picture of content.get(i).
     */
    ArrayList<String> imageList;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_home_page;
    }


    /**
     * Applies remote config before any data loads and prepares the lists. initListener registers a
     * click listener on companyAdapter, so it depends on this method having created that adapter
     * first.
     */
    @Override
    protected void initView() {
        // The video module flag decides which of the two entries is visible: the video entry, or
        // the demand entry in its place.
        if (JGApplication.getConfigSystem().getData().isVideoModule()) {
            llVideo.setVisibility(View.VISIBLE);
            id_ll_demand.setVisibility(View.GONE);
        } else {
            llVideo.setVisibility(View.GONE);
            id_ll_demand.setVisibility(View.VISIBLE);
        }
        // 适配器 默认从上到下
        WrapContentLinearLayoutManager lineLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        // 设置属性
        lineLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // 布局管理器
        mRecyclerViewNewsExpressNews.setLayoutManager(lineLayoutManager);

        // The company and futures lists use plain vertical managers. Their adapters are created
        // here rather than in initData because the responses only swap in new data with setList or
        // setNewInstance.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        rlvCompany.setLayoutManager(linearLayoutManager);
        companyAdapter = new HomeCompanyAdapter();
        rlvCompany.setAdapter(companyAdapter);

        LinearLayoutManager futuresManager = new LinearLayoutManager(mActivity);
        rlvFutures.setLayoutManager(futuresManager);
        futureListAdapter = new FutureListAdapter();
        rlvFutures.setAdapter(futureListAdapter);

        // 推荐报价 布局管理器
        LinearLayoutManager offerLayoutManager = new LinearLayoutManager(mActivity);
        offerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewOffer.setLayoutManager(offerLayoutManager);

        // 供应信息 布局管理器
        LinearLayoutManager supplyLayoutManager = new LinearLayoutManager(mActivity);
        supplyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewSupply.setLayoutManager(supplyLayoutManager);

        LinearLayoutManager demandLayoutManager = new LinearLayoutManager(mActivity);
        demandLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewDemand.setLayoutManager(demandLayoutManager);
        // The close button appears under the same switch that enables the dismissal check in
        // homePageAdvertisement.
        if (JGApplication.getConfigSystem().getData().getAdBlockSwitch()) {
            id_tv_close.setVisibility(View.VISIBLE);
        } else {
            id_tv_close.setVisibility(View.GONE);
        }

        // Asks for confirmation before closing the banner. On confirm it stores the flag and the
        // current time, and homePageAdvertisement reads both on the next load to keep the banner
        // hidden for the configured number of days.
        id_tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                generalDialog.setContentTxt("是否关闭广告。");
                generalDialog.setYesTxt("确定");
                generalDialog.setCureTxt("取消");
                generalDialog.setOnSureButtonClickListener(dialog -> {
                    dialog.dismiss();
                    // The flag and the timestamp are written together. The flag alone would hide
                    // the banner, but the elapsed-days check in homePageAdvertisement measures
                    // from this timestamp.
                    SharedPreferencesHelper.saveBannerView(keyPosition, true);
                    SharedPreferencesHelper.saveBannerViewTime(keyTime, System.currentTimeMillis());
                    // Hides the banner immediately instead of waiting for the next load to apply
                    // the stored flag.
                    rl_banner.setVisibility(View.GONE);
                });
                generalDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
                generalDialog.show();
            }
        });
    }


    /**
     * Adapters are attached before loadData, so the response callbacks normally find them ready
     * and only refill the lists. The banner request runs only from here; onRefresh calls loadData
     * alone, so a refresh does not fetch ads again.
     */
    @Override
    protected void initData() {
        homePageAdvertisement();
        setOfferRecyclerAdapter();
        setSupplyRecyclerAdapter();
        setDemandRecyclerAdapter();
        loadData();
    }

    /**
     * 首页-广告类型
     */
    private void homePageAdvertisement() {
        // When ad blocking is enabled remotely, a stored dismissal suppresses the ad request until
        // enough days have passed. Example: closed 2.5 days ago with adBlockDays reported as 0.
        // The limit defaults to 3, 2.5 > 3 is false, so the banner is hidden and the method
        // returns without a request. At 4 days the flag is cleared and the request goes ahead.
        if (JGApplication.getConfigSystem().getData().getAdBlockSwitch()) {
            keyPosition = "7Position";
            keyTime = "7Time";
            boolean bannerView = SharedPreferencesHelper.getBannerView(keyPosition);
            if (bannerView) {
                long BannerViewTime = SharedPreferencesHelper.getBannerViewTime(keyTime);
                // Converts elapsed milliseconds to fractional days. For example, 129,600,000 ms /
                // 1000 / 60 / 60 / 24 = 1.5 days.
                float TimeDays = (System.currentTimeMillis() - BannerViewTime) / 1000.0f / 60.0f / 60.0f / 24.0f;
                //这里默认设置三天展示一次
                int adBlockDays = JGApplication.getConfigSystem().getData().getAdBlockDays();
                // A zero from the config is treated as unset and replaced by three days.
                adBlockDays = adBlockDays==0?3:adBlockDays;
                if (TimeDays > adBlockDays) {
                    // Only the flag is reset here; visibility is not changed, and the response
                    // handling below hides the banner if no ads come back.
                    SharedPreferencesHelper.saveBannerView(keyPosition, false);
                } else {
                    rl_banner.setVisibility(View.GONE);
                    return;
                }
            } else {
                rl_banner.setVisibility(View.VISIBLE);
            }
        }
        // Ad position 7 matches the keys above. The request asks for page "0" with size 10 and
        // material type "2", and it is sent without an Authorization header.
        Map<String, String> params = new HashMap<>();
        //广告位置
        params.put("position", "7");
        //每页大小
        params.put("size", "10");
        //页码
        params.put("page", "0");
        //广告素材类型
        params.put("type", "2");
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
                        LogUtils.i("广告列表" + response);
                        // Only the success code "000" leads to banner setup. Other codes, and
                        // network errors that are only logged, leave the banner container as it
                        // is.
                        AdvertisementListBean advertisementListBean = JSON.parseObject(response, AdvertisementListBean.class);
                        if ("000".equals(advertisementListBean.getCode())) {
                            content = advertisementListBean.getData().getContent();
                            // A null or empty ad list hides the container and skips banner setup.
                            // content has still been assigned, but no banner items exist to be
                            // clicked.
                            if (content == null || content.size() <= 0) {
                                rl_banner.setVisibility(View.GONE);
                                return;
                            }
                            setHomePageAdvertisement();
                        }
                    }
                });
    }

    /**
     * Maps each ad to its picture URL while keeping content's order, so a banner click position
     * points at the same ad in onBannerClick.
     */
    private void setHomePageAdvertisement() {
        imageList = new ArrayList<>();
        Iterator<AdvertisementBean> iterator = content.iterator();
        while (iterator.hasNext()) {
            AdvertisementBean advertisementBean = iterator.next();
            imageList.add(advertisementBean.getPic());
        }
        // The caller returns early on an empty content list, so here imageList has one URL per ad.
        // The adapter is installed below in either case.
        if (imageList.isEmpty()) {
            rl_banner.setVisibility(View.GONE);
        }
        //添加Banner数据
        setActiveBannerAdapter(imageList);

    }

    /**
     * 推荐报价
     */
    private void setOfferRecyclerAdapter() {
        // The adapter holds offerList itself. A tap must first pass the login check, then the
        // double-click guard, and only then fetches the quote detail.
        offerRecyclerAdapter = new HomeOfferRecyclerAdapter(mActivity, offerList);
        mRecyclerViewOffer.setAdapter(offerRecyclerAdapter);
        offerRecyclerAdapter.setOnItemClickListener((view, adapterPosition) -> {
            // If the user is not logged in, againJudgeLogin returns false and the tap ends here,
            // before any request is sent.
            if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                return;
            }
            if (NoDoubleClickUtils.isDoubleClick()) return;

            getOfferDetails(adapterPosition);

        });
    }

    /**
     * 获取报价详情
     *
     * @param position
     */
    private void getOfferDetails(int position) {
        // The tapped item is captured before the request, so both branches get the same item even
        // if a refresh replaces offerList before the response arrives.
        OfferBean item = offerList.get(position);
        // The quote id is sent as the priceId string. Unlike the list requests, this call always
        // sends the Authorization header, because it is reached only after the login check.
        String id = "" + item.getId();
        Map<String, String> params = new HashMap<>();
        params.put("priceId", id);
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/price/getDetail"))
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
                        // On success the returned data string is passed on as "url", together with
                        // the tapped item's id, category and share fields. Any other code passes
                        // the response and the item to SetViewPermissionDialogUtils instead of
                        // opening the detail screen.
                        if ("000".equals(baseBean.getCode())) {
                            Bundle bundle = new Bundle();
                            //报价Url，请求报价需要的参数
                            bundle.putString("url", baseBean.getData());
                            // Each value is made a string with + "". A null field therefore
                            // arrives in the Bundle as the text "null" rather than as null.
                            bundle.putString("id", item.getId() + "");
                            bundle.putString("category", item.getCategory() + "");
                            bundle.putString("shareDesc", item.getShareContent() + "");
                            bundle.putString("shareTitle", item.getShareTitle() + "");
                            bundle.putString("shareUrl", item.getShareUrl() + "");
                            UiManager.startActivity(mActivity, OfferDetailsActivity.class, bundle);
                        } else {
                            new SetViewPermissionDialogUtils(mActivity).setOfferViewPermissionDialog(baseBean, item);
                        }
                    }
                });
    }


    /**
     * 供应信息
     */
    private void setSupplyRecyclerAdapter() {
        // Supply taps need no login, only the double-click guard. The id is read from the shared
        // supplyDemandBeanList at the tapped position and passed as "supplyId".
        supplyRecyclerAdapter = new HomeSupplyRecyclerAdapter(mActivity, supplyDemandBeanList);
        mRecyclerViewSupply.setAdapter(supplyRecyclerAdapter);
        supplyRecyclerAdapter.setOnItemClickListener((view, adapterPosition) -> {
            if (NoDoubleClickUtils.isDoubleClick()) return;
            Bundle bundle = new Bundle();
            bundle.putString("supplyId", supplyDemandBeanList.get(adapterPosition).getId() + "");
            UiManager.startActivity(mActivity, SupplyDetailsActivity.class, bundle);
        });
    }

    /**
     * 求购信息
     */
    private void setDemandRecyclerAdapter() {
        // Demand rows use a BaseQuickAdapter-style listener. The id goes under the same "supplyId"
        // key as supply rows, but the screen opened is DemandDetailsActivity.
        demandRecyclerAdapter = new HomeDemandAdapter(demandBeanList);
        mRecyclerViewDemand.setAdapter(demandRecyclerAdapter);
        demandRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int adapterPosition) {
                if (NoDoubleClickUtils.isDoubleClick()) return;
                Bundle bundle = new Bundle();
                bundle.putString("supplyId", demandBeanList.get(adapterPosition).getId() + "");
                UiManager.startActivity(mActivity, DemandDetailsActivity.class, bundle);

            }
        });
    }

    /**
     * Banner 设置
     */
    private void setActiveBannerAdapter(ArrayList<String> imageList) {
        // Registers the banner against the hosting activity's lifecycle and installs a new
        // ImageAdapter each time ads load. The indicator sits on the right, white for the current
        // page and grey for the others.
        mBanner.addBannerLifecycleObserver(getActivity())//添加生命周期观察者
                .setAdapter(new ImageAdapter(imageList))
                .setBannerRound(10f)
                .setIndicator(new CircleIndicator(getActivity()))
                .setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
                .setIndicatorMargins(new IndicatorConfig.Margins(30))
                .setIndicatorSelectedColor(Color.parseColor("#FFFFFF"))
                .setIndicatorNormalColor(Color.parseColor("#999999"));

        // Forwards only the position, which onBannerClick uses to index content. This works
        // because imageList was built from content in the same order.
        mBanner.setOnBannerListener(new OnBannerListener() {

            @Override
            public void OnBannerClick(Object data, int position) {
                onBannerClick(position);
            }

        });
    }


    /**
     * 监听Banner
     */
    private void onBannerClick(int position) {
        // The guard drops rapid repeat taps. Otherwise the ad at the clicked position is handed to
        // AdClickUitls together with the activity.
        if (NoDoubleClickUtils.isDoubleClick()) return;
        AdClickUitls.AdvertisementBean(mActivity, content.get(position));

    }

    /**
     * 设置监听
     */
    @Override
    protected void initListener() {

        // Pull-to-refresh runs loadData, which reloads every section except the banner.
        mSmartRefreshLayoutHomePage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });

        // Load-more is turned off because nothing on this screen requests further pages.
        mSmartRefreshLayoutHomePage.setEnableLoadMore(false);// 禁止加载更多

        // Company taps pass the company's userId as "id". Unlike offer taps, there is no login
        // check and no double-click guard.
        companyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", companyAdapter.getItem(position).getUserId());
                UiManager.startActivity(getActivity(), RecommendCompanyDetailActivity.class, bundle);
            }
        });

    }

    /**
     * 请求数据
     */
    private void loadData() {
        // Sends six requests with no ordering between them; each callback updates only its own
        // section. Offer, supply and demand call finishRefresh on every outcome, and the
        // top-company request does so only on error, so the refresh state depends on whichever of
        // these reports.
        setNoticeList();
        // 获取首页推荐报价列表
        getOfferList();
        // 获取首页推荐供应列表
        getSupplyList();
        // 获取首页推荐求购列表
        getDemandList();

        // 获取名企列表
        getTopCompanyList();

        //期货列表
        getFuturesList();
    }

    /**
     * 名企列表
     */
    private void getTopCompanyList() {
        // Cleared here, before either company request, because getCompanyList appends to it. For
        // example, 2 top manufacturers and 5 recommended companies give 7 rows, with the top ones
        // at indexes 0 and 1.
        businessCardBeans.clear();
        Map<String, String> params = new HashMap<>();
        GetBuilder getBuilder = OkHttpUtils.get();
        // The token header is added only when a token exists, so guests can still load the company
        // lists.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token()))
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());

        getBuilder.url(InterfaceUrl.getInterfaceUrl("/card/getTopManufactor"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("推荐厂家" + e.toString());
                        // On a network error the refresh is marked failed, but the recommended
                        // list is still requested so the section can fill from it alone.
                        mSmartRefreshLayoutHomePage.finishRefresh(false);
                        getCompanyList();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("推荐厂家" + response);
                        PowerfulEnterpriseListBean powerfulEnterpriseListBean = JSON.parseObject(response, PowerfulEnterpriseListBean.class);
                        // A non-success code hides the company section and skips the recommended
                        // request entirely.
                        if ("000".equals(powerfulEnterpriseListBean.getCode())) {
                            // A null or empty top list still goes on to the recommended request;
                            // only non-empty data is added first.
                            if (powerfulEnterpriseListBean.getData() != null && powerfulEnterpriseListBean.getData().size() != 0) {
                                List<BusinessCardBean> topManufactorList = powerfulEnterpriseListBean.getData();
                                businessCardBeans.addAll(topManufactorList);
                            }
                            getCompanyList();
                        } else {
                            mLlHomeBusinessCar.setVisibility(View.GONE);
                        }
                    }
                });
    }


    /**
     * 首页名企推荐列表
     */
    private void getCompanyList() {

        Map<String, String> params = new HashMap<>();
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token()))
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/card/getRecommendList"))
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("推荐厂家" + e.toString());
                        mLlHomeBusinessCar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("推荐厂家" + response);
                        HomeCompanyBean homeCompanyBean = JSON.parseObject(response, HomeCompanyBean.class);
                        if ("000".equals(homeCompanyBean.getCode())) {
                            // Appends rather than replaces, so the top manufacturers added earlier
                            // stay at the front of the merged list.
                            businessCardBeans.addAll(homeCompanyBean.getData());

                            companyAdapter.setList(businessCardBeans);

                            // The section's visibility follows the merged size, so it shows if
                            // either request contributed rows.
                            if (businessCardBeans.size() == 0) {
                                mLlHomeBusinessCar.setVisibility(View.GONE);
                            } else {
                                mLlHomeBusinessCar.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * 期货列表
     */
    private void getFuturesList() {

        Map<String, String> params = new HashMap<>();
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/futures/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("期货列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("期货列表" + response);
                        FutureListBean futureBean = JSON.parseObject(response, FutureListBean.class);
                        if ("000".equals(futureBean.getCode())) {
                            // Non-empty content replaces the adapter data with setNewInstance. A
                            // success with null data or empty content hides the futures section.
                            if (futureBean.getData() != null && futureBean.getData().getContent().size() != 0) {
                                futureListAdapter.setNewInstance(futureBean.getData().getContent());
                            } else {
                                id_ll_home_futures.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * 获取首页推荐公告列表
     */
    private void setNoticeList() {
        Map<String, String> params = new HashMap<>();
        // Notices are requested for slot "7", the same number used for the banner's ad position.
        params.put("annPosition", "7");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/ann/getList"))
                .params(params)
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
                        if ("000".equals(noticeListBean.getCode())) {
                            // A null or empty notice list hides the ticker; otherwise it is shown
                            // and a new adapter is built for this response.
                            List<NoticeBean> noticeBeanList = noticeListBean.getData().getContent();

                            if (noticeBeanList != null && noticeBeanList.size() > 0) {
                                mRecyclerViewNewsExpressNews.setVisibility(View.VISIBLE);
                                // 设置公告列表适配器
                                setNewsExpressNewsAdapter(noticeBeanList);
                            } else {
                                mRecyclerViewNewsExpressNews.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * 首页公告 adapter
     */
    private void setNewsExpressNewsAdapter(List<NoticeBean> noticeBeanList) {
        NoticeNewsRecyclerAdapter noticeNewsRecyclerAdapter = new NoticeNewsRecyclerAdapter(mActivity, noticeBeanList);
        mRecyclerViewNewsExpressNews.setAdapter(noticeNewsRecyclerAdapter);
        noticeNewsRecyclerAdapter.setOnItemClickListener((view, adapterPosition) -> {
            // Positions are reduced modulo the list size, so any position maps to a notice. With 3
            // notices, position 7 reads index 7 % 3 = 1.
            NoticeBean noticeBean = noticeBeanList.get(adapterPosition % noticeBeanList.size());
            // A notice with a phone number dials that number after confirmation. Otherwise the
            // dialog dials the app's custom_phone resource through the project's own
            // CallPhoneUtils.
            if (StringUtils.isNotEmpty(noticeBean.getUserPhone())) {
                NoticeNewsDialog noticeNewsDialog = new NoticeNewsDialog(mActivity);
                noticeNewsDialog.setContentTxt(noticeBean.getTitle());
                noticeNewsDialog.setOnSureButtonClickListener(dialog -> {
                    dialog.dismiss();
                    CallPhoneUtils.DIALPhone(mActivity, noticeBean.getUserPhone());
                });
                noticeNewsDialog.show();
            } else {
                NoticeNewsDialog noticeNewsDialog = new NoticeNewsDialog(mActivity);
                noticeNewsDialog.setContentTxt(noticeBean.getTitle());
                noticeNewsDialog.setOnSureButtonClickListener(dialog -> {
                    dialog.dismiss();
                    com.tellalin.rubber.utlis.CallPhoneUtils.DIALPhone(mActivity, getResources().getString(R.string.custom_phone));
                });
                noticeNewsDialog.show();
            }



        });
        // Called each time notices load, after the new adapter has been attached.
        mRecyclerViewNewsExpressNews.start();

    }

    /**
     * 获取首页推荐报价列表
     */
    private void getOfferList() {

        Map<String, String> params = new HashMap<>();
        LogUtils.i(params.toString());
        // Requested without params or an Authorization header, unlike the detail call made when a
        // row is tapped.
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/price/getNewPriceList"))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("报价列表" + e.toString());
                        mSmartRefreshLayoutHomePage.finishRefresh(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("报价列表" + response);
                        LikeOfferBean likeOfferBean = JSON.parseObject(response, LikeOfferBean.class);
                        if ("000".equals(likeOfferBean.getCode())) {
                            List<OfferBean> offerBeanList = likeOfferBean.getData();
                            // initData normally creates the adapter before this response arrives;
                            // the null check rebuilds and attaches it if it is missing.
                            if (offerRecyclerAdapter == null) {
                                setOfferRecyclerAdapter();
                            }
                            // Clearing and refilling keeps offerList the same instance the adapter
                            // holds, and notifyDataSetChanged then redraws every row.
                            offerList.clear();
                            offerList.addAll(offerBeanList);
                            offerRecyclerAdapter.notifyDataSetChanged();
                        }
                        // Refresh counts as successful only for the "000" code. A failure code
                        // leaves the old rows in place.
                        mSmartRefreshLayoutHomePage.finishRefresh("000".equals(likeOfferBean.getCode()));
                    }
                });
    }


    /**
     * 获取首页推荐供应列表
     */
    private void getSupplyList() {

        // supplyType "2" selects supply items; getDemandList calls the same endpoint with "4" to
        // fill the demand list.
        Map<String, String> params = new HashMap<>();
        //供应类型
        params.put("supplyType", "2");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/supply/getNewSupplyList"))
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("供应列表" + e.toString());
                        mSmartRefreshLayoutHomePage.finishRefresh(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("供应列表" + response);
                        SupplyDemandRecommendBean supplyListBean = JSON.parseObject(response, SupplyDemandRecommendBean.class);
                        if ("000".equals(supplyListBean.getCode())) {
                            List<SupplyDemandBean> supplyList = supplyListBean.getData();
                            if (supplyRecyclerAdapter == null) {
                                setSupplyRecyclerAdapter();
                            }
                            // Refilled in place for the same reason as offerList, since the supply
                            // adapter and the click handler both read this instance.
                            supplyDemandBeanList.clear();
                            supplyDemandBeanList.addAll(supplyList);
                            supplyRecyclerAdapter.notifyDataSetChanged();
                        }
                        mSmartRefreshLayoutHomePage.finishRefresh("000".equals(supplyListBean.getCode()));
                    }
                });
    }

    /**
     * 获取首页推荐采购列表
     */
    private void getDemandList() {

        Map<String, String> params = new HashMap<>();
        //供应类型
        params.put("supplyType", "4");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/supply/getNewSupplyList"))
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("采购列表" + e.toString());
                        mSmartRefreshLayoutHomePage.finishRefresh(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("采购列表" + response);
                        SupplyDemandRecommendBean supplyDemandRecommendBean = JSON.parseObject(response, SupplyDemandRecommendBean.class);
                        if ("000".equals(supplyDemandRecommendBean.getCode())) {
                            List<SupplyDemandBean> demandList = supplyDemandRecommendBean.getData();
                            if (demandRecyclerAdapter == null) {
                                setDemandRecyclerAdapter();
                            }
                            // Refilled in place so demandRecyclerAdapter and the demand click
                            // handler keep reading the same list.
                            demandBeanList.clear();
                            demandBeanList.addAll(demandList);
                            demandRecyclerAdapter.notifyDataSetChanged();
                        }
                        mSmartRefreshLayoutHomePage.finishRefresh("000".equals(supplyDemandRecommendBean.getCode()));
                    }
                });
    }

    /**
     * 圈子数据统计
     */
    private void circleStatistics() {
        // POST with the bearer token. The response is only logged, so a failure here has no
        // visible effect.
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/circle/circleStatistics"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())//need Token
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("圈子点击统计" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("圈子点击统计" + response);
                    }
                });
    }

    /**
     * ButterKnife sends taps on all of the listed views here. The offer and demand entries post
     * MinaSwitchFragmentBus events with 1 and 2 for a subscriber elsewhere; the other cases start
     * activities.
     */
    @OnClick({R.id.id_ll_customer_service, R.id.id_ll_circle, R.id.id_ll_yellow, R.id.id_ll_supply, R.id.id_ll_demand,
            R.id.id_ll_offer, R.id.ll_offer_more, R.id.ll_supply_more, R.id.ll_demand_more, R.id.ll_company_more, R.id.ll_video,
            R.id.clSheBei,
            R.id.clZaiSheng,
            R.id.clKeLi,
            R.id.clLianYou,
            R.id.clXiangJiao,
            R.id.clQiTa,

    })
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.id_ll_customer_service:
                //防止快速创建多个页面
                if (NoDoubleClickUtils.isDoubleClick()) return;
                // Debounced so rapid taps don't open several customer service screens; the screen
                // receives type "CUSTOMER_SERVICE".
                startActivity(new Intent(mActivity, CustomerServiceActivity.class).putExtra("type", "CUSTOMER_SERVICE"));
                break;
            case R.id.id_ll_offer:
            case R.id.ll_offer_more:
                //行情推送
                EventBus.getDefault().post(new MinaSwitchFragmentBus(1));
                break;
            case R.id.id_ll_supply:
            case R.id.ll_supply_more:
                //供应
                UiManager.startActivity(mActivity, SupplyListActivity.class);
                break;
            case R.id.id_ll_demand:
            case R.id.ll_demand_more:
                //采购
                EventBus.getDefault().post(new MinaSwitchFragmentBus(2));
                break;

            case R.id.id_ll_yellow:
                //名片
                UiManager.startActivity(mActivity, BusinessCardListActivity.class);
                break;
            // Opens the circle list and then sends the statistics call, which does not wait for
            // the screen to open.
            case R.id.id_ll_circle:
                //进入圈子
                UiManager.startActivity(mActivity, CircleListActivity.class);
                //圈子点击统计
                circleStatistics();
                break;
            case R.id.ll_company_more:
                UiManager.startActivity(mActivity, RecommendCompanyActivity.class);
                break;
            // Each category tile sends a fixed classification id, which does not follow the order
            // of the annotation: clLianYou 1, clZaiSheng 2, clKeLi 3, clSheBei 4, clXiangJiao 5,
            // clQiTa 6. The id is stored as a Serializable String.
            case R.id.clLianYou:
                bundle = new Bundle();
                bundle.putSerializable("manufacturerClassificationId", "1");
                UiManager.startActivity(mActivity, CompanyDetailsListActivity.class, bundle);
                break;
            case R.id.clZaiSheng:
                bundle = new Bundle();
                bundle.putSerializable("manufacturerClassificationId", "2");
                UiManager.startActivity(mActivity, CompanyDetailsListActivity.class, bundle);
                break;
            case R.id.clKeLi:
                bundle = new Bundle();
                bundle.putSerializable("manufacturerClassificationId", "3");
                UiManager.startActivity(mActivity, CompanyDetailsListActivity.class, bundle);
                break;
            case R.id.clSheBei:
                bundle = new Bundle();
                bundle.putSerializable("manufacturerClassificationId", "4");
                UiManager.startActivity(mActivity, CompanyDetailsListActivity.class, bundle);
                break;
            case R.id.clXiangJiao:
                bundle = new Bundle();
                bundle.putSerializable("manufacturerClassificationId", "5");
                UiManager.startActivity(mActivity, CompanyDetailsListActivity.class, bundle);
                break;
            case R.id.clQiTa:
                bundle = new Bundle();
                bundle.putSerializable("manufacturerClassificationId", "6");
                UiManager.startActivity(mActivity, CompanyDetailsListActivity.class, bundle);
                break;
            case R.id.ll_video:
                // The video screen needs login; if the login check fails, nothing opens.
                if (!CheckLoginDialog.againJudgeLogin(getActivity())) return;
                UiManager.startActivity(mActivity, VideoActivity.class);
                break;
        }
    }
}
