/*
 * Paged list of supply and demand posts for a user id, loaded from /supply/getList into a list
 * shared with the adapter. Subclasses change the source user, title, adapter, request params and
 * detail target through the protected hooks, which initBundle, initView, initTitle and initData
 * each use in their own step. A SupplyDemandRefreshBus event reloads the list while the page is
 * registered.
 */
package com.tellalin.rubber.ui.activity.mine;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.supply.MySupplyDemandRecyclerAdapter;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.bus.SupplyDemandRefreshBus;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.supply.SupplyDemandBean;
import com.tellalin.rubber.utlis.PageListLoader;
import com.tellalin.rubber.ui.activity.supply.SupplyDemandAdministrationDetailsActivity;
import com.tellalin.rubber.view.TitleBuilderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的供求：我发布的供应和采购（含各审核状态），点击进入管理详情
 */
public class MySupplyDemandListActivity extends MyBaseActivity {

    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Shared with the adapter and filled by the loader; item clicks index into it, so it must stay
     * the same list object the adapter holds.
     */
    protected List<SupplyDemandBean> supplyDemandBeanList = new ArrayList<>();
    private BaseRecyclerViewAdapter<?, SupplyDemandBean> adapter;
    protected String userId;
    /**
     * Read by initTitle; subclasses overwrite it in initBundle before the title is built.
     */
    protected String title = "我的供求";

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
        // Appending an empty string turns the stored value into a String; with no stored id,
        // userId is empty and is still sent.
        userId = SPUtils.get(JGApplication.context, "userId", "") + "";
    }

    @Override
    protected void initView() {
        mSmartRefreshLayout = findViewById(R.id.id_smart_refresh_layout_collection);
        RecyclerView mRecyclerView = findViewById(R.id.id_recycler_view_collection);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = createAdapter();
        mRecyclerView.setAdapter(adapter);
        // Clicks that NoDoubleClickUtils flags as repeats are dropped so one tap doesn't open the
        // detail page twice; the item's id is passed under the key supplyId.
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

    /**
     * The bean is unused here, but it lets subclasses pick a detail page per item.
     */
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
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // userId is put first so a subclass hook can add filters or replace it.
        putParams(params);
        new PageListLoader<>(mSmartRefreshLayout, "/supply/getList", params, SupplyDemandBean.class,
                PageListLoader.into(supplyDemandBeanList, adapter)).refresh();
    }

    @Override
    protected void initListener() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus refreshBus) {
        // Starts a refresh on the same layout the loader was given in initData.
        mSmartRefreshLayout.autoRefresh();
    }
}
