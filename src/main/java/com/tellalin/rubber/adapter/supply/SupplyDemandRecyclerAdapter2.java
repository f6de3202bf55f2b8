/*
 * Builds rows for the second list style: it inflates item_layout_supply2 and pairs it with
 * SupplyDemandViewHolder2, and the base adapter receives the list and context.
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

public class SupplyDemandRecyclerAdapter2 extends BaseRecyclerViewAdapter<SupplyDemandViewHolder2, SupplyDemandBean> {

    public SupplyDemandRecyclerAdapter2(Context context, List<SupplyDemandBean> list) {
        super(context, list);
    }

    @Override
    public SupplyDemandViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // A single row type is used whatever viewType is. The parent is given only for layout
        // params, because attachToRoot is false and adding the view is left to the list.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_supply2, parent, false);
        return new SupplyDemandViewHolder2(view);
    }
}
