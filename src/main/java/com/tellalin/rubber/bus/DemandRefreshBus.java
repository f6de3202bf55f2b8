package com.tellalin.rubber.bus;

/**
 * 刷新采购列表
 */
public class DemandRefreshBus {
}
