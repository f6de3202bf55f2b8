/*
 * Fills one offer-management row. The constructor caches the title, time and state views.
 * setEntityView shows the title, shows the update time as a date in red if it falls today and grey
 * otherwise, and loads one of two state icons from the status.
 */
package com.tellalin.rubber.adapter.offer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.offer.OfferBean;
import com.tellalin.rubber.utlis.DateUtils;

import java.util.Date;

public class OfferAdministrationViewHolder extends BaseRecyclerViewHolder<OfferBean> {
    private TextView  mTvTitle, mTvTime;
    private ImageView mIvState;

    public OfferAdministrationViewHolder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.id_tv_title);
        mTvTime  = itemView.findViewById(R.id.id_tv_time);
        mIvState = itemView.findViewById(R.id.id_iv_state);

    }

    @Override
    public void setEntityView(OfferBean itemBean) {

        mTvTitle.setText(itemBean.getTitle());
        mTvTime.setText(DateUtils.convertToString(itemBean.getUpdateTime(), "yyyy-MM-dd"));

        // getUpdateTime is read as epoch milliseconds by new Date. Both branches set a colour, so
        // a recycled row that showed a date from today does not keep its red.
        if (DateUtils.isToday(new Date(itemBean.getUpdateTime()))){
            mTvTime.setTextColor(itemView.getContext().getResources().getColor(R.color.red_ec1010));
        }else {
            mTvTime.setTextColor(itemView.getContext().getResources().getColor(R.color.gray9));
        }

        // Status 1 loads the start-up icon, and every other value, including 0 or an unknown code,
        // loads the shield icon.
        if (itemBean.getStatus() == 1) {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_start_up, mIvState);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_shield, mIvState);
        }
    }
}
