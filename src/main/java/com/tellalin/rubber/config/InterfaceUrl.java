/*
 * Builds request URLs by joining the base_url string resource and the path as they are, with no
 * separator added between them.
 */
package com.tellalin.rubber.config;

import com.tellalin.rubber.R;

/**
 * 接口地址
 */
public class InterfaceUrl {

    /**
     * 接口地址 = 服务器地址(base_url) + 接口路径
     */
    public static String getInterfaceUrl(String path) {
        return JGApplication.getInstance().getString(R.string.base_url) + path;
    }
}
