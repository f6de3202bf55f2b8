/*
 * Supplies a RecyclerView adapter for member price options, inflating one price-selection row per
 * entry and handing binding to SingleMemberPriceViewHolder.
 */
package com.tellalin.rubber.adapter.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.member.SingleMemberPriceListBean;

import java.util.List;

/**
 * 非轮播的 非动态的 recyclerView 中 item 的适配器
 */
public class SingleMemberPriceRecyclerAdapter extends BaseRecyclerViewAdapter<SingleMemberPriceViewHolder, SingleMemberPriceListBean.DataBean> {

    /**
     * The context and entity list go straight to the base adapter, which holds them;
     * onCreateViewHolder reads the inherited context field.
     */
    public SingleMemberPriceRecyclerAdapter(Context context, List<SingleMemberPriceListBean.DataBean> entityList) {
        super(context, entityList);
    }

    @Override
    public SingleMemberPriceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params while leaving
        // attachment to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_member_price_selection, viewGroup, false);
        return new SingleMemberPriceViewHolder(view);
    }
}
