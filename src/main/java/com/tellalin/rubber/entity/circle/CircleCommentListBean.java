/*
 * Response envelope whose DataBean lists CircleCommentBean entries under content; unlike
 * CircleListBean, it has no last field.
 */
package com.tellalin.rubber.entity.circle;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子评论列表bean
 */

public class CircleCommentListBean implements Serializable{

    /**
     * code and message are strings, as in every envelope here.
     */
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
     * content is null until set, so callers must check it before iterating or merging it into an
     * existing comment list.
     */
    public static class DataBean implements Serializable{
        private List<CircleCommentBean> content;

        public List<CircleCommentBean> getContent() {
            return content;
        }

        public void setContent(List<CircleCommentBean> content) {
            this.content = content;
        }
    }
}
