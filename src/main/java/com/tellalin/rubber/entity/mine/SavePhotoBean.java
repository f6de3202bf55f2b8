/*
 * Holds an int code, a message and a UrlBean whose https field is a list of strings.
 */
package com.tellalin.rubber.entity.mine;

import java.io.Serializable;
import java.util.List;

/**
 * 上传文件返回bean
 */

public class SavePhotoBean implements Serializable{

    /**
     * 1 成功
     */
    private int code;
    private String message;
    /**
     * Null until setUrl runs, so reading getUrl().getHttps() needs a null check at both levels.
     */
    private UrlBean url;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public UrlBean getUrl() {
        return url;
    }

    public void setUrl(UrlBean url) {
        this.url = url;
    }

    /**
     * Serializable so it is written along with the outer bean's url field.
     */
    public static class UrlBean implements Serializable{
        private List<String> https;

        public List<String> getHttps() {
            return https;
        }

        public void setHttps(List<String> https) {
            this.https = https;
        }
    }
}
