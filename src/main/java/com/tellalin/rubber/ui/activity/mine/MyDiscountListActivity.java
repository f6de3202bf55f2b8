/*
 * Shows the signed-in user's coupons in a paged list that is split across two tabs, and lets the
 * user pick one. The selected tab's tag is stored in state, and getList sends it as useStatus
 * together with page and a size of 10. A response for page 0 replaces the adapter's data, and any
 * later page is appended. Pull-to-refresh, a tab change and a click on the empty view all reset
 * page to 0 before calling getList, while load-more increments page first. Tapping a coupon either
 * returns it through a DiscountSelEvent and closes the screen, when the "where" extra equals
 * OPEN_VIP, or opens the member list.
 */
package com.tellalin.rubber.ui.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.mine.DiscountAdapter;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.bus.DiscountSelEvent;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.mine.DiscountBean;
import com.tellalin.rubber.entity.mine.DiscountListBean;
import com.tellalin.rubber.ui.activity.member.MyMoreMemberListActivity;
import com.tellalin.rubber.utlis.CheckLoginDialog;
import com.tellalin.rubber.view.TitleBuilderView;

import java.util.HashMap;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.OnEmptyClick;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class MyDiscountListActivity  extends MyBaseActivity {
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.sm_refresh)
    SmartRefreshLayout smRefresh;
    @BindView(R.id.tab)
    TabLayout tab;
    private DiscountAdapter discountAdapter;
    private StatusLayoutManager statusLayoutManager;
    /**
     * Sent as useStatus. It starts at 0 to match the tag of the first tab, and onTabSelected
     * overwrites it with the tapped tab's tag, which is 0 or 2.
     */
    int state = 0;
    /**
     * Zero-based page index read by getList; every reload path sets it to 0, and onLoadMore adds
     * one.
     */
    private int page = 0;
    /**
     * Read from the "where" intent extra in initView. It is null when the extra is absent, and the
     * item click then opens the member list.
     */
    private String where = "";
    public static final String MINE = "MINE";
    /**
     * Only this value of where makes a tap return the chosen coupon instead of opening the member
     * list.
     */
    public static final String OPEN_VIP = "OPEN_VIP";

    @Override
    protected int initLayout() {
        return R.layout.activity_my_discount;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        where = getIntent().getStringExtra("where");
        rlv.setLayoutManager(new LinearLayoutManager(this));
        discountAdapter = new DiscountAdapter();
        rlv.setAdapter(discountAdapter);

        // Loads the first page for state 0 straight away; the tab listener is attached only after
        // both tabs are added, so adding them does not trigger a second load.
        setUseState();
        // The tab's tag, not its position, becomes useStatus, so the second tab requests status 2
        // rather than 1.
        tab.addTab(tab.newTab().setText("未使用").setTag(0));
        tab.addTab(tab.newTab().setText("已失效").setTag(2));
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab stab) {
                // The tag was stored as a boxed Integer by setTag, and the cast unboxes it.
                state = (int) stab.getTag();
                MyDiscountListActivity.this.setUseState();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Resets to the first page before fetching, so a filter change replaces the list instead of
     * appending to it.
     */
    private void setUseState() {
        page = 0;
        getList();
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this).setMiddleTitleText("我的优惠券")
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(v -> {
                    finish();
                })
                .setBackgroundRes(R.color.colorPrimary);
    }

    /**
     * Fetches one page of coupons using the page and state values current at call time; the result
     * is applied asynchronously in the callback below.
     */
    void getList() {
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/mine/getMyCouponList"));
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("size", "10");
        params.put("useStatus", state+"");
        LogUtils.i(params.toString());
        GetBuilder getBuilder = OkHttpUtils
                .get()
                .url(InterfaceUrl.getInterfaceUrl("/mine/getMyCouponList"))
                .params(params);

        // The Authorization header is added only when a token exists; otherwise the request is
        // sent without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e.getMessage());
                        // Both finish calls run whichever gesture started the request, so the
                        // refresh header or the load-more footer stops in a failed state.
                        smRefresh.finishRefresh(false);
                        smRefresh.finishLoadMore(false);
                        // Any request error shows the empty layout, and its click handler restarts
                        // from page 0.
                        statusLayoutManager.showEmptyLayout();
                    }

                    @Override
                    public void onResponse(String responseString, int id) {
                        smRefresh.finishRefresh(true);
                        smRefresh.finishLoadMore(true);
                        statusLayoutManager.showSuccessLayout();
                        LogUtils.i("我的优惠券" + responseString);
                        DiscountListBean discountListBean = JSON.parseObject
                                (responseString, DiscountListBean.class);
                        // Only the code "000" changes the list; any other code leaves the current
                        // items in place, even though the success layout is already showing.
                        if (discountListBean.getCode().equals("000")) {
                            List<DiscountBean> datalist = discountListBean.getData().getContent();
                            if (discountListBean.getData().isLast()) {
                                smRefresh.finishLoadMoreWithNoMoreData();
                            }
                            // Worked example: after two load-mores page is 2, so the reply to
                            // page=2&size=10 is appended; for page 0 the adapter's list is
                            // replaced instead.
                            if (page == 0) {
                                // An empty first page shows the empty layout, but the list is
                                // still handed to the adapter so that earlier items are cleared.
                                if (datalist == null || datalist.size() == 0) {
                                    statusLayoutManager.showEmptyLayout();
                                }
                                discountAdapter.setNewInstance(datalist);
                            } else {
                                discountAdapter.addData(datalist);
                            }
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        // Ignores a fast second tap, rejects expired coupons (useStatus "2") with a toast, and
        // continues only once the login check passes.
        discountAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) return;
            if (discountAdapter.getItem(position).getUseStatus().equals("2")){
                ToastUtil.showShort(mActivity,"优惠券已失效");
                return;
            }

            if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                if (where != null && where.equals(OPEN_VIP)) {
                    EventBus.getDefault().post(new DiscountSelEvent(discountAdapter.getItem(position)));
                    finish();
                } else {
                    startActivity(MyMoreMemberListActivity.class);
                }
        }});
        // Wraps the refresh layout so that a status view can replace it. The default empty click
        // view is hidden, and a click on the empty layout's child reloads page 0.
        statusLayoutManager = new StatusLayoutManager.Builder(smRefresh)
                .setDefaultEmptyClickViewVisible(false)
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
                // Increments before fetching so that the request asks for the next page; page
                // stays advanced even if that request fails.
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

}
