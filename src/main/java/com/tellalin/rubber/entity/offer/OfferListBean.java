/*
 * Wraps a string code and message around a DataBean holding a list of OfferBean entries and a last
 * flag.
 */
package com.tellalin.rubber.entity.offer;

import java.io.Serializable;
import java.util.List;

/**
 * 报价列表bean
 */

public class OfferListBean implements Serializable{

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
     * Serializable because it is written as part of the outer bean's data field.
     */
    public static class DataBean implements Serializable{
        private List<OfferBean> content;
        /**
         * Defaults to false when never set.
         */
        private boolean last;

        public List<OfferBean> getContent() {
            return content;
        }

        public void setContent(List<OfferBean> content) {
            this.content = content;
        }

        public boolean isLast() {
            return last;
        }

        /**
         * Returns the same field as isLast(), so both names always agree with the value setLast
         * stored.
         */
        public boolean getLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }
    }
}
