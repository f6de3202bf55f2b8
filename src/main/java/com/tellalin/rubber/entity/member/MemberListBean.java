/*
 * Describes one member price option: a type code, duration and times texts, a discounted and an
 * original price as ints, and a selection flag.
 */
package com.tellalin.rubber.entity.member;

import java.io.Serializable;

/**
 * 会员价格bean
 */

public class MemberListBean implements Serializable{

    private String durationDesc;
    /**
     * Any int is stored here, and it reads as zero when never set; nothing here maps the code to a
     * type.
     */
    private int memberTypeCode;
    /**
     * 折后价
     */
    private int priceDisc;
    /**
     * 原价
     */
    private int priceOrig;
    /**
     * Defaults to false. isSelection and getSelection both read this same field, so either name
     * returns what setSelection stored.
     */
    private boolean selection;
    private String timesDesc;

    public String getDurationDesc() {
        return durationDesc;
    }

    public void setDurationDesc(String durationDesc) {
        this.durationDesc = durationDesc;
    }

    public int getMemberTypeCode() {
        return memberTypeCode;
    }

    public void setMemberTypeCode(int memberTypeCode) {
        this.memberTypeCode = memberTypeCode;
    }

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

    public boolean isSelection() {
        return selection;
    }

    public boolean getSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }

    public String getTimesDesc() {
        return timesDesc;
    }

    public void setTimesDesc(String timesDesc) {
        this.timesDesc = timesDesc;
    }
}
