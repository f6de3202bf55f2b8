// Stand-in for the radish frame library's NoDoubleClickUtils (not served by any registry): a tap
// within SPACE_TIME ms of the last accepted tap counts as a double click.
package com.radish.framelibrary.utils;

import android.os.SystemClock;

import com.radish.framelibrary.base.BaseApplication;

public class NoDoubleClickUtils {

    private static final long SPACE_TIME = 500;
    private static long lastClickTime;
    // The application the last tap was made in; a tap from an earlier application instance
    // (another process run) never counts.
    private static Object lastApplication;

    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.uptimeMillis();
        Object application = BaseApplication.getInstance();
        if (application == lastApplication && now - lastClickTime < SPACE_TIME) {
            return true;
        }
        lastClickTime = now;
        lastApplication = application;
        return false;
    }
}
