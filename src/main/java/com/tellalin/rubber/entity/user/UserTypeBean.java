/*
 * Serializable wrapper for a response that carries a list of user identities. It holds a code and
 * a message at the top level, plus a nested DataBean whose content list holds the UserType
 * entries. Callers reach the list through getData().getContent(). Nothing here checks the code or
 * fills in a missing list.
 */
package com.tellalin.rubber.entity.user;

import java.io.Serializable;
import java.util.List;

/**
 * 用户身份列表bean
 */

public class UserTypeBean implements Serializable{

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

    public static class DataBean implements Serializable{
        private List<UserType> content;

        public List<UserType> getContent() {
            return content;
        }

        public void setContent(List<UserType> content) {
            this.content = content;
        }
    }
}
