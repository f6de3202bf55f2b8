/*
 * Lists offers on the home screen. It passes the context and list to BaseRecyclerViewAdapter and
 * inflates item_layout_home_offer rows, each bound by a HomeOfferViewHolder.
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

public class HomeOfferRecyclerAdapter extends BaseRecyclerViewAdapter<HomeOfferViewHolder, OfferBean> {
    public HomeOfferRecyclerAdapter(Context context, List<OfferBean> itemList) {
        super(context, itemList);
    }

    @Override
    public HomeOfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only for layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_home_offer, parent, false);
        return new HomeOfferViewHolder(view);
    }
}
