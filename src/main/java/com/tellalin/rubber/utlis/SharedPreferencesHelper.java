/*
 * Reads and writes ad-closing flags and times in the private "banner_view" preferences file, which
 * is looked up through JGApplication.context on every call.
 */
package com.tellalin.rubber.utlis;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellalin.rubber.config.JGApplication;

/**
 * 广告关闭记录（键如 "7Position"、"7Time"）
 */
public class SharedPreferencesHelper {

    private static SharedPreferences sp() {
        return JGApplication.context.getSharedPreferences("banner_view", Context.MODE_PRIVATE);
    }

    public static void saveBannerView(String key, boolean closed) {
        // apply writes to disk in the background; the new value is visible to getBannerView at
        // once.
        sp().edit().putBoolean(key, closed).apply();
    }

    public static boolean getBannerView(String key) {
        // A missing key reads as false here and as 0 in getBannerViewTime.
        return sp().getBoolean(key, false);
    }

    public static void saveBannerViewTime(String key, long time) {
        sp().edit().putLong(key, time).apply();
    }

    public static long getBannerViewTime(String key) {
        return sp().getLong(key, 0);
    }
}
