/*
 * Binds a home offer row. It finds the title view once in the constructor and sets only the
 * offer's title on each bind.
 */
package com.tellalin.rubber.adapter.offer;

import android.view.View;
import android.widget.TextView;

import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.offer.OfferBean;

public class HomeOfferViewHolder extends BaseRecyclerViewHolder<OfferBean> {
    private TextView tvTitle;

    public HomeOfferViewHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.id_tv_title);
    }

    @Override
    public void setEntityView(OfferBean itemBean) {
        tvTitle.setText(itemBean.getTitle());
    }
}
