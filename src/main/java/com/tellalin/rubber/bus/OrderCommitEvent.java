package com.tellalin.rubber.bus;

/**
 * 订单确认成功
 */
public class OrderCommitEvent {
}
