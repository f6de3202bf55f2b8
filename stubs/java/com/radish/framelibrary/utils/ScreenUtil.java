// Stand-in for the radish frame library's ScreenUtil (not served by any registry).
package com.radish.framelibrary.utils;

import android.content.Context;

public class ScreenUtil {

    /**
     * The screen width in pixels.
     */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
