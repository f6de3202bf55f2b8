/*
 * Response envelope for member display settings, whose only payload is the supply-and-demand
 * member switch inside DataBean.
 */
package com.tellalin.rubber.entity;

import java.io.Serializable;

/**
 * 会员展示配置bean
 */

public class MemberShowBean implements Serializable{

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
     * The nested type also implements Serializable, so the whole envelope can be serialized
     * together.
     */
    public static class DataBean implements Serializable{
        /**
         * 供求会员开关
         */
        private boolean supdemMember;

        /**
         * A boolean that is never set reads false, so an absent switch counts as off.
         */
        public boolean isSupdemMember() {
            return supdemMember;
        }

        public void setSupdemMember(boolean supdemMember) {
            this.supdemMember = supdemMember;
        }
    }
}
