/*
 * Binds order entries into item_order rows: membership type, account phone, creation time,
 * optional coupon note, totals and a confirm button that is disabled once the order is confirmed.
 */
package com.tellalin.rubber.adapter.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.mine.OrderListBean;
import com.tellalin.rubber.utlis.DateUtils;

public class OrderListAdapter extends BaseQuickAdapter<OrderListBean.DataBean.ContentBean, BaseViewHolder> {

    public OrderListAdapter() {
        super(R.layout.item_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.DataBean.ContentBean entity) {
        helper.setText(R.id.tv_vip_type, entity.getMemberTypeDesc());
        helper.setText(R.id.tv_phone, "开通账号：" + entity.getUserPhone());
        // The creation time is formatted through DateUtils with pattern yyyy-MM-dd HH:mm:ss.
        helper.setText(R.id.tv_time, DateUtils.convertToString(entity.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        if (entity.isUseCoupons()) {
            // The coupon amount fills %s, so 10 gives a note about a ￥10 coupon discount.
            helper.setText(R.id.tv_discount, String.format("（包含优惠券优惠￥%s）", entity.getCouponPrice()));
        } else {
            // The note is cleared explicitly so a recycled row cannot keep a previous order's
            // coupon text.
            helper.setText(R.id.tv_discount, "");
        }
        // tv_total shows the discounted price and tv_price the amount actually paid.
        helper.setText(R.id.tv_total, entity.getPriceDisc());
        helper.setText(R.id.tv_price, entity.getPaidPrice());
        if (entity.isConfirm()) {
            helper.setText(R.id.btn_ok,"已确认");
        }else {
            helper.setText(R.id.btn_ok,"确认订单");
        }
        // The button text and enabled state both follow isConfirm, so a confirmed order cannot be
        // confirmed again from this row.
        helper.setEnabled(R.id.btn_ok,!entity.isConfirm());
    }
}
