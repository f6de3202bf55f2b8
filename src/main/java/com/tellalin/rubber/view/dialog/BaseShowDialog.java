/*
 * Builds and shows a waiting dialog with a message, returning it so the caller can close it later.
 */
package com.tellalin.rubber.view.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.radish.framelibrary.dialog.RadishDialog;
import com.tellalin.rubber.R;

/**
 * 常用弹框
 */
public class BaseShowDialog {

    /**
     * 等待框：显示后返回，调用方在请求结束时 dismiss()
     */
    public static RadishDialog showWaitForDialog(Activity activity, String message) {
        RadishDialog dialog = new RadishDialog(activity, R.style.transparentFrameWindowStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_wait, null);
        TextView mTvMessage = view.findViewById(R.id.id_tv_wait_message);
        mTvMessage.setText(message);
        // The title feature has to be requested before content is set; with cancelable off, the
        // back key does not close it, so the caller's dismiss() is what ends it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
