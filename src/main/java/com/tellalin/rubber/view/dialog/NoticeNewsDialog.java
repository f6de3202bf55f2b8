/*
 * Sets up a general dialog with the 公告 title and 拨打 confirm text; the other button's listener
 * dismisses the dialog it is handed.
 */
package com.tellalin.rubber.view.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.radish.framelibrary.widget.GeneralDialog;

/**
 * 公告弹框：显示公告标题，“拨打”由调用方处理，“取消”关闭
 */
public class NoticeNewsDialog extends GeneralDialog {

    public NoticeNewsDialog(Activity activity) {
        super(activity, android.R.style.Theme_InputMethod);
        setTitleTxt("公告");
        setYesTxt("拨打");
        setOnCureButtonClickListener(Dialog::dismiss);
    }
}
