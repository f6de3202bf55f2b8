/*
 * Shows a price-quote screen: a horizontally scrolling notice ticker, a one-row grid of top-level
 * categories and a paged, pull-to-refresh list of quotes filtered by category and search keyword.
 * initData builds the adapters and then fetches categories. A successful category response selects
 * the first category, which resets paging and calls loadData for page 0. The category, keyWord and
 * page fields hold the current query, and the refresh and LoadMore flags tell loadData's response
 * handler whether to replace offerList or append to it. Tapping a quote checks login, fetches its
 * detail and then opens the detail screen or a permission dialog.
 */
package com.tellalin.rubber.ui.fragment.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.CallPhoneUtils;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.mine.NoticeNewsRecyclerAdapter;
import com.tellalin.rubber.adapter.offer.OfferRecyclerAdapter;
import com.tellalin.rubber.adapter.offer.PriceClassifyAdapter;
import com.tellalin.rubber.bus.ShareSuccessBean;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.BaseBean;
import com.tellalin.rubber.entity.advertisement.NoticeBean;
import com.tellalin.rubber.entity.advertisement.NoticeListBean;
import com.tellalin.rubber.entity.classification.AllClassificationBean;
import com.tellalin.rubber.entity.classification.AllClassificationContentBean;
import com.tellalin.rubber.entity.offer.OfferBean;
import com.tellalin.rubber.entity.offer.OfferListBean;
import com.tellalin.rubber.ui.activity.offer.OfferDetailsActivity;
import com.tellalin.rubber.utlis.CheckLoginDialog;
import com.tellalin.rubber.utlis.SetViewPermissionDialogUtils;
import com.tellalin.rubber.utlis.TextAnimation;
import com.tellalin.rubber.view.AutoPollRecyclerView;
import com.tellalin.rubber.view.ClearWriteEditText;
import com.tellalin.rubber.view.TitleBuilderView;
import com.tellalin.rubber.view.WrapContentLinearLayoutManager;
import com.tellalin.rubber.view.dialog.NoticeNewsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: <报价>
 */
public class OfferFragment extends BaseFragment {
    /**
     * Set by a load-more so that the next successful page is appended to offerList; cleared when
     * any page response or failure is handled.
     */
    boolean LoadMore = false;
    /**
     * Set by a refresh or a category change so that the next successful page replaces offerList
     * instead of being appended.
     */
    boolean refresh = false;

    @BindView(R.id.id_tv_news_express_news)
    AutoPollRecyclerView mRecyclerViewNewsExpressNews;
    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_crid_view_classification)
    GridView mGridViewClassification;
    @BindView(R.id.id_tv_search)
    TextView mTvSearch;
    @BindView(R.id.id_recycler_view_offer)
    RecyclerView mRecyclerViewOffer;
    @BindView(R.id.id_smart_refresh_layout_offer)
    SmartRefreshLayout mSmartRefreshLayoutOffer;
    /**
     * Container of the notice ticker; shown only when the notice request returns at least one
     * notice, and hidden on a request error or an empty list.
     */
    @BindView(R.id.ll_tip)
    View ll_tip;


    /**
     * Backing list of offerRecyclerAdapter; it is changed in place and then notified, never
     * replaced by a new list.
     */
    private List<OfferBean> offerList = new ArrayList<>();
    /**
     * Top-level categories shown in the grid, shared the same way with priceClassifyAdapter; the
     * entry at index 0 is selected after each category fetch.
     */
    private List<AllClassificationContentBean> oneLevelClassificationList = new ArrayList<>();
    private OfferRecyclerAdapter offerRecyclerAdapter;

    private TitleBuilderView mTitleView;
    private PriceClassifyAdapter priceClassifyAdapter;

    /**
     * Category id sent with every list request; an empty string when no categories were returned.
     */
    private String category = "";
    /**
     * Title filter sent with every list request; re-read from the search box on each refresh and
     * load-more.
     */
    private String keyWord = "";
    /**
     * Zero-based page index sent to /price/getList. It is reset to 0 on a category change, refresh
     * or search, and incremented by each load-more; a load-more that fails or is refused takes its
     * increment back.
     */
    private int page = 0;

    @Override
    protected void initBundle() {

    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_offer;
    }

    @Override
    protected void initView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewOffer.setLayoutManager(mLayoutManager);

        //初始化头部title
        mTitleView = new TitleBuilderView(getContentView()).setMiddleTitleText("报价");
        //标题右侧文字抖动动画
        TextAnimation.startShakeByProperty(mTitleView.getRight_textview(), 0.8f, 1.2f, 11, 2000);
        mTitleView.getRight_textview().setTextColor(getResources().getColor(R.color.red_ec1010));

        //设置信息动态的布局管理器
        WrapContentLinearLayoutManager mLinearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewNewsExpressNews.setLayoutManager(mLinearLayoutManager);
    }

    @Override
    protected void initData() {
        // Adapters are set before any request is made, so the null checks in the callbacks
        // normally find them already built.
        setOfferRecyclerAdapter();
        setPriceClassifyAdapter();
        // The first quote list load comes from this request's success handler.
        getClassificationModule();

        //设置消息动态的适配器
        setNoticeList();
    }

    /**
     * Fetches notices for position "1" and hands them to the ticker when the code is "000" and the
     * list is not empty; any other code leaves the tip container as it was.
     */
    private void setNoticeList() {
        HashMap<String, String> param = new HashMap<>();
        param.put("annPosition", "1");
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/ann/getList")).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("公告列表" + e.toString());
                ll_tip.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("公告列表" + response);
                NoticeListBean noticeListBean = JSON.parseObject(response, NoticeListBean.class);
                if ("000".equals(noticeListBean.getCode())) {
                    List<NoticeBean> mNoticeList = noticeListBean.getData().getContent();
                    if (null != mNoticeList && mNoticeList.size() > 0) {
                        ll_tip.setVisibility(View.VISIBLE);
                        setNewsExpressNewsAdapter(mNoticeList);
                    } else {
                        ll_tip.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    /**
     * Builds a fresh notice adapter for the given list and starts the ticker. A tapped notice
     * opens a dialog with its title, and the confirm button dials the notice's phone number, or
     * the app's customer phone string when the notice has none.
     */
    private void setNewsExpressNewsAdapter(List<NoticeBean> mnoticList) {
        NoticeNewsRecyclerAdapter mNoticeAdapter = new NoticeNewsRecyclerAdapter(mActivity, mnoticList);
        mRecyclerViewNewsExpressNews.setAdapter(mNoticeAdapter);
        mNoticeAdapter.setOnItemClickListener((view, position) -> {
            // The modulo maps any adapter position back into the list; with 3 notices, a position
            // of 7 picks item 1.
            NoticeBean bean = mnoticList.get(position % mnoticList.size());
            if (StringUtils.isNotEmpty(bean.getUserPhone())) {
                NoticeNewsDialog dialog = new NoticeNewsDialog(mActivity);
                dialog.setContentTxt(bean.getTitle());

                dialog.setOnSureButtonClickListener(dialog1 -> {
                    dialog1.dismiss();
                    CallPhoneUtils.DIALPhone(mActivity, bean.getUserPhone());

                });
                dialog.show();
            } else {
                NoticeNewsDialog dialog = new NoticeNewsDialog(mActivity);
                dialog.setContentTxt(bean.getTitle());
                dialog.setOnSureButtonClickListener(dialog1 -> {
                    dialog1.dismiss();
                    CallPhoneUtils.DIALPhone(mActivity, getResources().getString(R.string.custom_phone));

                });
                dialog.show();
            }
        });
        mRecyclerViewNewsExpressNews.start();
    }

    /**
     * A tap on a quote goes ahead only for a logged-in user and not for a repeated tap, then
     * requests the detail for that row.
     */
    private void setOfferRecyclerAdapter() {

        offerRecyclerAdapter = new OfferRecyclerAdapter(mActivity, offerList);
        mRecyclerViewOffer.setAdapter(offerRecyclerAdapter);
        offerRecyclerAdapter.setOnItemClickListener((view, position) -> {
            if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                return;
            }
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            getOfferDetails(position);
        });
    }

    private void setPriceClassifyAdapter() {
        priceClassifyAdapter = new PriceClassifyAdapter(mActivity, oneLevelClassificationList);
        mGridViewClassification.setAdapter(priceClassifyAdapter);
    }

    //获取详情
    private void getOfferDetails(int position) {
        // The row is looked up at click time and the bean is kept by the callback, so the bundle
        // describes this quote even if the list changes before the response arrives.
        OfferBean bean = offerList.get(position);
        HashMap<String, String> map = new HashMap<>();
        map.put("priceId", bean.getId() + "");
        // The stored access token goes in the Authorization header of the detail request.
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/price/getDetail")).addHeader("Authorization", "bearer" + JGApplication.getAccess_token()).params(map).build().execute(new StringCallback() {


            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // On code "000" the response data becomes the detail screen's url, sent together
                // with the quote's category, id and share fields, all as strings.
                if ("000".equals(baseBean.getCode())) {

                    Bundle bundle = new Bundle();
                    bundle.putString("url", baseBean.getData());
                    bundle.putString("category", bean.getCategory() + "");
                    bundle.putString("id", bean.getId() + "");
                    bundle.putString("shareDesc", bean.getShareContent() + "");
                    bundle.putString("shareTitle", bean.getShareTitle() + "");
                    bundle.putString("shareUrl", bean.getShareUrl() + "");
                    UiManager.startActivity(mActivity, OfferDetailsActivity.class, bundle);
                } else {
                    //传 报价对象
                    new SetViewPermissionDialogUtils(mActivity).setOfferViewPermissionDialog(baseBean, bean);

                }
            }
        });
    }

    //获取分类信息
    private void getClassificationModule() {
        HashMap<String, String> param = new HashMap<>();
        param.put("module", "1");
        // Loads the top-level categories for module "1"; on error nothing is shown and no list
        // load starts from here.
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/category/getList/root/all")).params(param).build().execute(new StringCallback() {


            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("报价分类" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("报价分类" + response);
                AllClassificationBean allClassificationBean = JSON.parseObject(response, AllClassificationBean.class);
                if ("000".equals(allClassificationBean.getCode())) {

                    if (null == priceClassifyAdapter) {
                        setPriceClassifyAdapter();
                    }
                    oneLevelClassificationList.clear();
                    oneLevelClassificationList.addAll(allClassificationBean.getData().getContent());
                    // One column per category keeps every category on a single grid row; 4
                    // categories give 4 columns.
                    mGridViewClassification.setNumColumns(oneLevelClassificationList.size());
                    priceClassifyAdapter.notifyDataSetChanged();
                    // Selecting index 0 loads the first category's quotes from page 0.
                    setOneClassificationData(0);
                }
            }
        });
    }

    //重新设置一级分类的数据
    private void setOneClassificationData(int position) {

        // Switches the query to the category at position, or to no category when the list is
        // empty, then starts over at page 0 in replace mode.
        if (oneLevelClassificationList.size() > 0) {
            category = oneLevelClassificationList.get(position).getId();
        } else {
            category = "";
        }
        page = 0;
        refresh = true;
        // Clears a no-more-data state left by the previous category so that load-more works again
        // for the new one.
        mSmartRefreshLayoutOffer.resetNoMoreData();
        loadData();


    }

    @Override
    protected void initListener() {
        mSmartRefreshLayoutOffer.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // page is advanced before the request and onPageFailed takes the step back if the
                // page fails; page 2 becomes 3 and returns to 2 on an error.
                page++;
                keyWord = mEtSearch.getText().toString().trim();
                loadData();
                // Setting the flag after loadData still takes effect because the response handler
                // reads it only later, when the request completes.
                LoadMore = true;


            }

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Refresh restarts at page 0 with the current, trimmed search text.
                page = 0;
                keyWord = mEtSearch.getText().toString().trim();
                loadData();
                refresh = true;
            }
        });

        // Marks the tapped category as selected, reloads its first page, then redraws the grid to
        // show the new selection.
        mGridViewClassification.setOnItemClickListener((parent, view, position, id) -> {
            priceClassifyAdapter.setSelectedPosition(position);
            setOneClassificationData(position);
            priceClassifyAdapter.notifyDataSetChanged();
        });
    }

    /***
     * 获取报价列表
     */
    private void loadData() {
        // Requests one page of 15 quotes with status "1" for the current category, keyword and
        // page; on success the flags decide whether the page replaces offerList or extends it.
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("category", category);
        params.put("status", "1");
        params.put("size", "15");
        params.put("page", page + "");
        params.put("title", keyWord);
        LogUtils.i(params.toString());
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/price/getList")).params(params).build().execute(new StringCallback() {


            @Override
            public void onError(Call call, Exception e, int id) {

                LogUtils.i("报价列表" + e.toString());
                onPageFailed();

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("报价列表" + response);
                OfferListBean offerListBean = JSON.parseObject(response, OfferListBean.class);
                if ("000".equals(offerListBean.getCode())) {
                    List<OfferBean> offerBeans = offerListBean.getData().getContent();
                    if (null == offerRecyclerAdapter) {
                        setOfferRecyclerAdapter();
                    }
                    // A replace clears offerList first, so 15 shown quotes become the 15 of page
                    // 0; an append after page 1 brings the list to 30.
                    if (refresh) {
                        offerList.clear();
                        offerList.addAll(offerBeans);
                        offerRecyclerAdapter.notifyDataSetChanged();
                    }
                    if (LoadMore) {
                        offerList.addAll(offerBeans);
                        offerRecyclerAdapter.notifyDataSetChanged();
                    }
                    // Both flags and both indicators are reset whichever mode ran, so the next
                    // request starts from a clean state.
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayoutOffer.finishRefresh(true);
                    mSmartRefreshLayoutOffer.finishLoadMore(true);
                    // When the server marks this page as the last one, load-more is switched off;
                    // setOneClassificationData switches it back on.
                    if (offerListBean.getData().getLast()) {
                        mSmartRefreshLayoutOffer.finishLoadMoreWithNoMoreData();
                    }

                } else {
                    // A code other than "000" is handled the same way as a network error.
                    onPageFailed();
                }
            }
        });
    }

    /**
     * Ends a page request that failed or was refused.
     */
    private void onPageFailed() {
        // Only a load-more advanced page, so only a load-more is stepped back; both indicators
        // close as failed.
        if (LoadMore) page--;
        refresh = false;
        LoadMore = false;
        mSmartRefreshLayoutOffer.finishRefresh(false);
        mSmartRefreshLayoutOffer.finishLoadMore(false);
    }

    //搜索
    @OnClick(R.id.id_tv_search)
    public void onViewClicked() {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }

        // The raw text set here is replaced by the trimmed text in onRefresh, which autoRefresh
        // triggers.
        keyWord = mEtSearch.getText().toString();
        if (TextUtils.isEmpty(keyWord)) {
            keyWord = "";
        }
        page = 0;
        mSmartRefreshLayoutOffer.autoRefresh();
    }


    // 分享 刷新页面
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ShareSuccessBean bean) {
        // Only share type "1" reacts: the shared title becomes the search text and the list
        // refreshes from page 0. POSTING runs on the thread that posts the event, so these view
        // updates need the event to be posted on the main thread.
        if ("1".equals(bean.getShareType())) {
            keyWord = bean.getShareTitle();
            mEtSearch.setText(keyWord);
            page = 0;
            mSmartRefreshLayoutOffer.autoRefresh();
        }
    }

}
