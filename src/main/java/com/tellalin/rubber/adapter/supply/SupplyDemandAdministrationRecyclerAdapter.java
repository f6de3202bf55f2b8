/*
 * Builds the rows for the supply/demand management list from
 * item_layout_supply_demand_administration. The binding for each record is done by
 * SupplyDemandAdministrationViewHolder, and this adapter only creates the holders.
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

public class SupplyDemandAdministrationRecyclerAdapter extends BaseRecyclerViewAdapter<SupplyDemandAdministrationViewHolder, SupplyDemandBean> {

    public SupplyDemandAdministrationRecyclerAdapter(Context context, List<SupplyDemandBean> list) {
        super(context, list);
    }

    @Override
    public SupplyDemandAdministrationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but left unattached, since RecyclerView adds
        // the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_supply_demand_administration, parent, false);
        return new SupplyDemandAdministrationViewHolder(view);
    }
}
