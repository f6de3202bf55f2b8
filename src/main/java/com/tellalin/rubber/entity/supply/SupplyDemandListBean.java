/*
 * Wraps a string code and message around a DataBean holding a list of SupplyDemandBean entries and
 * a last flag.
 */
package com.tellalin.rubber.entity.supply;

import java.io.Serializable;
import java.util.List;

/**
 * 供求列表bean
 */

public class SupplyDemandListBean implements Serializable{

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
     * Serializable so it is written as part of the outer bean. Unlike the DataBean in
     * OfferListBean, it has only isLast and no getLast.
     */
    public static class DataBean implements Serializable{
        private List<SupplyDemandBean> content;
        /**
         * Defaults to false when never set.
         */
        private boolean last;

        public List<SupplyDemandBean> getContent() {
            return content;
        }

        /**
         * Stores the caller's list reference directly.
         */
        public void setContent(List<SupplyDemandBean> content) {
            this.content = content;
        }

        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }
    }
}
