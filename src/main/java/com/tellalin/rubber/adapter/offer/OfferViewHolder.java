/*
 * Binds an offer row from its creation time, not its update time. The title is set as is, and the
 * creation time is formatted as year-month-day and coloured red when it is today.
 */
package com.tellalin.rubber.adapter.offer;

import android.view.View;
import android.widget.TextView;

import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.offer.OfferBean;
import com.tellalin.rubber.utlis.DateUtils;

import java.util.Date;

public class OfferViewHolder extends BaseRecyclerViewHolder<OfferBean> {
    private TextView mTvTitle, mTvTime;

    public OfferViewHolder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.id_tv_title);
        mTvTime  = itemView.findViewById(R.id.id_tv_time);
    }

    @Override
    public void setEntityView(OfferBean itemBean) {

        mTvTitle.setText(itemBean.getTitle());
        mTvTime.setText(DateUtils.convertToString(itemBean.getCreateTime(), "yyyy-MM-dd"));

        // The same creation-time milliseconds feed the today check. Other days fall back to gray6,
        // and setting a colour in both branches resets rows the list reuses.
        if (DateUtils.isToday(new Date(itemBean.getCreateTime()))){
            mTvTime.setTextColor(itemView.getContext().getResources().getColor(R.color.red_ec1010));
        }else {
            mTvTime.setTextColor(itemView.getContext().getResources().getColor(R.color.gray6));
        }
    }
}
