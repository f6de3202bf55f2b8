/*
 * Wraps a string code and message around a DataBean describing one user: name, phone, avatar,
 * role, user type, district, company name and details, main business, supply and demand text, and
 * several pictures, albums and their introductions. Every field is a string that is stored and
 * returned as given; none is derived from another or checked.
 */
package com.tellalin.rubber.entity.user;

import java.io.Serializable;

/**
 * 用户详情bean
 */

public class UserDetailsBean implements Serializable{

    private String code;
    /**
     * Null until setData runs, so every profile read through getData() needs a null check first.
     */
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
     * Static, nested and Serializable, so it is written along with the outer bean's data field.
     */
    public static class DataBean implements Serializable{
        /**
         * The avatar, company, factory logo, factory, product and album picture fields are each
         * one string, kept exactly as received.
         */
        private String avatarUrl;
        private String companyDetails;
        private String companyName;
        private String companyPic;
        /**
         * Demand and supply info are two independent strings, and neither is built from the other
         * here.
         */
        private String demandInfo;
        /**
         * 地区 省/市/区
         */
        private String district;
        /**
         * Each album has a matching introduce field beside it, as productPic has
         * productPicIntroduce; each pair is set separately, so one side can be null while the
         * other is filled.
         */
        private String enterpriseAlbum;
        private String enterpriseAlbumIntroduce;
        private String factoryLogo;
        private String factoryPic;
        private String mainBusiness;
        private String name;
        /**
         * Kept as a plain string with no format check.
         */
        private String phone;
        /**
         * Sits apart from enterpriseAlbum and has no introduce field of its own.
         */
        private String photoAlbum;
        private String productPic;
        private String productPicIntroduce;
        /**
         * 角色 2经纪人
         */
        private String role;
        private String supplyInfo;
        /**
         * 身份名称
         */
        private String userType;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getCompanyDetails() {
            return companyDetails;
        }

        public void setCompanyDetails(String companyDetails) {
            this.companyDetails = companyDetails;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyPic() {
            return companyPic;
        }

        public void setCompanyPic(String companyPic) {
            this.companyPic = companyPic;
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

        /**
         * Stores the district as one string; splitting it into the parts laid out on the field is
         * left to the caller.
         */
        public void setDistrict(String district) {
            this.district = district;
        }

        public String getEnterpriseAlbum() {
            return enterpriseAlbum;
        }

        public void setEnterpriseAlbum(String enterpriseAlbum) {
            this.enterpriseAlbum = enterpriseAlbum;
        }

        public String getEnterpriseAlbumIntroduce() {
            return enterpriseAlbumIntroduce;
        }

        public void setEnterpriseAlbumIntroduce(String enterpriseAlbumIntroduce) {
            this.enterpriseAlbumIntroduce = enterpriseAlbumIntroduce;
        }

        public String getFactoryLogo() {
            return factoryLogo;
        }

        public void setFactoryLogo(String factoryLogo) {
            this.factoryLogo = factoryLogo;
        }

        public String getFactoryPic() {
            return factoryPic;
        }

        public void setFactoryPic(String factoryPic) {
            this.factoryPic = factoryPic;
        }

        public String getMainBusiness() {
            return mainBusiness;
        }

        public void setMainBusiness(String mainBusiness) {
            this.mainBusiness = mainBusiness;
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

        public String getPhotoAlbum() {
            return photoAlbum;
        }

        public void setPhotoAlbum(String photoAlbum) {
            this.photoAlbum = photoAlbum;
        }

        public String getProductPic() {
            return productPic;
        }

        public void setProductPic(String productPic) {
            this.productPic = productPic;
        }

        public String getProductPicIntroduce() {
            return productPicIntroduce;
        }

        public void setProductPicIntroduce(String productPicIntroduce) {
            this.productPicIntroduce = productPicIntroduce;
        }

        public String getRole() {
            return role;
        }

        /**
         * Accepts any string. Only one role value is listed on the field, and others pass through
         * unchanged.
         */
        public void setRole(String role) {
            this.role = role;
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

        /**
         * Holds a name, per the field note, rather than a code, so it is separate from role and
         * nothing keeps the two consistent.
         */
        public void setUserType(String userType) {
            this.userType = userType;
        }
    }
}
