/*
 * Turns favourited supply/demand records into list rows, using the item_layout_supply layout and
 * CollectionSupplyDemandViewHolder for binding.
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

/**
 * 收藏信息适配器
 */
public class CollectionSupplyDemandRecyclerAdapter extends BaseRecyclerViewAdapter<CollectionSupplyDemandViewHolder, SupplyDemandBean> {

    public CollectionSupplyDemandRecyclerAdapter(Context context, List<SupplyDemandBean> list) {
        super(context, list);
    }

    @Override
    public CollectionSupplyDemandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so its layout params apply, but not attached, because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_supply, parent, false);
        return new CollectionSupplyDemandViewHolder(view);
    }

}
