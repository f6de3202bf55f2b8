/*
 * Response envelope for one business card's detail: DataBean holds the person's avatar, name,
 * phone, company, district and user type, plus supply and demand text. Compared with
 * BusinessCardBean, it drops id, userId, factory logo and main business and adds phone, demandInfo
 * and supplyInfo, so the two types are not interchangeable.
 */
package com.tellalin.rubber.entity.businesscard;

import java.io.Serializable;

/**
 * 名片详情bean
 */

public class CardDetailBean implements Serializable{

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
     * All eight fields are strings with plain accessors and start null until set, so each view
     * binding needs its own null check.
     */
    public static class DataBean implements Serializable{
        private String avatarUrl;
        private String companyName;
        /**
         * demandInfo and supplyInfo are single strings, not lists, so any text with several items
         * arrives already joined.
         */
        private String demandInfo;
        private String district;
        private String name;
        private String phone;
        private String supplyInfo;
        /**
         * userType is a string, as in BusinessCardBean, so comparisons between the two stay text
         * to text.
         */
        private String userType;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getDemandInfo() {
            return demandInfo;
        }

        public void setDemandInfo(String demandInfo) {
            this.demandInfo = demandInfo;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSupplyInfo() {
            return supplyInfo;
        }

        public void setSupplyInfo(String supplyInfo) {
            this.supplyInfo = supplyInfo;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }
    }
}
