/*
 * Event carrying a single integer login-state code fixed at construction.
 */
package com.tellalin.rubber.bus;

/**
 * 登录状态：1 登录，2 退出，3 修改资料
 */
public class LoginInBus {
    private int login;

    public LoginInBus(int login) {
        this.login = login;
    }

    public int getLogin() {
        return login;
    }
}
