/*
 * Adds nothing to TitleBarActivity's shared title bar except the page title 收藏视频.
 */
package com.tellalin.rubber.ui.activity.video;

import com.tellalin.rubber.base.TitleBarActivity;

/**
 * 收藏视频
 */
public class VideoCollectActivity extends TitleBarActivity {

    @Override
    protected String getPageTitle() {
        return "收藏视频";
    }
}
