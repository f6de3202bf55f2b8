// Stand-in for the radish frame library's GeneralDialog (not served by any registry): an optional
// title, a message and two buttons, "yes" and "cure" (cancel). A button only calls its listener
// with the dialog; the listener closes it.
package com.radish.framelibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GeneralDialog extends Dialog {

    private final TextView titleTv;
    private final TextView contentTv;
    private final TextView yesTv;
    private final TextView cureTv;

    public interface OnSureButtonClickListener {
        void onSureButtonClick(Dialog dialog);
    }

    public interface OnCureButtonClickListener {
        void onCureButtonClick(Dialog dialog);
    }

    public GeneralDialog(Context context, int themeResId) {
        super(context, themeResId);
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * dp);
        root.setBackground(background);
        root.setPadding(20 * dp, 20 * dp, 20 * dp, 12 * dp);

        titleTv = new TextView(context);
        titleTv.setTextSize(17);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setVisibility(View.GONE);
        root.addView(titleTv);

        contentTv = new TextView(context);
        contentTv.setTextSize(15);
        contentTv.setTextColor(Color.DKGRAY);
        contentTv.setGravity(Gravity.CENTER);
        contentTv.setPadding(0, 12 * dp, 0, 16 * dp);
        root.addView(contentTv);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cureTv = button(context, "取消", Color.GRAY, 10 * dp);
        yesTv = button(context, "确定", Color.parseColor("#3894E4"), 10 * dp);
        buttons.addView(cureTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(yesTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root, new ViewGroup.LayoutParams(
                context.getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static TextView button(Context context, String text, int color, int padding) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, padding, 0, padding);
        return tv;
    }

    public void setTitleTxt(String title) {
        titleTv.setText(title);
        titleTv.setVisibility(View.VISIBLE);
    }

    public void setContentTxt(String content) {
        contentTv.setText(content);
    }

    public void setYesTxt(String text) {
        yesTv.setText(text);
    }

    public void setCureTxt(String text) {
        cureTv.setText(text);
    }

    /**
     * The cancel button's visibility (View.VISIBLE, View.GONE ...).
     */
    public void setCure(int visibility) {
        cureTv.setVisibility(visibility);
    }

    public void setOnSureButtonClickListener(OnSureButtonClickListener listener) {
        yesTv.setOnClickListener(v -> listener.onSureButtonClick(this));
    }

    public void setOnCureButtonClickListener(OnCureButtonClickListener listener) {
        cureTv.setOnClickListener(v -> listener.onCureButtonClick(this));
    }
}
