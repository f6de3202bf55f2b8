package com.tellalin.rubber.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.supply.MySupplyDemandRecyclerAdapter;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.bus.SupplyDemandRefreshBus;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.supply.SupplyDemandBean;
import com.tellalin.rubber.entity.supply.SupplyDemandListBean;
import com.tellalin.rubber.ui.activity.supply.SupplyDemandAdministrationDetailsActivity;
import com.tellalin.rubber.view.TitleBuilderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的供求：我发布的供应和采购（含各审核状态），点击进入管理详情
 */
public class MySupplyDemandListActivity extends MyBaseActivity {

    private SmartRefreshLayout mSmartRefreshLayout;
    protected List<SupplyDemandBean> supplyDemandBeanList = new ArrayList<>();
    private BaseRecyclerViewAdapter<?, SupplyDemandBean> adapter;
    protected String userId;
    protected String title = "我的供求";
    private int page = 0;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_collection_supply_list;
    }

    @Override
    protected void initBundle() {
        userId = SPUtils.get(JGApplication.context, "userId", "") + "";
    }

    @Override
    protected void initView() {
        mSmartRefreshLayout = findViewById(R.id.id_smart_refresh_layout_collection);
        RecyclerView mRecyclerView = findViewById(R.id.id_recycler_view_collection);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = createAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("supplyId", supplyDemandBeanList.get(position).getId());
            UiManager.startActivity(mActivity, getDetailsActivity(supplyDemandBeanList.get(position)), bundle);
        });
    }

    protected BaseRecyclerViewAdapter<?, SupplyDemandBean> createAdapter() {
        return new MySupplyDemandRecyclerAdapter(mActivity, supplyDemandBeanList);
    }

    protected Class<?> getDetailsActivity(SupplyDemandBean bean) {
        return SupplyDemandAdministrationDetailsActivity.class;
    }

    /**
     * 列表参数：不传 status 时显示我的全部审核状态
     */
    protected void putParams(Map<String, String> params) {
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(v -> finish())
                .setMiddleTitleText(title);
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                loadData();
            }
        });
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("size", "10");
        params.put("page", "" + page);
        putParams(params);
        GetBuilder getBuilder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/supply/getList")).params(params);
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("供求列表" + e.toString());
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("供求列表" + response);
                SupplyDemandListBean listBean = JSON.parseObject(response, SupplyDemandListBean.class);
                if ("000".equals(listBean.getCode())) {
                    // 第 0 页替换列表，其余页追加
                    if (page == 0) {
                        supplyDemandBeanList.clear();
                    }
                    supplyDemandBeanList.addAll(listBean.getData().getContent());
                    adapter.notifyDataSetChanged();
                    mSmartRefreshLayout.finishRefresh(true);
                    mSmartRefreshLayout.finishLoadMore(true);
                    if (listBean.getData().isLast()) {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus refreshBus) {
        mSmartRefreshLayout.autoRefresh();
    }
}
