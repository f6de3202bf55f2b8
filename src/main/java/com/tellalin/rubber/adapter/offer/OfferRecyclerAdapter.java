/*
 * Lists offers in a RecyclerView. Context and list go to BaseRecyclerViewAdapter, and each
 * item_layout_offer row is wrapped in an OfferViewHolder for binding.
 */
package com.tellalin.rubber.adapter.offer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.offer.OfferBean;

import java.util.List;

public class OfferRecyclerAdapter extends BaseRecyclerViewAdapter<OfferViewHolder, OfferBean> {

    public OfferRecyclerAdapter(Context context, List<OfferBean> itemList) {
        super(context, itemList);
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false the row only borrows the parent's layout params, and the
        // RecyclerView adds it later.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_offer, parent, false);
        return new OfferViewHolder(view);
    }
}
