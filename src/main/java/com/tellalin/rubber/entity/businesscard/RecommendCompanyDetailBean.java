/*
 * Response envelope for a recommended company's detail page. DataBean carries display text,
 * several image strings, a share link and two comma-separated lists: productPic for images and
 * productPicIntroduce for names. No parsing happens here, so callers split those strings
 * themselves, and all values start null until set.
 */
package com.tellalin.rubber.entity.businesscard;

import java.io.Serializable;

/**
 * 推荐企业详情bean
 */

public class RecommendCompanyDetailBean implements Serializable{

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
     * Twelve string fields with plain accessors; none of them is checked or trimmed when set.
     */
    public static class DataBean implements Serializable{
        /**
         * adPic, companyPic and factoryLogo are single image strings, unlike productPic, which may
         * hold several separated by commas.
         */
        private String adPic;
        private String companyName;
        private String companyPic;
        private String district;
        private String enterpriseIntroduction;
        private String factoryLogo;
        private String mainBusiness;
        /**
         * The share URL is stored as given; the bean builds no link from its other fields.
         */
        private String manufacturerDetailsShareUrl;
        private String name;
        /**
         * phone sits beside name and companyName as display text, with no format imposed.
         */
        private String phone;
        /**
         * 产品图片，逗号分隔
         */
        private String productPic;
        /**
         * 产品名称，逗号分隔
         */
        private String productPicIntroduce;

        public String getAdPic() {
            return adPic;
        }

        public void setAdPic(String adPic) {
            this.adPic = adPic;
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

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getEnterpriseIntroduction() {
            return enterpriseIntroduction;
        }

        public void setEnterpriseIntroduction(String enterpriseIntroduction) {
            this.enterpriseIntroduction = enterpriseIntroduction;
        }

        public String getFactoryLogo() {
            return factoryLogo;
        }

        public void setFactoryLogo(String factoryLogo) {
            this.factoryLogo = factoryLogo;
        }

        public String getMainBusiness() {
            return mainBusiness;
        }

        public void setMainBusiness(String mainBusiness) {
            this.mainBusiness = mainBusiness;
        }

        public String getManufacturerDetailsShareUrl() {
            return manufacturerDetailsShareUrl;
        }

        public void setManufacturerDetailsShareUrl(String manufacturerDetailsShareUrl) {
            this.manufacturerDetailsShareUrl = manufacturerDetailsShareUrl;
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

        /**
         * Example: a value of a.jpg,b.jpg splits on commas into two image strings; a null value
         * must be checked before splitting.
         */
        public String getProductPic() {
            return productPic;
        }

        public void setProductPic(String productPic) {
            this.productPic = productPic;
        }

        /**
         * If a caller pairs names with images by index, this string must split into the same count
         * as productPic, and the bean does not enforce that.
         */
        public String getProductPicIntroduce() {
            return productPicIntroduce;
        }

        public void setProductPicIntroduce(String productPicIntroduce) {
            this.productPicIntroduce = productPicIntroduce;
        }
    }
}
