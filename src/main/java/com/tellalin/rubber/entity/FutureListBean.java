/*
 * Response envelope for a futures quote list: the code and message sit beside a DataBean whose
 * content list holds one ContentBean per quoted item. The price, change and ratio values are all
 * strings, so display code can show them as received but must parse them before doing arithmetic.
 */
package com.tellalin.rubber.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 期货列表bean
 */

public class FutureListBean implements Serializable{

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
     * Wraps the list under content, which stays null if never set, so callers check it before
     * iterating.
     */
    public static class DataBean implements Serializable{
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        /**
         * One quote row: status gives the direction, and the other fields are display text.
         */
        public static class ContentBean implements Serializable{
            private String difference;
            private String differenceRatio;
            private String latestPrice;
            private String nameDesc;
            /**
             * 涨跌状态 1涨 0平 -1跌
             */
            private int status;

            public String getDifference() {
                return difference;
            }

            public void setDifference(String difference) {
                this.difference = difference;
            }

            public String getDifferenceRatio() {
                return differenceRatio;
            }

            public void setDifferenceRatio(String differenceRatio) {
                this.differenceRatio = differenceRatio;
            }

            public String getLatestPrice() {
                return latestPrice;
            }

            public void setLatestPrice(String latestPrice) {
                this.latestPrice = latestPrice;
            }

            public String getNameDesc() {
                return nameDesc;
            }

            public void setNameDesc(String nameDesc) {
                this.nameDesc = nameDesc;
            }

            /**
             * An int that is never set reads 0, which the status comment maps to flat, so a
             * missing value shows as unchanged.
             */
            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
