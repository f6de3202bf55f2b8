/*
 * Binds purchase records into the item_layout_home_demand row using BaseQuickAdapter's
 * single-layout convert callback.
 */
package com.tellalin.rubber.adapter.supply;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.supply.SupplyDemandBean;
import com.tellalin.rubber.utlis.DateUtils;

import java.util.List;

public class HomeDemandAdapter extends BaseQuickAdapter<SupplyDemandBean, BaseViewHolder> {

    public HomeDemandAdapter(List<SupplyDemandBean> supplyDemandBeans) {
        super(R.layout.item_layout_home_demand);
        // Hands the given list to the adapter as its data.
        setNewInstance(supplyDemandBeans);
    }

    @Override
    protected void convert(BaseViewHolder holder, SupplyDemandBean data) {
        // Every row is labelled as a purchase with a delivery address, whatever its supplyType.
        holder.setText(R.id.id_tv_title,"【采购】" + data.getTitle());
        holder.setText(R.id.tv_address,"收货地址：" + data.getDistrict());
        // Uses the creation time here, not the publish time.
        holder.setText(R.id.tv_time, DateUtils.convertToString(data.getCreateTime(), "yyyy-MM-dd"));
        // The count is shown with no unit and no empty check.
        holder.setText(R.id.tv_num,"采购数量：" + data.getCount());
    }
}
