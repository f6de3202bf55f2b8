/*
 * Adds nothing to TitleBarActivity's shared title bar except the page title 发布视频.
 */
package com.tellalin.rubber.ui.activity.video;

import com.tellalin.rubber.base.TitleBarActivity;

/**
 * 发布视频
 */
public class VideoReleaseActivity extends TitleBarActivity {

    @Override
    protected String getPageTitle() {
        return "发布视频";
    }
}
