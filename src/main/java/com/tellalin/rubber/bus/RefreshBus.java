/*
 * Event carrying an integer type that is set only by its constructor.
 */
package com.tellalin.rubber.bus;

/**
 * 分享完成后刷新
 */
public class RefreshBus {
    private int type;

    public RefreshBus(int type) {
        this.type = type;
    }
}
