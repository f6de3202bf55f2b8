/*
 * Builds home-screen supply/demand rows from item_layout_home_supply_demand1 and binds them with
 * HomeSupplyViewHolder.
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

public class HomeSupplyRecyclerAdapter extends BaseRecyclerViewAdapter<HomeSupplyViewHolder, SupplyDemandBean> {

    public HomeSupplyRecyclerAdapter(Context context, List<SupplyDemandBean> list) {
        super(context, list);
    }

    @Override
    public HomeSupplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_home_supply_demand1, parent, false);
        return new HomeSupplyViewHolder(view);
    }
}
