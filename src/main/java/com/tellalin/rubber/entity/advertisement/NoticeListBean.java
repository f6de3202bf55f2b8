/*
 * Response envelope for notices: code, message and a DataBean whose content list holds NoticeBean
 * entries, with no paging field.
 */
package com.tellalin.rubber.entity.advertisement;

import java.io.Serializable;
import java.util.List;

/**
 * 公告列表bean
 */

public class NoticeListBean implements Serializable{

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
     * content is null until set, so an empty list and a missing list reach callers as different
     * cases.
     */
    public static class DataBean implements Serializable{
        private List<NoticeBean> content;

        public List<NoticeBean> getContent() {
            return content;
        }

        public void setContent(List<NoticeBean> content) {
            this.content = content;
        }
    }
}
