/*
 * Fills item_discount rows with a coupon's usage-threshold note and amount for home screen
 * display.
 */
package com.tellalin.rubber.adapter.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.mine.DiscountBean;

public class HomeDiscountAdapter extends BaseQuickAdapter<DiscountBean, BaseViewHolder> {

    public HomeDiscountAdapter() {
        super(R.layout.item_discount);

    }


    @Override
    protected void convert(BaseViewHolder helper, DiscountBean entity) {
        // The threshold replaces %s, so a threshold of 30 yields a note limiting use to
        // memberships of 30 days or more.
        helper.setText(R.id.tv_info, String.format("注：仅限购买%s天及以上会员使用会员包含\n(供求会员、广告推广会员)", entity.getUseThreshold()));
        helper.setText(R.id.tv_price, entity.getAmountOfMoney());
    }
}
