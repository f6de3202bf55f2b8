/*
 * Shows the user's orders as a paged list and lets the user confirm an order or open its details.
 * getList fetches the page held in page with a size of 10, replacing the adapter's data on page 0
 * and appending it otherwise. Refresh and the empty-view click reset page to 0, and load-more
 * increments it. Tapping btn_ok calls confirm with the order id, and a "000" reply posts an
 * OrderCommitEvent that event receives and answers by reloading the first page. Tapping the row
 * itself opens OrderDetailActivity with the order id in the bundle.
 */
package com.tellalin.rubber.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.mine.OrderListAdapter;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.bus.OrderCommitEvent;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.BaseBean;
import com.tellalin.rubber.entity.mine.OrderListBean;
import com.tellalin.rubber.view.TitleBuilderView;

import java.util.HashMap;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.OnEmptyClick;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyOrderActivity extends MyBaseActivity {
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.sm_refresh)
    SmartRefreshLayout smRefresh;
    private OrderListAdapter orderListAdapter;
    private StatusLayoutManager statusLayoutManager;
    /**
     * Zero-based page index shared by getList and by the refresh, load-more, empty-click and event
     * handlers.
     */
    int page = 0;


    @Override
    protected int initLayout() {
        return R.layout.activity_my_order;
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
        rlv.setLayoutManager(new LinearLayoutManager(this));
        orderListAdapter = new OrderListAdapter();
        rlv.setAdapter(orderListAdapter);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this).setMiddleTitleText("我的订单")
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(v -> {
                    finish();
                });
    }

    @Override
    protected void initData() {
        // The first load uses page 0, the field's initial value.
        getList();
    }

    /**
     * Fetches one page of orders asynchronously, using page and size 10, and applies the result to
     * the list in the callback.
     */
    void getList() {
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/mine/getMemberOrderList"));
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("size", "10");
        LogUtils.i(params.toString());
        GetBuilder getBuilder = OkHttpUtils
                .get()
                .url(InterfaceUrl.getInterfaceUrl("/mine/getMemberOrderList"))
                .params(params);

        // The bearer header is attached only when an access token is present.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e.getMessage());
                        // Both finish calls run whichever gesture started the request, so neither
                        // the header nor the footer keeps spinning.
                        smRefresh.finishRefresh(false);
                        smRefresh.finishLoadMore(false);
                        statusLayoutManager.showEmptyLayout();
                    }

                    @Override
                    public void onResponse(String responseString, int id) {
                        smRefresh.finishRefresh(true);
                        smRefresh.finishLoadMore(true);
                        statusLayoutManager.showSuccessLayout();
                        // The try block covers parsing and the adapter updates, so a malformed
                        // body or a missing data object shows the empty layout instead of
                        // crashing. No response code is checked here.
                        try {
                            LogUtils.i("我的订单" + responseString);
                            OrderListBean orderListBean = JSON.parseObject
                                    (responseString, OrderListBean.class);
                            List<OrderListBean.DataBean.ContentBean> datalist = orderListBean.getData().getContent();

                            // Page 0 replaces the adapter's list, and clears it when the reply is
                            // empty; for example, page 3 after three load-mores appends ten more
                            // orders.
                            if (page == 0) {
                                if (datalist == null || datalist.size() == 0) {
                                    statusLayoutManager.showEmptyLayout();
                                }
                                orderListAdapter.setNewInstance(datalist);
                            } else {
                                orderListAdapter.addData(datalist);
                            }
                            // Runs after the adapter update; a last page stops further load-more
                            // requests.
                            if (orderListBean.getData().isLast()) {
                                smRefresh.finishLoadMoreWithNoMoreData();
                            }
                        } catch (Exception e) {
                            statusLayoutManager.showEmptyLayout();
                        }
                    }
                });


    }


    @Override
    protected void initListener() {
        // Registers btn_ok as a child view so that its clicks go to the child listener rather than
        // the row listener.
        orderListAdapter.addChildClickViewIds(R.id.btn_ok);
        orderListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                confirm(orderListAdapter.getItem(position).getId());
            }
        });

        // Passes the tapped order's id under the "id" key for OrderDetailActivity.
        orderListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", orderListAdapter.getData().get(position).getId());
            UiManager.startActivity(MyOrderActivity.this, OrderDetailActivity.class, bundle);
        });
        // A click on the empty layout's child resets page to 0 and reloads.
        statusLayoutManager = new StatusLayoutManager.Builder(smRefresh)
                .setOnStatusChildClickListener(new OnEmptyClick() {
                    //点击重新加载
                    @Override
                    public void onEmptyChildClick(View view) {
                        page = 0;
                        getList();
                    }
                })
                .build();
        smRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before fetching; a failed load-more leaves page advanced.
                page++;
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                getList();
            }
        });
    }

    /**
     * Posts the order id as the form field orderId. Errors are only logged, and a reply with any
     * code other than "000" shows nothing.
     */
    private void confirm(String id) {
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/mine/order/confirm"));
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", id);
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url(InterfaceUrl.getInterfaceUrl("/mine/order/confirm"))
                .params(params);

        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i("订单详情" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if (baseBean.getCode().equals("000")) {
                            ToastUtil.showShort("确认成功");
                            // Any registered subscriber receives this event, including event in
                            // this activity, which reloads the list.
                            EventBus.getDefault().post(new OrderCommitEvent());
                        }
                    }
                });
    }

    /**
     * Receives OrderCommitEvent from any poster while this activity is registered.
     */
    @Subscribe
    public void event(OrderCommitEvent e) {
        // reload from the first page so the confirmed order is shown updated
        page = 0;
        getList();
    }
}
