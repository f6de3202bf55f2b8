// Stand-in for the radish frame library's BaseApplication (not served by any registry): keeps the
// application instance for context-free helpers such as ToastUtil.showShort(String).
package com.radish.framelibrary.base;

import android.app.Application;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }
}
