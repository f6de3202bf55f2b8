/*
 * Gathers one membership's state: start and expiry times as longs, limit type and open status as
 * string codes, remaining and total counts as text, and a list of MemberListBean price options.
 */
package com.tellalin.rubber.entity.member;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的会员bean
 */

public class MyMemberBean implements Serializable{

    /**
     * Reads as zero when never set; start and expiry are plain longs, with no check that expiry
     * falls after start.
     */
    private long expireTime;
    /**
     * 限制类型 1限时 2限次
     */
    private String limitType;
    private String memberTypeDesc;
    /**
     * 开通状态 1已开通 2未开通
     */
    private String openStatus;
    /**
     * Remaining and total counts are strings, so any arithmetic on them needs parsing first, and
     * Integer.parseInt throws on non-numeric text.
     */
    private String remainTimes;
    private long startTime;
    private String totalTimes;
    /**
     * 套餐价格列表
     */
    private List<MemberListBean> memberList = new ArrayList<>();

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getLimitType() {
        return limitType;
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    public String getMemberTypeDesc() {
        return memberTypeDesc;
    }

    public void setMemberTypeDesc(String memberTypeDesc) {
        this.memberTypeDesc = memberTypeDesc;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public String getRemainTimes() {
        return remainTimes;
    }

    public void setRemainTimes(String remainTimes) {
        this.remainTimes = remainTimes;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(String totalTimes) {
        this.totalTimes = totalTimes;
    }

    public List<MemberListBean> getMemberList() {
        return memberList;
    }

    /**
     * Replaces the list reference wholesale, so passing null undoes the empty ArrayList default
     * and getMemberList can then return null.
     */
    public void setMemberList(List<MemberListBean> memberList) {
        this.memberList = memberList;
    }
}
