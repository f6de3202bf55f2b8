package com.tellalin.rubber.bus;

/**
 * 刷新报价列表
 */
public class OfferRefreshBus {
}
