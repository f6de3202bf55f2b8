/*
 * Response envelope whose DataBean wraps the advertisement list under content, in the same code,
 * data and message shape as the other list beans.
 */
package com.tellalin.rubber.entity.advertisement;

import java.io.Serializable;
import java.util.List;

/**
 * 广告列表bean
 */

public class AdvertisementListBean implements Serializable{

    private String code;
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Unlike the business card and circle list beans, this DataBean has no last field, and its
     * content stays null until set.
     */
    public static class DataBean implements Serializable{
        private List<AdvertisementBean> content;

        public List<AdvertisementBean> getContent() {
            return content;
        }

        public void setContent(List<AdvertisementBean> content) {
            this.content = content;
        }
    }
}
