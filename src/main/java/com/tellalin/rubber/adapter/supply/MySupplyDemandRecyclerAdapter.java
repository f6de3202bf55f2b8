/*
 * Builds rows for the user's own supply/demand posts from item_layout_my_supply_demand and binds
 * them with MySupplyDemandViewHolder.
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

public class MySupplyDemandRecyclerAdapter extends BaseRecyclerViewAdapter<MySupplyDemandViewHolder, SupplyDemandBean> {

    public MySupplyDemandRecyclerAdapter(Context context, List<SupplyDemandBean> list) {
        super(context, list);
    }

    @Override
    public MySupplyDemandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_my_supply_demand, parent, false);
        return new MySupplyDemandViewHolder(view);
    }
}
