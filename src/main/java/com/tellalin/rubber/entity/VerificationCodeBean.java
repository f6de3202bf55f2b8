/*
 * Response envelope for an SMS code request; its DataBean carries two string identifiers, ffId and
 * timeId, and nothing else.
 */
package com.tellalin.rubber.entity;

import java.io.Serializable;

/**
 * 短信验证码bean
 */

public class VerificationCodeBean implements Serializable{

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
     * Both identifiers are typed as strings, so values with leading zeros or non-digits are kept
     * exactly as received.
     */
    public static class DataBean implements Serializable{
        /**
         * 验证码流水号
         */
        private String ffId;
        /**
         * An identifier that was never set stays null, so check it before use.
         */
        private String timeId;

        public String getFfId() {
            return ffId;
        }

        public void setFfId(String ffId) {
            this.ffId = ffId;
        }

        public String getTimeId() {
            return timeId;
        }

        public void setTimeId(String timeId) {
            this.timeId = timeId;
        }
    }
}
