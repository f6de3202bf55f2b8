/*
 * Shows the user's collected purchase entries as a paged, pull-to-refresh list. Pull-down resets
 * page to 0 and replaces the list, and pull-up asks for the next page and appends it. Both go
 * through loadData, whose reply handler picks replace or append from the refresh and LoadMore
 * flags, then clears both; failed or refused pages go through onPageFailed. Tapping an item opens
 * its detail screen, and a SupplyDemandRefreshBus event triggers the same path as pulling down.
 */
package com.tellalin.rubber.ui.activity.collection;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.supply.CollectionSupplyDemandRecyclerAdapter;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.bus.SupplyDemandRefreshBus;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.supply.SupplyDemandBean;
import com.tellalin.rubber.entity.supply.SupplyDemandListBean;
import com.tellalin.rubber.ui.activity.demand.DemandCollectionDetailsActivity;
import com.tellalin.rubber.view.TitleBuilderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionDemandListActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_recycler_view_collection)
    RecyclerView mRecyclerViewCollection;

    @BindView(R.id.id_smart_refresh_layout_collection)
    SmartRefreshLayout mSmartRefreshLayoutCollection;

    /**
     * Built over supplyDemandBeanArrayList; the click handler indexes the same list, so it must
     * hold exactly what is displayed.
     */
    CollectionSupplyDemandRecyclerAdapter supplyDemandRecyclerAdapter;
    List<SupplyDemandBean> supplyDemandBeanArrayList = new ArrayList<>();
    /**
     * Tell the reply handler whether to replace (refresh) or append (LoadMore); both are cleared
     * once a reply or failure is handled.
     */
    boolean LoadMore = false, refresh = false;
    /**
     * 当前页码
     */
    private int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_collection_demand_list;
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewCollection.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back).setLeftTextOrImageListener
                (this).setMiddleTitleText("我收藏的采购");
    }

    @Override
    protected void initData() {
        // The adapter is set before the first request; the reply handler also recreates it if it
        // is null.
        setDemandRecyclerAdapter();
        page = 0;
        loadData();
        // Marks the first load as a refresh, so its items fill the list instead of being dropped.
        refresh = true;
    }

    private void setDemandRecyclerAdapter() {
        supplyDemandRecyclerAdapter = new CollectionSupplyDemandRecyclerAdapter(mActivity, supplyDemandBeanArrayList);
        mRecyclerViewCollection.setAdapter(supplyDemandRecyclerAdapter);

        // The bundle is built up front, but a tap too soon after the previous one returns without
        // using it.
        supplyDemandRecyclerAdapter.setOnItemClickListener((v, p) -> {
            Bundle bundle = new Bundle();
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            } else {
                // The "" prefix turns the id into its string form for the supplyId key.
                bundle.putString("supplyId", "" + supplyDemandBeanArrayList.get(p).getId());
                UiManager.startActivity(mActivity, DemandCollectionDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayoutCollection.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Worked example: after page 0, pulling up sets page to 1 and requests
                // page=1&size=10; on failure onPageFailed puts page back to 0.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                loadData();
                refresh = true;
            }
        });
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("size", "10");
        // A fixed filter sent with every page of this list.
        map.put("supplyType", "4");

        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/supply/collect/mine"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("采购列表" + e.toString());
                onPageFailed();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("采购列表" + response);
                SupplyDemandListBean supplyListBean = JSON.parseObject(response, SupplyDemandListBean.class);

                // Only code "000" counts as success; other codes go to onPageFailed like a network
                // error.
                if ("000".equals(supplyListBean.getCode())) {

                    List<SupplyDemandBean> supplyDemandBeanS = supplyListBean.getData().getContent();

                    if (supplyDemandRecyclerAdapter == null) {
                        setDemandRecyclerAdapter();
                    }

                    // If neither flag is set, the items are dropped, but both indicators are still
                    // finished below.
                    if (refresh) {
                        supplyDemandBeanArrayList.clear();
                        supplyDemandBeanArrayList.addAll(supplyDemandBeanS);
                        supplyDemandRecyclerAdapter.notifyDataSetChanged();
                    }

                    if (LoadMore) {
                        supplyDemandBeanArrayList.addAll(supplyDemandBeanS);
                        supplyDemandRecyclerAdapter.notifyDataSetChanged();
                    }

                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayoutCollection.finishRefresh(true);
                    mSmartRefreshLayoutCollection.finishLoadMore(true);

                    // On the last page, further pull-ups show the no-more-data state instead of
                    // loading.
                    if (supplyListBean.getData().isLast()) {
                        mSmartRefreshLayoutCollection.finishLoadMoreWithNoMoreData();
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
        // A failed load-more steps page back, so the next pull asks for the same page again.
        if (LoadMore) {
            page--;
        }
        refresh = false;
        LoadMore = false;
        mSmartRefreshLayoutCollection.finishRefresh(false);
        mSmartRefreshLayoutCollection.finishLoadMore(false);
    }

    @Override
    public void onClick(View v) {
        // This listener is registered on the title bar's left button, so a click there closes the
        // screen.
        finish();
    }

    @Override
    protected boolean registerEventBus() {
        // Opts this screen into EventBus so the refresh event below is delivered.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus bus) {
        // Goes through onRefresh, so page resets to 0 and the list is replaced.
        mSmartRefreshLayoutCollection.autoRefresh();
    }
}
