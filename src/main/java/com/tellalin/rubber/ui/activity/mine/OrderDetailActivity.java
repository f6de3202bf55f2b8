/*
 * Loads one order by the "id" extra and shows it as a single row of the order list adapter, whose
 * confirm button posts the confirmation. Both calls go through request, which sends orderId with
 * the bearer token and branches on the path. A successful confirm posts OrderCommitEvent, and this
 * activity also subscribes to it, so the detail is fetched again right after.
 */
package com.tellalin.rubber.ui.activity.mine;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.mine.OrderListAdapter;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.bus.OrderCommitEvent;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.mine.OrderListBean;
import com.tellalin.rubber.view.TitleBuilderView;

import java.util.Collections;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单详情：以订单列表行的样式显示订单，可确认订单
 */
public class OrderDetailActivity extends MyBaseActivity {
    private OrderListAdapter orderListAdapter;
    /**
     * Order id from the intent, sent as orderId in both requests.
     */
    private String id;

    @Override
    protected int initLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initBundle() {
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void initView() {
        RecyclerView rlv = findViewById(R.id.rlv);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        orderListAdapter = new OrderListAdapter();
        rlv.setAdapter(orderListAdapter);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this).setMiddleTitleText("订单详情")
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        getDetail();
    }

    @Override
    protected void initListener() {
        // Only btn_ok inside a row is registered; a click on it confirms this page's order
        // whatever the position, since the list holds one item.
        orderListAdapter.addChildClickViewIds(R.id.btn_ok);
        orderListAdapter.setOnItemChildClickListener((adapter, view, position) -> request(OkHttpUtils.post(), "/mine/order/confirm"));
    }

    private void getDetail() {
        request(OkHttpUtils.get(), "/mine/order/getDetail");
    }

    /**
     * 订单详情 / 确认订单（参数都是orderId）；确认成功后发OrderCommitEvent，订单列表和详情都重新加载
     */
    private void request(OkHttpRequestBuilder<?> builder, String path) {
        builder.url(InterfaceUrl.getInterfaceUrl(path))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(Collections.singletonMap("orderId", id))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.i("订单详情" + response);
                JSONObject json = JSON.parseObject(response);
                // The server code "000" marks success; any other code shows the server's message
                // and skips both success branches.
                if (!"000".equals(json.getString("code"))) {
                    ToastUtil.showShort(mActivity, json.getString("message"));
                } else if (path.endsWith("confirm")) {
                    ToastUtil.showShort(mActivity, "确认成功");
                    EventBus.getDefault().post(new OrderCommitEvent());
                } else {
                    // Wraps the data object in a one-item list so the list adapter can render it.
                    orderListAdapter.setList(Collections.singletonList(json.getObject("data", OrderListBean.DataBean.ContentBean.class)));
                }
            }
        });
    }

    /**
     * Runs on every OrderCommitEvent, including the one this page posts after confirming, and
     * refetches the detail.
     */
    @Subscribe
    public void event(OrderCommitEvent e) {
        getDetail();
    }
}
