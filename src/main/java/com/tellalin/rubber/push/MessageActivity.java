/*
 * Screen whose only behaviour is to hand its page title to the title-bar base activity.
 */
package com.tellalin.rubber.push;

import com.tellalin.rubber.base.TitleBarActivity;

/**
 * 我的消息
 */
public class MessageActivity extends TitleBarActivity {

    @Override
    protected String getPageTitle() {
        return "我的消息";
    }
}
