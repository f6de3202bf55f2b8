/*
 * Wraps a string code and message around a list of MyMemberBean entries, each describing one
 * membership with its own price options.
 */
package com.tellalin.rubber.entity.member;

import java.io.Serializable;
import java.util.List;

/**
 * 我的会员列表bean
 */

public class MyMemberListBean implements Serializable{

    private String code;
    private List<MyMemberBean> data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<MyMemberBean> getData() {
        return data;
    }

    /**
     * Stores the given list reference directly, so later changes to the caller's list show through
     * getData.
     */
    public void setData(List<MyMemberBean> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
