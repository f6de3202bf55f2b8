/*
 * Shows one user's supply listings as vertical cards in a pull-to-refresh list, loading ten at a
 * time from the supply list endpoint. Pull-to-refresh and load-more both call loadData with a page
 * number, after the refresh or LoadMore flag marks which gesture is pending. The response callback
 * reads that flag to either replace or extend the shared item list, then closes the layout's
 * indicators. initData starts the first page the same way, and tapping a card opens its details
 * screen with the item's id.
 */
package com.tellalin.rubber.ui.fragment.card;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.supply.SupplyDemandRecyclerAdapter;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.supply.SupplyDemandBean;
import com.tellalin.rubber.entity.supply.SupplyDemandListBean;
import com.tellalin.rubber.ui.activity.supply.SupplyDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 卡片展示供应
 */
public class CardSupplyFragment extends BaseFragment {
    @BindView(R.id.id_recycler_view_card)
    RecyclerView mRecyclerViewCard;
    @BindView(R.id.id_smart_refresh_layout_card)
    SmartRefreshLayout mSmartRefreshLayoutCard;

    /**
     * Built by setSupplyRecyclerAdapter over supplyDemandBeanList. The response callback changes
     * that list and then notifies this adapter, so the two must stay paired.
     */
    private SupplyDemandRecyclerAdapter supplyDemandRecyclerAdapter;
    /**
     * Flags that tell the response and failure handlers which gesture the pending request belongs
     * to. Both are cleared when a request ends, and a response that arrives with neither flag set
     * adds nothing.
     */
    boolean LoadMore = false;
    boolean refresh = false;
    List<SupplyDemandBean> supplyDemandBeanList = new ArrayList<>();
    /**
     * Zero-based page index sent with each request. Load-more raises it before asking, and
     * onPageFailed lowers it again if that request fails.
     */
    private int page = 0;
    private String userId;

    public CardSupplyFragment() {
    }

    public CardSupplyFragment(String userId) {
        // Sent as the userId parameter with every list request. Kept in the arguments, which the
        // system hands back to the fragment it recreates through the constructor above.
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        setArguments(bundle);
    }


    @Override
    protected void initView() {
        //供应需求
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewCard.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        // Setting the flag makes the first response replace the list; with no flag set, the
        // callback would drop the content.
        refresh = true;
        page = 0;
        loadData();
        // The adapter is built after the request starts. The callback runs later and builds the
        // adapter itself if it is still missing.
        setSupplyRecyclerAdapter();
    }

    private void setSupplyRecyclerAdapter() {
        supplyDemandRecyclerAdapter = new SupplyDemandRecyclerAdapter(mActivity, supplyDemandBeanList);
        mRecyclerViewCard.setAdapter(supplyDemandRecyclerAdapter);
        supplyDemandRecyclerAdapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) return;
            Bundle bundle = new Bundle();
            // position indexes supplyDemandBeanList, the list passed to the adapter, so the rows
            // and this list must stay in step.
            bundle.putString("supplyId", supplyDemandBeanList.get(position).getId());
            UiManager.startActivity(mActivity, SupplyDetailsActivity.class, bundle);

        });
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayoutCard.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after page 0 is shown, a load-more asks for page 1. If that request
                // fails, onPageFailed sets page back to 0.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                loadData();
                // Setting the flag after the call still comes before the response is handled,
                // because the request runs asynchronously.
                refresh = true;


            }
        });
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("supplyType", "2");
        params.put("status", "1");
        params.put("userId",userId);
        params.put("page", page + "");
        params.put("size", "10");
        // Builds a GET with the filter parameters. The Authorization header is added only when an
        // access token is stored.
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/supply/getList"))
                .params(params);

        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("采购列表" + e.toString());
                onPageFailed();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("采购列表" + response);
                SupplyDemandListBean supplyBean = JSON.parseObject(response, SupplyDemandListBean.class);
                // Only code "000" touches the list. Any other code is handled like a failure.
                if ("000".equals(supplyBean.getCode())) {
                    List<SupplyDemandBean> content = supplyBean.getData().getContent();

                    if (supplyDemandRecyclerAdapter == null) setSupplyRecyclerAdapter();
                    // A refresh replaces the whole list and a load-more appends the page. Example:
                    // ten cards are shown, a load-more returns four, and the list grows to
                    // fourteen.
                    if (refresh) {
                        supplyDemandBeanList.clear();
                        supplyDemandBeanList.addAll(content);
                        supplyDemandRecyclerAdapter.notifyDataSetChanged();
                    }
                    if (LoadMore) {
                        supplyDemandBeanList.addAll(content);
                        supplyDemandRecyclerAdapter.notifyDataSetChanged();
                    }
                    refresh = false;
                    LoadMore = false;
                    // Closing both indicators ends whichever gesture started this request.
                    mSmartRefreshLayoutCard.finishRefresh(true);
                    mSmartRefreshLayoutCard.finishLoadMore(true);
                    // On the last page the footer switches to its no-more-data state, so further
                    // load-more gestures stop firing.
                    if (supplyBean.getData().isLast()) {
                        mSmartRefreshLayoutCard.finishLoadMoreWithNoMoreData();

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
        // Example: a load-more for page 2 fails, so page goes back to 1, and the next load-more
        // asks for page 2 again.
        if (LoadMore) page--;
        refresh = false;
        LoadMore = false;
        mSmartRefreshLayoutCard.finishRefresh(false);
        mSmartRefreshLayoutCard.finishLoadMore(false);
    }


    @Override
    protected void initBundle() {
        // Reads the id that the one-argument constructor stored. loadData sends it as the userId
        // filter.
        userId = getArguments().getString("userId");
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_card;
    }


}
