/*
 * Lists offers for management. It passes the context and list to BaseRecyclerViewAdapter and
 * inflates item_layout_offer_administration rows, each one filled by an
 * OfferAdministrationViewHolder.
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

public class OfferAdministrationRecyclerAdapter extends BaseRecyclerViewAdapter<OfferAdministrationViewHolder, OfferBean> {
    public OfferAdministrationRecyclerAdapter(Context context, List<OfferBean> itemList) {
        super(context, itemList);
    }

    @Override
    public OfferAdministrationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, leaving
        // that to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_offer_administration, parent, false);
        return new OfferAdministrationViewHolder(view);
    }
}
