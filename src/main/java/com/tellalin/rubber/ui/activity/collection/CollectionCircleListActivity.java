/*
 * Shows the circles the user has collected as a paged, pull-to-refresh list and handles per-item
 * actions sent over EventBus. Pull-down and CircleRefreshBus events reset page to 0 and replace
 * the list, while pull-up fetches the next page of 10 and appends it. Both go through loadData,
 * whose reply handler uses the refresh and LoadMore flags to choose, then clears them and finishes
 * the indicators; failures end in onPageFailed. CircleListBus events carry a circle and an action
 * type (share, collect, comment or delete), each behind a login check, and each successful server
 * action triggers a refresh.
 */
package com.tellalin.rubber.ui.activity.collection;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.radish.framelibrary.widget.ShowCommentPopupWindows;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.circle.CircleListRecyclerAdapter;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.bus.CircleListBus;
import com.tellalin.rubber.bus.CircleRefreshBus;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.BaseBean;
import com.tellalin.rubber.entity.circle.CircleBean;
import com.tellalin.rubber.entity.circle.CircleListBean;
import com.tellalin.rubber.ui.activity.circle.CircleCollectDetailsActivity;
import com.tellalin.rubber.ui.activity.mine.ShareActivity;
import com.tellalin.rubber.utlis.CheckLoginDialog;
import com.tellalin.rubber.view.TitleBuilderView;
import com.tellalin.rubber.wxapi.WXCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionCircleListActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_recycler_view_collection)
    RecyclerView mRecyclerViewCollection;

    @BindView(R.id.id_smart_refresh_layout_collection)
    SmartRefreshLayout mSmartRefreshLayoutCollection;

    /**
     * Built over circleBeanList; the item click handler reads ids from that list by position, so
     * the list must match what is on screen.
     */
    private CircleListRecyclerAdapter circleListRecyclerAdapter;
    List<CircleBean> circleBeanList = new ArrayList<>();
    /**
     * Tell the reply handler whether to replace (refresh) or append (LoadMore) the page's items;
     * both are cleared once a reply or failure is handled.
     */
    boolean LoadMore = false, refresh = false;
    /**
     * 当前页码
     */
    private int page = 0;
    /**
     * Holds the current comment popup so its submit handler can dismiss it; each comment action
     * creates a new one.
     */
    private ShowCommentPopupWindows mShowCommentPopupWindow;

    @Override
    protected int initLayout() {
        return R.layout.activity_collection_circle_list;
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
                (this).setMiddleTitleText("我收藏的圈子");
    }

    @Override
    protected void initData() {
        // The adapter exists before the first reply arrives, and page 0 asks for the first page.
        setCircleRecyclerAdapter();
        page = 0;
        loadData();
        // Without this flag the first page's items would be dropped, because the handler only
        // copies items when refresh or LoadMore is set.
        refresh = true;
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayoutCollection.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Worked example: after the first page (page 0), pulling up sets page to 1 and
                // requests page=1&size=10; if that fails, onPageFailed puts page back to 0.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to the first page; the reply then clears the old items before adding the
                // new ones.
                page = 0;
                loadData();
                refresh = true;
            }
        });
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        // Both values go as strings; size fixes the page length at 10.
        map.put("page", page + "");
        map.put("size", "10");
        // The access token goes in the Authorization header here and on every other request in
        // this screen.
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/circle/collect/mine"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onPageFailed();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("圈子列表" + response);
                CircleListBean circleListBean = JSON.parseObject(response, CircleListBean.class);
                // Only code "000" counts as success; any other code goes to onPageFailed just like
                // a network error.
                if (circleListBean.getCode().equals("000")) {
                    List<CircleBean> circleBeans = circleListBean.getData().getContent();

                    // Recreates the adapter if it is null, so notifyDataSetChanged below has a
                    // target.
                    if (circleListRecyclerAdapter == null) {
                        setCircleRecyclerAdapter();
                    }

                    // If neither flag is set, the page's items are dropped, but the indicators are
                    // still finished below.
                    if (refresh) {
                        circleBeanList.clear();
                        circleBeanList.addAll(circleBeans);
                        circleListRecyclerAdapter.notifyDataSetChanged();
                    }

                    if (LoadMore) {
                        circleBeanList.addAll(circleBeans);
                        circleListRecyclerAdapter.notifyDataSetChanged();
                    }

                    refresh = false;
                    LoadMore = false;
                    // Both indicators are finished so neither spinner stays on, whichever gesture
                    // started the load.
                    mSmartRefreshLayoutCollection.finishRefresh(true);
                    mSmartRefreshLayoutCollection.finishLoadMore(true);

                    // When the server marks this as the last page, further pull-ups show the
                    // no-more-data state instead of loading.
                    if (circleListBean.getData().isLast()) {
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
        // Both flags are reset and both indicators are finished as failed; a failed
        // load-more steps page back, so the next pull asks for the same page again.
        if (LoadMore) {
            page--;
        }
        refresh = false;
        LoadMore = false;
        mSmartRefreshLayoutCollection.finishRefresh(false);
        mSmartRefreshLayoutCollection.finishLoadMore(false);
    }

    private void setCircleRecyclerAdapter() {
        circleListRecyclerAdapter = new CircleListRecyclerAdapter(mActivity, circleBeanList);
        mRecyclerViewCollection.setAdapter(circleListRecyclerAdapter);

        circleListRecyclerAdapter.setOnItemClickListener((v, position) -> {
            // A tap too soon after the previous one is ignored.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            } else {
                // The position indexes circleBeanList directly, and the detail screen receives the
                // circle's id under the key circleId.
                String circleId = circleBeanList.get(position).getId();
                Bundle bundle = new Bundle();
                bundle.putString("circleId", circleId);
                UiManager.startActivity
                        (mActivity, CircleCollectDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // This listener is registered on the title bar's left button, so a click there closes the
        // screen.
        finish();
    }

    @Override
    protected boolean registerEventBus() {
        // Opts this screen into EventBus so the two onEvent handlers below receive events.
        return true;
    }

    /**
     * Delivered on the main thread because it drives the refresh layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleRefreshBus bus) {
        // Goes through the onRefresh listener, so page resets to 0 and the list is replaced.
        mSmartRefreshLayoutCollection.autoRefresh();
    }

    private void share(CircleBean entity) {
        // The share screen opens only after the login check passes, with the circle's share text,
        // link and title in the bundle.
        if (CheckLoginDialog.againJudgeLogin(this)) {
            Bundle bundle = new Bundle();
            bundle.putString("shareDesc", entity.getShareContent());
            bundle.putString("shareUrl", entity.getShareUrl());
            bundle.putString("shareTitle", entity.getShareTitle());
            // The circle's id and module type 5 are put in WXCallBack's static fields, state
            // shared outside this activity, before the share screen starts.
            WXCallBack.detailsId = entity.getId();
            WXCallBack.moduleType = "5";
            UiManager.startActivity(this, ShareActivity.class, bundle);
        }
    }

    /**
     * Delivered on the main thread, where the dialogs and popups it opens are created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleListBus bus) {
        CircleBean entity = bus.getEntity();
        // Type 1 shares, 2 collects, 3 opens the comment box and 4 asks to confirm a delete; any
        // other type is ignored.
        switch (bus.getType()) {
            case 1:
                LogUtils.i("分享");
                share(entity);
                break;
            case 2:
                LogUtils.i("收藏");
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    collectCircle(entity);
                }
                break;
            case 3:
                LogUtils.i("评论");
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    commentCircle(entity);
                }
                break;
            case 4:
                LogUtils.i("删除圈子");
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    // The delete request is sent only after the user taps the confirm button; the
                    // other button just closes the dialog.
                    GeneralDialog dialog = new GeneralDialog(mActivity,
                            android.R.style.Theme_InputMethod);
                    dialog.setContentTxt("是否删除此条圈子信息");
                    dialog.setYesTxt("马上删除");
                    dialog.setCureTxt("稍后再去");
                    dialog.setOnSureButtonClickListener(dialog1 -> {
                        dialog1.dismiss();
                        deleteCircle(entity);
                    });
                    dialog.setOnCureButtonClickListener(Dialog::dismiss);
                    dialog.show();
                }
                break;
        }
    }

    private void collectCircle(CircleBean entity) {
        Map<String, String> map = new HashMap<>();
        // Posts the circle's id to the collect-cancel endpoint; on success the server's message is
        // shown and the list reloads.
        map.put("circleId", entity.getId());

        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/circle/collect/cancel")).addHeader
                ("Authorization", "bearer" + JGApplication.getAccess_token()).params(map).build
                ().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "收藏失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // Any other code shows no toast and triggers no reload, so the list stays as it
                // was.
                if ("000".equals(baseBean.getCode())) {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                    mSmartRefreshLayoutCollection.autoRefresh();
                }
            }
        });
    }

    private void deleteCircle(CircleBean entity) {
        Map<String, String> map = new HashMap<>();
        // The circle's id is sent under the key ids.
        map.put("ids", entity.getId());
        LogUtils.i(map.toString());

        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/circle/remove")).addHeader
                ("Authorization", "bearer" + JGApplication.getAccess_token()).params(map).build
                ().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "删除失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // On success the server's message is shown and the list is fetched again from page
                // 0.
                if ("000".equals(baseBean.getCode())) {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                    mSmartRefreshLayoutCollection.autoRefresh();
                }
            }
        });
    }

    private void commentCircle(CircleBean entity) {
        mShowCommentPopupWindow = new ShowCommentPopupWindows(mActivity);
        mShowCommentPopupWindow.setOnItemClickListener((view, commentsLetter, id) -> {
            // TextUtils.isEmpty covers both null and empty text; rejected text leaves the popup
            // open. Length counts Java chars, so 50 pass and 51 are refused.
            if ("".equals(commentsLetter) || TextUtils.isEmpty(commentsLetter)) {
                ToastUtil.showShort(mActivity, "评论不能为空");
            } else if (commentsLetter.length() > 50) {
                ToastUtil.showShort(mActivity, "评论最多为50字！");
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("circleId", entity.getId());
                map.put("content", commentsLetter);

                LogUtils.i(map.toString());
                OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/circle/comment/add"))
                        .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                        .params(map).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "评论失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            mSmartRefreshLayoutCollection.autoRefresh();
                        }
                    }
                });
                // The popup closes as soon as the request is sent, without waiting for the reply.
                mShowCommentPopupWindow.dismiss();
            }
        });
        // Shows the popup anchored on the list view with bottom gravity and zero offsets.
        mShowCommentPopupWindow.show(mRecyclerViewCollection, Gravity.BOTTOM, 0, 0);
    }
}
