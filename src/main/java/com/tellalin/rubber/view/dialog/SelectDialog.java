/*
 * Adapts the bottom list dialog to a single constructor call: names and listener go straight to
 * setList and setCallback, so the list is ready before show().
 */
package com.tellalin.rubber.view.dialog;

import android.app.Activity;

import java.util.List;

/**
 * 底部选择框：列出 names，点击回调位置并关闭
 */
public class SelectDialog extends ListBottomDialog {

    public interface SelectDialogListener extends ListBottomDialog.Callback {
    }

    /**
     * themeResId：ListBottomDialog 已用同一透明样式 transparentFrameWindowStyle
     */
    public SelectDialog(Activity activity, int themeResId, SelectDialogListener listener, List<String> names) {
        super(activity);
        setList(names);
        setCallback(listener);
    }
}
