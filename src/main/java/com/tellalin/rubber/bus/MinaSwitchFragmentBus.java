/*
 * Event holding a tab code and optional search text.
 */
package com.tellalin.rubber.bus;

/**
 * 切换首页Tab：1 报价，2 采购；content 为要搜索的标题
 */
public class MinaSwitchFragmentBus {
    private int type;
    private String content;

    /**
     * This form leaves content null, so receivers must handle a missing search title.
     */
    public MinaSwitchFragmentBus(int type) {
        this.type = type;
    }

    public MinaSwitchFragmentBus(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
