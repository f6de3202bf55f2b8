/*
 * Shows a paged, filterable list of supply posts and opens a post's details on tap. Filters come
 * from the search box, a classify popup and an area popup; each change resets page to 0 and calls
 * autoRefresh, whose onRefresh callback runs loadData, while onLoadMore requests the next page.
 * loadData sends keyWord, mClassifyID, district and page as GET parameters, and its response
 * callback uses the refresh and LoadMore flags to decide whether to replace or extend
 * supplyDemandBeanList before finishing the refresh indicators. A SupplyRefreshBus event also
 * forces a refresh.
 */
package com.tellalin.rubber.ui.activity.supply;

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
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.arealibrary.view.AreaLinkageMenuPoup;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.supply.SupplyDemandRecyclerAdapter;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.bus.SupplyRefreshBus;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.advertisement.AdvertisementBean;
import com.tellalin.rubber.entity.supply.SupplyDemandBean;
import com.tellalin.rubber.entity.supply.SupplyDemandListBean;
import com.tellalin.rubber.utlis.CheckLoginDialog;
import com.tellalin.rubber.utlis.SetAdvertisementViewUtil;
import com.tellalin.rubber.utlis.TextAnimation;
import com.tellalin.rubber.view.ClearWriteEditText;
import com.tellalin.rubber.view.TitleBuilderView;
import com.tellalin.rubber.view.popup.SupplyDemandClassifyPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 供应-列表
 */
public class SupplyListActivity extends MyBaseActivity implements View.OnClickListener, AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener, SupplyDemandClassifyPopupWindow.OnSupplyDemandClassifyPopClickListener {
    private TitleBuilderView mTitleView;
    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_tv_search)
    TextView mSearchTv;
    @BindView(R.id.id_tv_select_classify)
    TextView mClassifyNameTv;
    @BindView(R.id.id_iv_select_classify)
    ImageView mClassifyIv;
    @BindView(R.id.id_tv_select_area)
    TextView mAreaNameTv;
    @BindView(R.id.id_iv_select_area)
    ImageView mAreaIv;
    /**
     * Built in initView with their arrow icons; initListener dereferences both, so initView has to
     * run before it.
     */
    private SupplyDemandClassifyPopupWindow mClassifyPopupWindow;
    private AreaLinkageMenuPoup mAreaPopupWindow;

    @BindView(R.id.id_recycler_view_supply)
    RecyclerView mRecyclerViewSupply;
    SupplyDemandRecyclerAdapter supplyDemandRecyclerAdapter;
    List<SupplyDemandBean> supplyDemandBeanList = new ArrayList<>();
    @BindView(R.id.id_smart_refresh_layout_supply)
    SmartRefreshLayout mSmartRefreshLayoutSupply;
    /**
     * Mark which kind of request is in flight: the response callback replaces the list when
     * refresh is set and appends when LoadMore is set, then clears both.
     */
    boolean LoadMore = false;
    boolean refresh = false;
    private int EverySize;
    private ArrayList<String> imageList;
    private List<AdvertisementBean> content;
    /**
     * Filter values sent with every request, empty string included; they stay empty until the user
     * picks or types something.
     */
    private String areaID = "";
    private String mClassifyID = "";
    private String keyWord = "";
    /**
     * Page index sent to the server, 0 being the first page; onLoadMore advances it before
     * requesting and onPageFailed steps it back when a load-more fails.
     */
    private int page = 0;
    private String district = "";

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_list;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewSupply.setLayoutManager(linearLayoutManager);
        mTitleView = new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("供应").setRightText("免费发布")
                .setLeftTextOrImageListener(this)
                .setRightTextListener(this);
        TextView right_textview = mTitleView.getRight_textview();
        TextAnimation.startShakeByProperty(right_textview, 0.8f, 1.2f, 11, 2000);
        right_textview.setTextColor(getResources().getColor(R.color.red_ec1010));
        mClassifyIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        mAreaIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, mAreaIv);
        mClassifyPopupWindow = new SupplyDemandClassifyPopupWindow(mActivity, mClassifyIv);
    }


    @Override
    protected void initData() {
        // A keyWord extra pre-fills the search box and becomes the first query; a missing or empty
        // extra leaves the query empty. The local shadows the field, hence this.keyWord.
        String keyWord = getIntent().getStringExtra("keyWord");
        if (!TextUtils.isEmpty(keyWord)) {
            mEtSearch.setText(keyWord);
            this.keyWord = keyWord;
        } else {
            this.keyWord = "";
        }
        // The adapter exists before the first request, and refresh is set so the first response
        // replaces the empty list instead of matching neither branch and being dropped.
        setSupplyRecyclerAdapter();
        refresh = true;
        page = 0;
        loadData();

        // The advertisement banner loads separately from the list and is loaded again on every
        // pull-to-refresh.
        BannerView bannerView = findViewById(R.id.id_iv_advertisement);
        new SetAdvertisementViewUtil(mActivity, bannerView, 5, 2).loadSupplyDemandAdvertisement("2", "2147483647");

    }

    private void setSupplyRecyclerAdapter() {
        supplyDemandRecyclerAdapter = new SupplyDemandRecyclerAdapter(mActivity, supplyDemandBeanList);
        mRecyclerViewSupply.setAdapter(supplyDemandRecyclerAdapter);
        supplyDemandRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Returns early when isDoubleClick reports a repeat tap, so a quick second tap
                // does not open the screen twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The position indexes supplyDemandBeanList, the list the adapter was built with,
                // and the post's id goes into the bundle under the supplyId key.
                bundle.putString("supplyId", supplyDemandBeanList.get(position).getId());
                UiManager.startActivity(mActivity, SupplyDetailsActivity.class, bundle);
            }
        });

    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        mAreaPopupWindow.setOnAreaPopClickListener(this);
        mClassifyPopupWindow.setSupplyDemandClassifyPopClickListener(this);
        mSmartRefreshLayoutSupply.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page moves ahead before the request: after page 0, the next load asks for
                // page 1, and if it fails onPageFailed returns page to 0 so the next scroll asks
                // for page 1 again.
                page++;
                // The query is re-read from the box, so text typed but never confirmed with the
                // search button still filters later pages.
                keyWord = mEtSearch.getText().toString().trim();
                loadData();
                // Set after loadData returns, which still comes before the response is handled
                // because the request completes asynchronously.
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from the first page and reloads the banner as well as the
                // list.
                page = 0;
                keyWord = mEtSearch.getText().toString().trim();
                loadData();
                BannerView bannerView = findViewById(R.id.id_iv_advertisement);
                new SetAdvertisementViewUtil(mActivity, bannerView, 5, 2).loadSupplyDemandAdvertisement("2", "2147483647");
                refresh = true;

            }

        });

    }


    @OnClick({R.id.id_rl_select_classify, R.id.id_rl_select_area, R.id.id_tv_search})
    public void onViewClicked(View view) {
        // Tapping a filter bar opens its popup, or closes it if it is already showing.
        switch (view.getId()) {
            case R.id.id_rl_select_area://地区
                if (!mAreaPopupWindow.isShowing()) {
                    mAreaPopupWindow.show(view, 0, 1);
                } else {
                    mAreaPopupWindow.dismiss();
                }
                break;
            case R.id.id_rl_select_classify: //分类
                if (!mClassifyPopupWindow.isShowing()) {
                    mClassifyPopupWindow.show(view, 0, 1);
                } else {
                    mClassifyPopupWindow.dismiss();
                }
                break;
            case R.id.id_tv_search://搜索
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // The search button toggles by its label: with the label at 搜索 and the box holding
                // abc, keyWord becomes abc and the label turns to 取消; pressing it again clears the
                // box and query and restores 搜索. An empty box under 搜索 only shows a toast and
                // skips the refresh.
                if ("取消".equals(mSearchTv.getText().toString().trim())) {
                    mEtSearch.setText("");
                    keyWord = "";
                    mSearchTv.setText("搜索");
                } else if ("搜索".equals(mSearchTv.getText().toString().trim())) {
                    keyWord = mEtSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(keyWord)) {
                        ToastUtil.showShort(mActivity, "请输入您要搜索的内容！");
                        return;
                    }
                    mSearchTv.setText("取消");
                }

                if (TextUtils.isEmpty(keyWord)) keyWord = "";
                // Both search and cancel reload from page 0; the onRefresh that autoRefresh
                // triggers reads the box once more, so it sends what the box holds at that moment.
                page = 0;
                mSmartRefreshLayoutSupply.autoRefresh();
                break;

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_imageview://返回
                finish();
                break;
            case R.id.title_right_textview://发布
                //判断登录
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) return;
                // Both checks must return true before the release screen opens; either failing
                // ends the click here.
                if (!CheckLoginDialog.isTheDataPerfect(mActivity)) return;
                UiManager.startActivity(this, SupplyReleaseActivity.class);
                break;
        }
    }

    @Override
    public void OnLinkageMenuClickListener(String areaCode, String district) {
        // The label shows the picked name, but 全国 is stored as an empty district, so choosing it
        // sends no area name with the next request.
        mAreaNameTv.setText(district);
        this.district = district;
        if ("全国".equals(district)) {
            this.district = "";
        }
        page = 0;
        mSmartRefreshLayoutSupply.autoRefresh();
        mAreaPopupWindow.dismiss();
    }

    @Override
    public void OnSupplySeekClassifyPopClickListener(String mClassifyID, String classifyName) {
        LogUtils.e("选择分类" + classifyName);
        mClassifyNameTv.setText(classifyName);
        // The chosen id replaces the previous classify filter; the list then reloads from page 0
        // and the popup closes.
        this.mClassifyID = mClassifyID;
        SaveClassClickLog();
        page = 0;
        mSmartRefreshLayoutSupply.autoRefresh();
        mClassifyPopupWindow.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SupplyRefreshBus supplyRefreshBus) {
        // POSTING runs this on whichever thread posted the event; autoRefresh then leads to
        // onRefresh just as a pull-down would.
        mSmartRefreshLayoutSupply.autoRefresh();
    }

    private void SaveClassClickLog() {

    }

    private void getData() {

    }

    private void loadData() {
        // Each request asks for ten posts of one page; supplyType and status are fixed for this
        // screen, while the other values come from the current filters.
        Map<String, String> params = new HashMap<>();
        params.put("category", mClassifyID);
        params.put("title", keyWord);
        params.put("size", "10");
        params.put("page", "" + page);
        params.put("supplyType", "2");
        params.put("status", "1");
        params.put("district", district);//地区名称
        GetBuilder getBuilder = OkHttpUtils
                .get()
                .url(InterfaceUrl.getInterfaceUrl("/supply/getList"))
                .params(params);
        // The Authorization header is added only when a token is present; otherwise the list is
        // requested without one.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        // The request runs asynchronously; onError and both branches of the code check end by
        // finishing the refresh and load-more indicators.
        getBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("采购列表" + e.toString());
                        onPageFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("采购列表" + response);
                        SupplyDemandListBean listBean = JSON.parseObject(response, SupplyDemandListBean.class);

                        // Only code 000 updates the list; any other code leaves the list
                        // unchanged and is finished like a network error.
                        if ("000".equals(listBean.getCode())) {
                            List<SupplyDemandBean> supplyList = listBean.getData().getContent();
                            // Rebuilds the adapter if none exists yet, so the updates below always
                            // have one to notify.
                            if (supplyDemandRecyclerAdapter == null) {
                                setSupplyRecyclerAdapter();
                            }
                            // Replace versus append: a refresh of page 0 returning 10 posts leaves
                            // 10 in the list, and a following load-more of page 1 returning 10
                            // more makes 20.
                            if (refresh) {
                                supplyDemandBeanList.clear();
                                supplyDemandBeanList.addAll(supplyList);
                                supplyDemandRecyclerAdapter.notifyDataSetChanged();
                            }
                            if (LoadMore) {
                                supplyDemandBeanList.addAll(supplyList);
                                supplyDemandRecyclerAdapter.notifyDataSetChanged();
                            }
                            // Cleared so the next response is read according to whichever flag its
                            // own request sets.
                            refresh = false;
                            LoadMore = false;
                            // Both indicators are finished as successful, since this code path
                            // does not track which one was running.
                            mSmartRefreshLayoutSupply.finishRefresh(true);//传入false表示刷新失败
                            mSmartRefreshLayoutSupply.finishLoadMore(true);//传入false表示加载失败
                            // When the server marks this page as the last one, the layout is told
                            // there is no more data, so no further load-more follows it.
                            boolean last = listBean.getData().isLast();
                            if (last) {
                                mSmartRefreshLayoutSupply.finishLoadMoreWithNoMoreData();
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
        // Both flags are reset and both indicators finished as failed, because the
        // request may have come from either a refresh or a load-more. A failed
        // load-more steps the page back, so the next one asks for the same page.
        if (LoadMore) page--;
        refresh = false;
        LoadMore = false;
        mSmartRefreshLayoutSupply.finishRefresh(false);//传入false表示刷新失败
        mSmartRefreshLayoutSupply.finishLoadMore(false);//传入false表示加载失败
    }
}
