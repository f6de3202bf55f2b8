/*
 * Event pairing a share type with the shared title; unlike the tab-switch event, the type here is
 * a String, so compare it as text.
 */
package com.tellalin.rubber.bus;

/**
 * 按分享的标题搜索：1 报价，2 采购
 */
public class ShareSuccessBean {
    private String shareType;
    private String shareTitle;

    public ShareSuccessBean(String shareType, String shareTitle) {
        this.shareType = shareType;
        this.shareTitle = shareTitle;
    }

    public String getShareType() {
        return shareType;
    }

    public String getShareTitle() {
        return shareTitle;
    }
}
