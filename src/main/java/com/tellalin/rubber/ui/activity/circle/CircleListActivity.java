/*
 * Shows a paged list of circle posts and, in the all-circles mode, puts an advertisement list
 * above it in one RecyclerView through a ConcatAdapter. getCircleUserId picks the mode: it sets
 * the title, decides whether ads load, and decides whether a userId filter goes into the list
 * request, so a subclass that overrides it switches all three at once. Share, collect, comment and
 * delete requests arrive as CircleListBus events. Collect, comment and delete post through
 * postCircle, which on success calls autoRefresh on the same refresh layout the page loader was
 * built with. A CircleRefreshBus event triggers the same refresh.
 */
package com.tellalin.rubber.ui.activity.circle;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.radish.framelibrary.widget.ShowCommentPopupWindows;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.circle.CircleAdvertisementListRecyclerAdapter;
import com.tellalin.rubber.adapter.circle.CircleListRecyclerAdapter;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.bus.CircleListBus;
import com.tellalin.rubber.bus.CircleRefreshBus;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.BaseBean;
import com.tellalin.rubber.entity.advertisement.AdvertisementBean;
import com.tellalin.rubber.entity.advertisement.AdvertisementListBean;
import com.tellalin.rubber.entity.circle.CircleBean;
import com.tellalin.rubber.ui.activity.mine.ShareActivity;
import com.tellalin.rubber.utlis.CheckLoginDialog;
import com.tellalin.rubber.utlis.PageListLoader;
import com.tellalin.rubber.view.TitleBuilderView;
import com.tellalin.rubber.wxapi.WXCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 圈子列表：广告（广告位 5）在前，圈子每页 10 条；分享、收藏、评论、删除由 CircleListBus 传来
 */
public class CircleListActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Refresh layout handed to the PageListLoader; calling autoRefresh on it is how events and
     * successful actions reload the list.
     */
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private CircleListRecyclerAdapter circleListRecyclerAdapter;
    /**
     * Backing list shared by the circle adapter, the item click handler (which looks up by
     * position) and the loader's sink, so it must stay this one instance.
     */
    private List<CircleBean> circleBeanList = new ArrayList<>();
    /**
     * Filled only by loadAdvertisement, so it stays empty in the per-user mode.
     */
    private List<AdvertisementBean> advertisementBeanList = new ArrayList<>();
    /**
     * Stays null when getCircleUserId returns non-null, so loadAdvertisement may only run in the
     * all-circles mode.
     */
    private CircleAdvertisementListRecyclerAdapter advertisementAdapter;

    /**
     * 只列此用户的圈子（含未审核、驳回）；null 为全部已审核的圈子并显示广告
     */
    protected String getCircleUserId() {
        // Null here gives the all-circles mode; a subclass returns an id for the per-user mode. It
        // is read several times during setup, so it must give the same answer each time.
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_collection_circle_list;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        mSmartRefreshLayout = findViewById(R.id.id_smart_refresh_layout_collection);
        mRecyclerView = findViewById(R.id.id_recycler_view_collection);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    protected void initTitle() {
        // Same null test as in initData, so the title always matches the list mode.
        new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back).setLeftTextOrImageListener(this)
                .setMiddleTitleText(getCircleUserId() == null ? "圈子" : "我的圈子");
    }

    @Override
    protected void initData() {
        circleListRecyclerAdapter = new CircleListRecyclerAdapter(mActivity, circleBeanList);
        // The position indexes circleBeanList directly, so the adapter must report positions
        // within its own list.
        circleListRecyclerAdapter.setOnItemClickListener((v, position) -> {
            // A tap that isDoubleClick flags is dropped, so rapid taps open only one detail
            // screen.
            if (NoDoubleClickUtils.isDoubleClick()) return;
            Bundle bundle = new Bundle();
            bundle.putString("circleId", circleBeanList.get(position).getId());
            UiManager.startActivity(mActivity, CircleCollectDetailsActivity.class, bundle);
        });
        // ConcatAdapter lists the ad adapter's rows before the circle rows; e.g. with 3 ads, the
        // circles start at row 3.
        if (getCircleUserId() == null) {
            advertisementAdapter = new CircleAdvertisementListRecyclerAdapter(mActivity, advertisementBeanList);
            mRecyclerView.setAdapter(new ConcatAdapter(advertisementAdapter, circleListRecyclerAdapter));
            loadAdvertisement();
        } else {
            mRecyclerView.setAdapter(circleListRecyclerAdapter);
        }
        // The map stays empty when there is no user id, which requests all circles; otherwise the
        // request carries userId.
        Map<String, String> params = new HashMap<>();
        if (getCircleUserId() != null) {
            params.put("userId", getCircleUserId());
        }
        // The loader gets the refresh layout, endpoint, filter and bean type, plus a sink built
        // from the shared list and adapter; refresh() starts the first load at once.
        new PageListLoader<>(mSmartRefreshLayout, "/circle/getList", params, CircleBean.class,
                PageListLoader.into(circleBeanList, circleListRecyclerAdapter)).refresh();
    }

    @Override
    protected void initListener() {
    }

    /**
     * 圈子广告
     */
    private void loadAdvertisement() {
        // Fixed query: ad slot 5, page index 0, at most 10 entries. Ads are fetched once per
        // initData and are not paged further.
        Map<String, String> params = new HashMap<>();
        params.put("position", "5");
        params.put("size", "10");
        params.put("page", "0");
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/ad/getList")).params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("圈子广告" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("圈子广告" + response);
                        AdvertisementListBean listBean = JSON.parseObject(response, AdvertisementListBean.class);
                        // Entries are added only when the code is "000" and content is non-null;
                        // otherwise the ad section stays empty, and a network error is only
                        // logged.
                        if ("000".equals(listBean.getCode()) && listBean.getData().getContent() != null) {
                            advertisementBeanList.addAll(listBean.getData().getContent());
                            // Only the ad adapter is notified; the ConcatAdapter passes the change
                            // on to the combined list.
                            advertisementAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the title's back control uses this listener, so any click closes the screen.
        finish();
    }

    @Override
    protected boolean registerEventBus() {
        // Turns on EventBus delivery for the two onEvent methods below.
        return true;
    }

    /**
     * MAIN thread mode, so autoRefresh touches the view on the UI thread; for example,
     * CircleReleaseActivity posts this event after a successful post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleRefreshBus bus) {
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * 1 分享，2 收藏/取消收藏，3 评论，4 删除（先确认），都要先登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleListBus bus) {
        // The login check comes first; if it returns false, no action runs for this event.
        if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
            return;
        }
        CircleBean entity = bus.getEntity();
        // One map holding circleId, used for collect and comment; delete builds its own map keyed
        // "ids".
        Map<String, String> map = new HashMap<>();
        map.put("circleId", entity.getId());
        switch (bus.getType()) {
            case 1:
                Bundle bundle = new Bundle();
                bundle.putString("shareDesc", entity.getShareContent());
                bundle.putString("shareUrl", entity.getShareUrl());
                bundle.putString("shareTitle", entity.getShareTitle());
                // Puts the circle id and module type "5" into WXCallBack's static fields before
                // ShareActivity starts, alongside the share texts in the bundle.
                WXCallBack.detailsId = entity.getId();
                WXCallBack.moduleType = "5";
                UiManager.startActivity(mActivity, ShareActivity.class, bundle);
                break;
            case 2:
                // Toggles on the bean's current isCollect: true cancels, false adds. The refresh
                // after success loads the new state.
                postCircle(entity.isCollect() ? "/circle/collect/cancel" : "/circle/collect/add", map, "收藏失败");
                break;
            case 3:
                commentCircle(map);
                break;
            case 4:
                GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                dialog.setContentTxt("是否删除此条圈子信息");
                dialog.setYesTxt("马上删除");
                dialog.setCureTxt("稍后再去");
                // Deletion runs only from the sure button; the dialog is dismissed first, then
                // "/circle/remove" receives the id under "ids".
                dialog.setOnSureButtonClickListener(dialog1 -> {
                    dialog1.dismiss();
                    Map<String, String> ids = new HashMap<>();
                    ids.put("ids", entity.getId());
                    postCircle("/circle/remove", ids, "删除失败");
                });
                dialog.setOnCureButtonClickListener(Dialog::dismiss);
                dialog.show();
                break;
        }
    }

    /**
     * 评论：为空或超过 50 字时提示并保留输入框，否则发送并关闭
     */
    private void commentCircle(Map<String, String> map) {
        // The popup is shown anchored at the bottom of the RecyclerView; its callback receives the
        // typed text.
        ShowCommentPopupWindows popupWindow = new ShowCommentPopupWindows(mActivity);
        popupWindow.setOnItemClickListener((view, commentsLetter, id) -> {
            // Validation runs inside the callback, so bad input keeps the popup open; e.g. a
            // 51-character comment shows the length toast and nothing is sent.
            if (TextUtils.isEmpty(commentsLetter)) {
                ToastUtil.showShort(mActivity, "评论不能为空");
            } else if (commentsLetter.length() > 50) {
                ToastUtil.showShort(mActivity, "评论最多为50字！");
            } else {
                // content goes into the shared map that already holds circleId, so the request
                // carries both.
                map.put("content", commentsLetter);
                postCircle("/circle/comment/add", map, "评论失败");
                // The popup is dismissed as soon as the request is queued, not after the response.
                popupWindow.dismiss();
            }
        });
        popupWindow.show(mRecyclerView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 提交圈子操作；成功时提示服务器信息并刷新列表，网络错误提示 failText
     */
    private void postCircle(String path, Map<String, String> map, String failText) {
        // The header value is "bearer" joined directly to the access token; parameters go as form
        // fields.
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl(path))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error is logged, and the caller's failText is shown.
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, failText);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // Only code "000" shows the server message and reloads the list; any other code
                // shows nothing.
                if ("000".equals(baseBean.getCode())) {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                    mSmartRefreshLayout.autoRefresh();
                }
            }
        });
    }
}
