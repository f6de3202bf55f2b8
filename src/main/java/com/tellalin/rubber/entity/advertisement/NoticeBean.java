/*
 * One notice entry holding a title and a user phone, both strings that start null until set.
 */
package com.tellalin.rubber.entity.advertisement;

import java.io.Serializable;

/**
 * 公告bean
 */

public class NoticeBean implements Serializable{

    private String title;
    private String userPhone;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
