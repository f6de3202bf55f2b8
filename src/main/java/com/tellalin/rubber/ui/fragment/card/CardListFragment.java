/*
 * Base for one user's paged lists: a subclass supplies the endpoint path, item class, adapter and
 * tap action, and initData wires them together. The adapter and a PageListLoader share list, the
 * loader filling it and the adapter showing it, and taps look items up in it by position. Request
 * parameters are userId from the arguments plus whatever putParams adds, and refresh() starts the
 * first load.
 */
package com.tellalin.rubber.ui.fragment.card;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.tellalin.rubber.R;
import com.tellalin.rubber.utlis.PageListLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 名片详情下某用户的分页列表（采购、圈子）
 */
public abstract class CardListFragment<T> extends BaseFragment {

    protected List<T> list = new ArrayList<>();
    private String userId;
    /**
     * path and itemClass are not saved in arguments; after re-creation they come back because the
     * subclass's no-argument constructor passes the same values.
     */
    private String path;
    private Class<T> itemClass;

    /**
     * userId 放在 arguments 里：系统重建 Fragment 时用子类的无参构造（userId 为 null），再交回原 arguments
     */
    CardListFragment(String userId, String path, Class<T> itemClass) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        setArguments(bundle);
        this.path = path;
        this.itemClass = itemClass;
    }

    /**
     * 显示 list 的适配器
     */
    protected abstract BaseRecyclerViewAdapter<?, T> createAdapter();

    /**
     * 点击打开详情
     */
    protected abstract void onItemClick(T item);

    /**
     * userId 以外的请求参数
     */
    protected void putParams(Map<String, String> params) {
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_card;
    }

    @Override
    protected void initBundle() {
        // Never null here, since the constructor always sets a bundle; userId itself is null if
        // the fragment was built with a null id.
        userId = getArguments().getString("userId");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        RecyclerView mRecyclerViewCard = mView.findViewById(R.id.id_recycler_view_card);
        mRecyclerViewCard.setLayoutManager(new LinearLayoutManager(mActivity));
        BaseRecyclerViewAdapter<?, T> adapter = createAdapter();
        mRecyclerViewCard.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) return;
            onItemClick(list.get(position));
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // Runs after userId is put, so a subclass could also replace userId.
        putParams(params);
        new PageListLoader<>(mView.findViewById(R.id.id_smart_refresh_layout_card), path, params, itemClass,
                PageListLoader.into(list, adapter)).refresh();
    }

    @Override
    protected void initListener() {

    }
}
