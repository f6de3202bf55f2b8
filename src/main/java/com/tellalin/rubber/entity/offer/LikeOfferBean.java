/*
 * Wraps a string code and message around a plain list of OfferBean entries with no paging flag,
 * unlike OfferListBean, which nests its list in a DataBean with a last flag.
 */
package com.tellalin.rubber.entity.offer;

import java.io.Serializable;
import java.util.List;

/**
 * 报价推荐列表bean
 */

public class LikeOfferBean implements Serializable{

    private String code;
    private List<OfferBean> data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<OfferBean> getData() {
        return data;
    }

    public void setData(List<OfferBean> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
