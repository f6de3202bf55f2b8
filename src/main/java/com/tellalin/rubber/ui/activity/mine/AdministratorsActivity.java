/*
 * Shows the current user's own offers and supply/demand posts on two tabs, each backed by its own
 * list, adapter, refresh layout and PageListLoader. Selecting a tab only switches which refresh
 * layout is visible; both lists load at startup. Tapping an offer first fetches its detail URL,
 * then opens the offer management screen with that URL and fields from the list item; tapping a
 * supply post opens its screen directly. Offers reload on OfferRefreshBus; supply posts reload on
 * SupplyDemandRefreshBus and on every onRestart.
 */
package com.tellalin.rubber.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.offer.OfferAdministrationRecyclerAdapter;
import com.tellalin.rubber.adapter.supply.SupplyDemandAdministrationRecyclerAdapter;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.bus.OfferRefreshBus;
import com.tellalin.rubber.bus.SupplyDemandRefreshBus;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.BaseBean;
import com.tellalin.rubber.entity.offer.OfferBean;
import com.tellalin.rubber.entity.supply.SupplyDemandBean;
import com.tellalin.rubber.ui.activity.offer.OfferAdministrationDetailsActivity;
import com.tellalin.rubber.ui.activity.supply.SupplyDemandAdministrationDetailsActivity;
import com.tellalin.rubber.utlis.PageListLoader;
import com.tellalin.rubber.view.TitleBuilderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的经纪人：管理我发布的报价和供求（全部状态），点击进入详情启用或屏蔽
 */
public class AdministratorsActivity extends MyBaseActivity {

    /**
     * Backing lists shared by the adapters, the loaders' sinks and the click handlers that look
     * items up by position.
     */
    private List<OfferBean> offerList = new ArrayList<>();
    private List<SupplyDemandBean> supplyDemandList = new ArrayList<>();
    private OfferAdministrationRecyclerAdapter offerAdapter;
    private SupplyDemandAdministrationRecyclerAdapter supplyDemandAdapter;
    /**
     * Kept as fields so the event handlers and onRestart can call refresh again.
     */
    private PageListLoader<OfferBean> offerLoader;
    private PageListLoader<SupplyDemandBean> supplyDemandLoader;
    private SmartRefreshLayout mSmartRefreshLayoutOffer, mSmartRefreshLayoutSupply;

    @Override
    protected int initLayout() {
        return R.layout.activity_administrators;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        mSmartRefreshLayoutOffer = findViewById(R.id.id_smart_refresh_layout_offer);
        mSmartRefreshLayoutSupply = findViewById(R.id.id_smart_refresh_layout_supply);
        TabLayout mTabClassification = findViewById(R.id.id_tab_classification);
        mTabClassification.addTab(mTabClassification.newTab().setText("报价"));
        mTabClassification.addTab(mTabClassification.newTab().setText("供求"));
        mTabClassification.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the offer tab: it shows the offer layout and hides the supply one,
                // and the reverse for position 1.
                boolean offer = tab.getPosition() == 0;
                mSmartRefreshLayoutOffer.setVisibility(offer ? View.VISIBLE : View.GONE);
                mSmartRefreshLayoutSupply.setVisibility(offer ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Both RecyclerViews get their adapters here, before initListener attaches the click
        // handlers to those adapters.
        RecyclerView mRecyclerViewOffer = findViewById(R.id.id_recycler_view_offer);
        mRecyclerViewOffer.setLayoutManager(new LinearLayoutManager(mActivity));
        offerAdapter = new OfferAdministrationRecyclerAdapter(mActivity, offerList);
        mRecyclerViewOffer.setAdapter(offerAdapter);

        RecyclerView mRecyclerViewSupply = findViewById(R.id.id_recycler_view_supply);
        mRecyclerViewSupply.setLayoutManager(new LinearLayoutManager(mActivity));
        supplyDemandAdapter = new SupplyDemandAdministrationRecyclerAdapter(mActivity, supplyDemandList);
        mRecyclerViewSupply.setAdapter(supplyDemandAdapter);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("我的经纪人")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        // 带自己的 userId 时返回自己的全部状态
        HashMap<String, String> offerParams = new HashMap<>();
        // userId is read from SPUtils with "" as the default; both lists are filtered by the same
        // id.
        offerParams.put("userId", SPUtils.get(mActivity, "userId", ""));
        // A copy, so each loader gets its own map.
        HashMap<String, String> supplyParams = new HashMap<>(offerParams);
        offerLoader = new PageListLoader<>(mSmartRefreshLayoutOffer, "/price/getList", offerParams,
                OfferBean.class, PageListLoader.into(offerList, offerAdapter));
        supplyDemandLoader = new PageListLoader<>(mSmartRefreshLayoutSupply, "/supply/getList", supplyParams,
                SupplyDemandBean.class, PageListLoader.into(supplyDemandList, supplyDemandAdapter));
        // Both lists load right away, whichever tab is showing.
        offerLoader.refresh();
        supplyDemandLoader.refresh();
    }

    @Override
    protected void initListener() {
        // The offer screen needs a URL from the server, so the tap goes through getOfferDetails
        // instead of opening at once.
        offerAdapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) return;
            getOfferDetails(offerList.get(position));
        });
        supplyDemandAdapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) return;
            Bundle bundle = new Bundle();
            bundle.putString("supplyId", supplyDemandList.get(position).getId());
            UiManager.startActivity(mActivity, SupplyDemandAdministrationDetailsActivity.class, bundle);
        });
    }

    /**
     * 获取报价详情地址，打开报价管理详情
     */
    private void getOfferDetails(OfferBean bean) {
        HashMap<String, String> map = new HashMap<>();
        // The detail is requested by priceId, with the "bearer"+token header.
        map.put("priceId", bean.getId());
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/price/getDetail"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // On "000", data is taken as the page URL; status, category and the share texts
                // come from the tapped list item, not from the response.
                if ("000".equals(baseBean.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", baseBean.getData());
                    bundle.putString("priceId", bean.getId());
                    bundle.putInt("status", bean.getStatus());
                    bundle.putString("category", bean.getCategory());
                    bundle.putString("shareDesc", bean.getShareContent());
                    bundle.putString("shareTitle", bean.getShareTitle());
                    bundle.putString("shareUrl", bean.getShareUrl());
                    UiManager.startActivity(mActivity, OfferAdministrationDetailsActivity.class, bundle);
                } else {
                    // Any other code shows the server message; a network error is only logged, so
                    // the tap does nothing visible.
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                }
            }
        });
    }

    /**
     * 供求详情启用/屏蔽后不发刷新消息，回到列表时重新加载，状态图标才是最新的
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs each time the screen comes back from being stopped, including returns from screens
        // other than the supply details.
        supplyDemandLoader.refresh();
    }

    /**
     * Offers reload on OfferRefreshBus, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OfferRefreshBus bus) {
        offerLoader.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus bus) {
        supplyDemandLoader.refresh();
    }
}
