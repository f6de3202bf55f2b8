package com.tellalin.rubber.bus;

/**
 * 刷新供应列表
 */
public class SupplyRefreshBus {
}
