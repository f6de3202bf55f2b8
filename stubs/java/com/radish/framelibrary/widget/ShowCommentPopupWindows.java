// Stand-in for the radish frame library's ShowCommentPopupWindows (not served by any registry): a
// bottom input bar with a send button. Send reports the typed text to the listener; the popup
// stays open until the caller dismisses it.
package com.radish.framelibrary.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class ShowCommentPopupWindows extends PopupWindow {

    private final EditText commentEt;
    private final TextView sendTv;

    public interface OnItemClickListener {
        void onItemClick(View view, String comment, int id);
    }

    public ShowCommentPopupWindows(Activity activity) {
        super(activity);
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, activity.getResources().getDisplayMetrics());

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(12 * dp, 8 * dp, 12 * dp, 8 * dp);

        commentEt = new EditText(activity);
        commentEt.setHint("说点什么吧");
        commentEt.setTextSize(15);
        root.addView(commentEt, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        sendTv = new TextView(activity);
        sendTv.setText("发送");
        sendTv.setTextSize(15);
        sendTv.setTextColor(Color.parseColor("#3894E4"));
        sendTv.setPadding(12 * dp, 8 * dp, 0, 8 * dp);
        root.addView(sendTv);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * id is the send button's view id.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        sendTv.setOnClickListener(v -> listener.onItemClick(v, commentEt.getText().toString().trim(), v.getId()));
    }

    public void show(View parent, int gravity, int x, int y) {
        showAtLocation(parent, gravity, x, y);
    }
}
