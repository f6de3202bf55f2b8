/*
 * Inflates item_layout_my_circle rows for a list of CircleBean and wraps each in
 * MyCircleViewHolder. Of the adapter methods, this class overrides only holder creation.
 */
package com.tellalin.rubber.adapter.circle;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.circle.CircleBean;

import java.util.List;

/**
 * 圈子列表，条目按钮通过 CircleListBus 交给列表页面处理
 */
public class CircleListRecyclerAdapter extends BaseRecyclerViewAdapter<MyCircleViewHolder, CircleBean> {

    public CircleListRecyclerAdapter(Activity activity, List<CircleBean> data) {
        super(activity, data);
    }

    @Override
    public MyCircleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since the RecyclerView
        // attaches it.
        return new MyCircleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_layout_my_circle, parent, false));
    }
}
