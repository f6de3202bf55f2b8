// Stand-in for the radish frame library's ToastUtil (not served by any registry).
package com.radish.framelibrary.utils;

import android.content.Context;
import android.widget.Toast;

import com.radish.framelibrary.base.BaseApplication;

public class ToastUtil {

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(String message) {
        showShort(BaseApplication.getInstance(), message);
    }

    public static void showLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the number itself (callers pass result codes, not string resources).
     */
    public static void showLong(Context context, int message) {
        showLong(context, String.valueOf(message));
    }
}
