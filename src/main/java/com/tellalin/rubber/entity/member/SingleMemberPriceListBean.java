/*
 * Wraps a string code and message around a list of nested DataBean entries, each pairing a member
 * type description with a discounted and an original int price.
 */
package com.tellalin.rubber.entity.member;

import java.io.Serializable;
import java.util.List;

/**
 * 单项会员价格列表bean
 */

public class SingleMemberPriceListBean implements Serializable{

    private String code;
    /**
     * Null until setData runs, unlike the price list in MyMemberBean, which starts as an empty
     * ArrayList.
     */
    private List<DataBean> data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Narrower than MemberListBean: it carries no type code, duration, times text or selection
     * flag, only the description and the two prices.
     */
    public static class DataBean implements Serializable{
        private String memberTypeDesc;
        /**
         * 折后价
         */
        private int priceDisc;
        /**
         * 原价
         */
        private int priceOrig;

        public String getMemberTypeDesc() {
            return memberTypeDesc;
        }

        public void setMemberTypeDesc(String memberTypeDesc) {
            this.memberTypeDesc = memberTypeDesc;
        }

        /**
         * Returns zero when the price was never set, since int fields default to zero.
         */
        public int getPriceDisc() {
            return priceDisc;
        }

        public void setPriceDisc(int priceDisc) {
            this.priceDisc = priceDisc;
        }

        public int getPriceOrig() {
            return priceOrig;
        }

        public void setPriceOrig(int priceOrig) {
            this.priceOrig = priceOrig;
        }
    }
}
