/*
 * Binds DiscountBean coupons into item_discount rows, picking an active or used-up style from the
 * use status and showing the expiry date and amount.
 */
package com.tellalin.rubber.adapter.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.mine.DiscountBean;
import com.tellalin.rubber.utlis.DateUtils;

public class DiscountAdapter extends BaseQuickAdapter<DiscountBean, BaseViewHolder> {

    public DiscountAdapter() {
        super(R.layout.item_discount);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscountBean entity) {
        // Status "0" selects the active style; any other value shows the status description and
        // greys the row.
        if (entity.getUseStatus().equals("0")) {
            helper.setImageResource(R.id.ic_discount_bg, R.mipmap.ic_discount_bg2);
            helper.setTextColorRes(R.id.tv1, R.color.colorPrimary);
            // Each branch sets tv_state explicitly, so recycled rows never keep the other branch's
            // visibility.
            helper.setGone(R.id.tv_state, true);
        } else {
            helper.setVisible(R.id.tv_state, true);
            helper.setText(R.id.tv_state, entity.getUseStatusDesc());
            helper.setTextColorRes(R.id.tv1, R.color.gray3);
            helper.setImageResource(R.id.ic_discount_bg, R.mipmap.ic_discount_lose);
        }
        // The validity string is parsed as a long and formatted with pattern yyyy-MM-dd; a
        // non-numeric string makes Long.parseLong throw NumberFormatException.
        helper.setText(R.id.tv_time, "有效期：" + DateUtils.convertToString(Long.parseLong(entity.getTermOfValidity()), "yyyy-MM-dd"));
        helper.setText(R.id.tv_price, entity.getAmountOfMoney());
    }
}
