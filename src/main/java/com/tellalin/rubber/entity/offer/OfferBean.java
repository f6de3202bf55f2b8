/*
 * Holds one offer's id, title, category, creation and update times, status code, and share title,
 * content and url. All fields are stored and returned as given, with no checks.
 */
package com.tellalin.rubber.entity.offer;

import java.io.Serializable;

/**
 * 报价bean
 */

public class OfferBean implements Serializable{

    private String category;
    /**
     * Both times are longs that read as zero until set; nothing enforces that the update time
     * comes after creation.
     */
    private long createTime;
    private String id;
    /**
     * Share title, content and url are kept as separate strings, and none is derived from the
     * title or id here.
     */
    private String shareContent;
    private String shareTitle;
    private String shareUrl;
    /**
     * 状态 1启用
     */
    private int status;
    private String title;
    private long updateTime;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any int is accepted, including values other than the one documented on the field.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
