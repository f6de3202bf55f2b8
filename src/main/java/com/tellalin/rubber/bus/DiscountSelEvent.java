/*
 * Event wrapping the selected coupon bean, which is fixed at construction.
 */
package com.tellalin.rubber.bus;

import com.tellalin.rubber.entity.mine.DiscountBean;

/**
 * 选择优惠券
 */
public class DiscountSelEvent {
    private DiscountBean discountBean;

    public DiscountSelEvent(DiscountBean discountBean) {
        this.discountBean = discountBean;
    }
}
