/*
 * Adds nothing to TitleBarActivity's shared title bar except the page title 我的视频.
 */
package com.tellalin.rubber.ui.activity.video;

import com.tellalin.rubber.base.TitleBarActivity;

/**
 * 我的视频
 */
public class MyVideoActivity extends TitleBarActivity {

    @Override
    protected String getPageTitle() {
        return "我的视频";
    }
}
