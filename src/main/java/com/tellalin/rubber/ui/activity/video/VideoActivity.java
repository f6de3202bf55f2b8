/*
 * Only supplies the page title 视频 to TitleBarActivity's shared title bar.
 */
package com.tellalin.rubber.ui.activity.video;

import com.tellalin.rubber.base.TitleBarActivity;

/**
 * 视频
 */
public class VideoActivity extends TitleBarActivity {

    @Override
    protected String getPageTitle() {
        return "视频";
    }
}
