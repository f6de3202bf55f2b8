/*
 * Holds a title and an update time as a long. The time reads as zero when never set, and nothing
 * here formats or checks it.
 */
package com.tellalin.rubber.entity.news;

import java.io.Serializable;

/**
 * 资讯bean
 */

public class NewsBean implements Serializable{

    private String title;
    private long updateTime;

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
