/*
 * Wraps a string code and message around a DataBean holding a list of ContentBean orders and a
 * last flag. Each order keeps its id, creation time, member type description, three prices as
 * strings, a coupon flag, a confirm flag and a user phone. Nothing here computes one price from
 * another; every value is stored and returned as given.
 */
package com.tellalin.rubber.entity.mine;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表bean
 */

public class OrderListBean implements Serializable{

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
     * Same shape as the coupon, offer and supply DataBean classes, but nested here with its own
     * ContentBean element type.
     */
    public static class DataBean implements Serializable{
        private List<ContentBean> content;
        /**
         * False unless set, so code reading isLast() cannot tell an unset flag from an explicit
         * false.
         */
        private boolean last;

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }

        /**
         * Nested inside DataBean, so outside code names it OrderListBean.DataBean.ContentBean; it
         * is Serializable so it can be written as part of the content list.
         */
        public static class ContentBean implements Serializable{
            private boolean confirm;
            /**
             * Coupon, paid and discounted prices are all strings; comparing or summing them needs
             * parsing first, and no relation between them is enforced here.
             */
            private String couponPrice;
            /**
             * Held as a long and reads as zero when unset.
             */
            private long createTime;
            private String id;
            private String memberTypeDesc;
            private String paidPrice;
            private String priceDisc;
            /**
             * Nothing ties this flag to couponPrice, so a true flag with a null price is accepted.
             */
            private boolean useCoupons;
            private String userPhone;

            public boolean isConfirm() {
                return confirm;
            }

            public void setConfirm(boolean confirm) {
                this.confirm = confirm;
            }

            public String getCouponPrice() {
                return couponPrice;
            }

            public void setCouponPrice(String couponPrice) {
                this.couponPrice = couponPrice;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMemberTypeDesc() {
                return memberTypeDesc;
            }

            public void setMemberTypeDesc(String memberTypeDesc) {
                this.memberTypeDesc = memberTypeDesc;
            }

            public String getPaidPrice() {
                return paidPrice;
            }

            public void setPaidPrice(String paidPrice) {
                this.paidPrice = paidPrice;
            }

            public String getPriceDisc() {
                return priceDisc;
            }

            public void setPriceDisc(String priceDisc) {
                this.priceDisc = priceDisc;
            }

            public boolean isUseCoupons() {
                return useCoupons;
            }

            public void setUseCoupons(boolean useCoupons) {
                this.useCoupons = useCoupons;
            }

            public String getUserPhone() {
                return userPhone;
            }

            public void setUserPhone(String userPhone) {
                this.userPhone = userPhone;
            }
        }
    }
}
