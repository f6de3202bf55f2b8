package com.tellalin.rubber.bus;

/**
 * 切换到我的页面时，刷新代理人入口
 */
public class AdministratorsBus {
}
