package com.tellalin.rubber.bus;

/**
 * 刷新圈子列表
 */
public class CircleRefreshBus {
}
