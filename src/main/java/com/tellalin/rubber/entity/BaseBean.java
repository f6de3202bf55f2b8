/*
 * Response envelope with a status code, a message and a data payload, all kept as strings, so any
 * structured payload reaches the caller as unparsed text.
 */
package com.tellalin.rubber.entity;

import java.io.Serializable;

/**
 * 基础返回bean
 */

public class BaseBean implements Serializable{

    private String code;
    private String data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
