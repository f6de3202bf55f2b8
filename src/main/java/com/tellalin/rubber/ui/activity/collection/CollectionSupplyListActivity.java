/*
 * Lists the supply entries returned by the /supply/collect/mine endpoint in a vertical
 * RecyclerView, ten per page, with pull-to-refresh and load-more. initData and onRefresh reset
 * page to 0 and set refresh, while onLoadMore advances page and sets LoadMore. loadData then sends
 * the GET request, and its callback reads those flags to either replace or extend
 * supplyDemandBeanList, the list the adapter displays. A failed request or a code other than "000"
 * goes to onPageFailed, which undoes a load-more page step. Posting a SupplyDemandRefreshBus event
 * makes the list run a refresh.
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
import com.tellalin.rubber.ui.activity.supply.SupplyCollectionDetailsActivity;
import com.tellalin.rubber.view.TitleBuilderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionSupplyListActivity extends MyBaseActivity implements View.OnClickListener {


    @BindView(R.id.id_recycler_view_collection)
    RecyclerView mRecyclerViewCollection;
    @BindView(R.id.id_smart_refresh_layout_collection)
    SmartRefreshLayout mSmartRefreshLayoutCollection;
    CollectionSupplyDemandRecyclerAdapter supplyDemandRecyclerAdapter;

    /**
     * Backing list shared with the adapter; it is only changed in place and then followed by
     * notifyDataSetChanged, so the adapter keeps reading the same instance.
     */
    List<SupplyDemandBean> supplyDemandBeanList = new ArrayList<>();

    /**
     * Set by onLoadMore so the response handler appends the page; cleared after every response,
     * success or failure.
     */
    boolean LoadMore = false;
    /**
     * Set by initData and onRefresh so the response handler replaces the list with the page.
     */
    boolean refresh = false;
    /**
     * Zero-based page index sent with each request.
     */
    private int page = 0;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_collection_supply_list;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewCollection.setLayoutManager(mLayoutManager);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("我收藏的供应");
    }

    @Override
    protected void initData() {

        setSupplyRecyclerAdapter();
        // Starting from page 0 matches onRefresh, so the first load and later pulls take the same
        // replace path.
        page = 0;
        loadData();
        refresh = true;
    }

    private void setSupplyRecyclerAdapter() {
        supplyDemandRecyclerAdapter = new CollectionSupplyDemandRecyclerAdapter(mActivity, supplyDemandBeanList);
        mRecyclerViewCollection.setAdapter(supplyDemandRecyclerAdapter);

        supplyDemandRecyclerAdapter.setOnItemClickListener((view, i) -> {
            // Ignores a tap that NoDoubleClickUtils reports as a repeat, so one item does not open
            // the details screen twice.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            // i is the adapter position, which lines up with supplyDemandBeanList because the
            // adapter was built on that same list.
            bundle.putString("supplyId", supplyDemandBeanList.get(i).getId());
            UiManager.startActivity(mActivity, SupplyCollectionDetailsActivity.class, bundle);
        });
    }


    @Override
    protected void initListener() {
        mSmartRefreshLayoutCollection.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With size 10, going from page 0 to 1 asks for items 11 to 20; onPageFailed steps
                // back if this request fails.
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

    /**
     * 获取列表
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        // size, page and supplyType go out as query parameters of the GET request.
        params.put("size", "10");
        params.put("page", "" + page);
        params.put("supplyType", "2");
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/supply/collect/mine"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("采购列表" + e.toString());
                onPageFailed();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("采购列表" + response);
                SupplyDemandListBean supplyDemandListBean = JSON
                        .parseObject(response, SupplyDemandListBean.class);

                // Only the code "000" counts as success; any other code is handled like a network
                // error.
                if ("000".equals(supplyDemandListBean.getCode())) {
                    List<SupplyDemandBean> cont = supplyDemandListBean.getData().getContent();

                    // Rebuilds the adapter if it is missing, since the branches below call
                    // notifyDataSetChanged on it.
                    if (supplyDemandRecyclerAdapter == null) {
                        setSupplyRecyclerAdapter();
                    }
                    // A refresh drops the old rows before adding the new page; with neither flag
                    // set, the page content is not shown.
                    if (refresh) {
                        supplyDemandBeanList.clear();
                        supplyDemandBeanList.addAll(cont);
                        supplyDemandRecyclerAdapter.notifyDataSetChanged();
                    }
                    if (LoadMore) {
                        supplyDemandBeanList.addAll(cont);
                        supplyDemandRecyclerAdapter.notifyDataSetChanged();
                    }

                    refresh = false;
                    LoadMore = false;
                    // Both indicators are finished regardless of which one started, so whichever
                    // spinner is running stops.
                    mSmartRefreshLayoutCollection.finishRefresh(true);
                    mSmartRefreshLayoutCollection.finishLoadMore(true);

                    // When the server marks this page as the last, further load-more pulls are
                    // disabled.
                    if (supplyDemandListBean.getData().isLast()) {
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
        // Passing false marks both indicators as failed instead of successful.
        mSmartRefreshLayoutCollection.finishRefresh(false);
        mSmartRefreshLayoutCollection.finishLoadMore(false);
    }

    @Override
    public void onClick(View view) {
        // Only the title's back image registers this listener, so any click here closes the
        // screen.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus supplyDemandRefreshBus) {
        // autoRefresh plays the refresh animation and triggers onRefresh, which reloads from page
        // 0.
        mSmartRefreshLayoutCollection.autoRefresh();
    }
}
