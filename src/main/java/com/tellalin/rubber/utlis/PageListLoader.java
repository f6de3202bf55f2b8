/*
 * Binds a SmartRefreshLayout to a paged GET endpoint: pull-down calls refresh(), which resets page
 * to 0, and pull-up increments page, and both end in loadData(). loadData() sends the request,
 * passes the parsed content list to the listener with a flag telling whether it is page 0, and
 * closes the indicators. The page counter is the state shared between gestures and callbacks.
 * Nothing loads until refresh() is called or the user pulls.
 */
package com.tellalin.rubber.utlis;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 分页列表：GET path（params 加 page、size），下拉刷新重载第 0 页，上拉加载下一页，data.last 后不再加载
 */
public class PageListLoader<T> {

    public interface OnPageLoadListener<T> {
        /**
         * first 为 true 时是第 0 页（替换列表），否则追加
         */
        void onPageLoad(List<T> content, boolean first);
    }

    private SmartRefreshLayout mSmartRefreshLayout;
    private String path;
    private Map<String, String> params;
    private Class<T> itemClass;
    private OnPageLoadListener<T> listener;
    /**
     * Zero-based index of the page last requested; it runs one ahead while a load-more request is
     * in flight.
     */
    private int page = 0;

    public PageListLoader(SmartRefreshLayout smartRefreshLayout, String path, Map<String, String> params,
                          Class<T> itemClass, OnPageLoadListener<T> listener) {
        this.mSmartRefreshLayout = smartRefreshLayout;
        this.path = path;
        this.params = params;
        this.itemClass = itemClass;
        this.listener = listener;
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; the callbacks undo it if the request fails.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }

    /**
     * 把每页数据放进 adapter 所用的 list：第 0 页替换，其余追加
     */
    public static <T> OnPageLoadListener<T> into(List<T> list, RecyclerView.Adapter<?> adapter) {
        // Page 0 replaces the list contents, later pages append, and the whole adapter is notified
        // either way.
        return (content, first) -> {
            if (first) {
                list.clear();
            }
            list.addAll(content);
            adapter.notifyDataSetChanged();
        };
    }

    /**
     * 从第 0 页重新加载
     */
    public void refresh() {
        page = 0;
        loadData();
    }

    private void loadData() {
        // This writes into the map the caller passed in, so that map also gains page and the fixed
        // size of 10.
        params.put("page", page + "");
        params.put("size", "10");
        // Captured now, so the callbacks act on the page this request was for even if page changes
        // meanwhile.
        final boolean first = page == 0;
        GetBuilder builder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl(path)).params(params);
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(path + e.toString());
                // Example: with pages 0 and 1 loaded, pull-up sets page to 2; if that fails, page
                // returns to 1 and the next pull-up asks for page 2 again. A failed page 0 needs
                // no rollback.
                if (!first) page--;
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(path + response);
                JSONObject bean = JSON.parseObject(response);
                boolean success = "000".equals(bean.getString("code"));
                if (success) {
                    JSONObject data = bean.getJSONObject("data");
                    listener.onPageLoad(data.getJSONArray("content").toJavaList(itemClass), first);
                } else if (!first) {
                    page--;
                }
                // Both finish calls run whichever gesture started the request.
                mSmartRefreshLayout.finishRefresh(success);
                mSmartRefreshLayout.finishLoadMore(success);
                if (success && bean.getJSONObject("data").getBooleanValue("last")) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }
}
