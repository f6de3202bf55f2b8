/*
 * Response envelope for recommended companies whose data is a plain list of BusinessCardBean
 * rather than a DataBean wrapper, so there is no content or last level to unwrap.
 */
package com.tellalin.rubber.entity.businesscard;

import java.io.Serializable;
import java.util.List;

/**
 * 首页推荐企业bean
 */

public class HomeCompanyBean implements Serializable{

    private String code;
    private List<BusinessCardBean> data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<BusinessCardBean> getData() {
        return data;
    }

    public void setData(List<BusinessCardBean> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
