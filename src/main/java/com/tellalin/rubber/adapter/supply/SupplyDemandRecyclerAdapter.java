/*
 * Creates the row holders for a list of SupplyDemandBean items. It inflates item_layout_supply and
 * wraps it in a SupplyDemandViewHolder, and it passes the list and context to
 * BaseRecyclerViewAdapter, whose context field is used for inflation.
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

public class SupplyDemandRecyclerAdapter extends BaseRecyclerViewAdapter<SupplyDemandViewHolder, SupplyDemandBean> {

    public SupplyDemandRecyclerAdapter(Context context, List<SupplyDemandBean> list) {
        super(context, list);
    }

    @Override
    public SupplyDemandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses this one layout. attachToRoot is false, so the
        // parent supplies layout params without the view being added here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_supply, parent, false);
        return new SupplyDemandViewHolder(view);
    }
}
