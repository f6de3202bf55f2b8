/*
 * Holds one coupon's amount, validity term, use threshold and use status, with the status kept
 * both as a code and as ready-made description text.
 */
package com.tellalin.rubber.entity.mine;

import java.io.Serializable;

/**
 * 优惠券bean
 */

public class DiscountBean implements Serializable{

    /**
     * Amount and threshold are strings, so comparing them as money needs parsing first.
     */
    private String amountOfMoney;
    /**
     * 有效期 毫秒
     */
    private String termOfValidity;
    /**
     * 使用状态 0未使用 2已失效
     */
    private String useStatus;
    /**
     * The description travels alongside the status code, and nothing here keeps the two in step
     * when either setter runs.
     */
    private String useStatusDesc;
    private String useThreshold;

    public String getAmountOfMoney() {
        return amountOfMoney;
    }

    public void setAmountOfMoney(String amountOfMoney) {
        this.amountOfMoney = amountOfMoney;
    }

    public String getTermOfValidity() {
        return termOfValidity;
    }

    public void setTermOfValidity(String termOfValidity) {
        this.termOfValidity = termOfValidity;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public String getUseStatusDesc() {
        return useStatusDesc;
    }

    public void setUseStatusDesc(String useStatusDesc) {
        this.useStatusDesc = useStatusDesc;
    }

    public String getUseThreshold() {
        return useThreshold;
    }

    public void setUseThreshold(String useThreshold) {
        this.useThreshold = useThreshold;
    }
}
