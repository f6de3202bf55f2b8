package com.tellalin.rubber.bus;

/**
 * 刷新供求信息
 */
public class SupplyDemandRefreshBus {
}
