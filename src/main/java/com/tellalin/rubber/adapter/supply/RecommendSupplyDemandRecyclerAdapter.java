/*
 * Builds recommended supply/demand rows from item_layout_recommend_supply_demand and binds them
 * with RecommendSupplyDemandViewHolder.
 */
package com.tellalin.rubber.adapter.supply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.supply.SupplyDemandBean;

import java.util.List;

public class RecommendSupplyDemandRecyclerAdapter extends BaseRecyclerViewAdapter<RecommendSupplyDemandViewHolder, SupplyDemandBean> {

    public RecommendSupplyDemandRecyclerAdapter(Context context, List<SupplyDemandBean> list) {
        super(context, list);
    }

    @Override
    public RecommendSupplyDemandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_recommend_supply_demand, parent, false);
        return new RecommendSupplyDemandViewHolder(view);
    }
}
