/*
 * Turns an epoch millisecond time into a relative label based on the whole minutes elapsed.
 */
package com.tellalin.rubber.utlis;

import android.content.Context;

/**
 * 发布时间：刚刚、x分钟前、x小时前、昨天、日期
 */
public class TimeFormat {
    private Context context;
    private long time;

    public TimeFormat(Context context, long time) {
        this.context = context;
        this.time = time;
    }

    public String getTime() {
        // Example: 90 minutes gives "1小时前" and 30 hours gives "昨天"; a future time falls under 1
        // and reads "刚刚".
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        // "昨天" covers 24 to 48 hours elapsed, not the previous calendar day.
        if (minutes < 48 * 60) {
            return "昨天";
        }
        return DateUtils.convertToString(time, "yyyy-MM-dd");
    }
}
