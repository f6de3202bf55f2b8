/*
 * Reuses the circle list but limits it to the logged-in user's circles by returning the saved user
 * id.
 */
package com.tellalin.rubber.ui.activity.mine;

import com.radish.framelibrary.utils.SPUtils;
import com.tellalin.rubber.ui.activity.circle.CircleListActivity;

/**
 * 我的圈子：自己发布的圈子（含审核状态），不显示广告
 */
public class MyCircleListActivity extends CircleListActivity {

    @Override
    protected String getCircleUserId() {
        return SPUtils.get(mActivity, "userId", "");
    }
}
