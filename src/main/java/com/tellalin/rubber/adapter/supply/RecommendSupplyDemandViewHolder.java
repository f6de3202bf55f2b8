/*
 * Binds a recommended supply/demand record to a short row that shows only a title and an address.
 * The wording follows supplyType: "2" gives supply labels, and anything else gives purchase
 * labels.
 */
package com.tellalin.rubber.adapter.supply;

import android.view.View;
import android.widget.TextView;

import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.supply.SupplyDemandBean;

public class RecommendSupplyDemandViewHolder extends BaseRecyclerViewHolder<SupplyDemandBean> {
    private TextView mTvTitle;
    private TextView mTvAddress;
    private TextView mTvDealStatus;

    public RecommendSupplyDemandViewHolder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.id_tv_title);
        mTvAddress = itemView.findViewById(R.id.id_tv_address);
        // This view is looked up, but setEntityView never writes to it.
        mTvDealStatus = itemView.findViewById(R.id.id_tv_deal_status);

    }

    @Override
    public void setEntityView(SupplyDemandBean data) {
        // A null or unknown supplyType falls through to the purchase wording.
        if ("2".equals(data.getSupplyType())) {
            mTvTitle.setText("【供应】" + data.getTitle());
            mTvAddress.setText("发货地址：" + data.getDistrict());
        } else {
            mTvTitle.setText("【采购】" + data.getTitle());
            mTvAddress.setText("收货地址：" + data.getDistrict());
        }
    }
}
