/*
 * Runs a task on the main thread, inline when already there and otherwise through a main-looper
 * handler.
 */
package com.tellalin.rubber.utlis;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程工具
 */
public class ThreadUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 在主线程执行（已在主线程时直接执行）
     */
    public static void runInUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // A posted task runs later, so the caller returns before it executes.
            HANDLER.post(runnable);
        }
    }
}
