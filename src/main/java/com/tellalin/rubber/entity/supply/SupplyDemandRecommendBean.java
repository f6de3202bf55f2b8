/*
 * Wraps a string code and message around a plain list of SupplyDemandBean entries with no paging
 * flag, unlike SupplyDemandListBean, whose list sits inside a DataBean with a last flag.
 */
package com.tellalin.rubber.entity.supply;

import java.io.Serializable;
import java.util.List;

/**
 * 供求推荐列表bean
 */

public class SupplyDemandRecommendBean implements Serializable{

    private String code;
    private List<SupplyDemandBean> data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<SupplyDemandBean> getData() {
        return data;
    }

    public void setData(List<SupplyDemandBean> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
