package com.tellalin.rubber.wxapi;

/**
 * 分享信息：详情id、模块类型（1 报价，5 圈子，6 供求）、分享目标
 */
public class WXCallBack {
    public static String detailsId;
    public static String moduleType;
    public static String shareTarget;
}
