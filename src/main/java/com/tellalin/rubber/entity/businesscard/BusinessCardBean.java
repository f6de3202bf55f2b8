/*
 * One business card entry: identifiers, person and company names, avatar, factory logo, district,
 * user type and main business, all as strings. The same type is the element of
 * BusinessCardListBean's content and of the data lists in HomeCompanyBean and
 * PowerfulEnterpriseListBean, so a field change here affects all three responses.
 */
package com.tellalin.rubber.entity.businesscard;

import java.io.Serializable;

/**
 * 名片bean
 */

public class BusinessCardBean implements Serializable{

    /**
     * id and userId are separate strings; nothing in this class links them or checks one against
     * the other.
     */
    private String id;
    private String userId;
    private String name;
    private String companyName;
    private String avatarUrl;
    private String factoryLogo;
    private String district;
    /**
     * userType is a string rather than an int, so compare it as text.
     */
    private String userType;
    private String mainBusiness;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getFactoryLogo() {
        return factoryLogo;
    }

    public void setFactoryLogo(String factoryLogo) {
        this.factoryLogo = factoryLogo;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getMainBusiness() {
        return mainBusiness;
    }

    public void setMainBusiness(String mainBusiness) {
        this.mainBusiness = mainBusiness;
    }
}
