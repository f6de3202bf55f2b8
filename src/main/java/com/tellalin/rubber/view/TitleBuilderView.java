/*
 * Wraps the title bar found in a layout and offers chainable setters for its left icon, middle
 * text, right text and two right icons. Each setter returns the same builder, so calls can be
 * strung together after construction. Setting the left icon, the right text or a right icon also
 * makes that view visible, while the middle text is set without touching visibility. Click
 * listeners go onto the child views themselves, and two getters hand out the right text and the
 * second right icon for direct changes.
 */
package com.tellalin.rubber.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellalin.rubber.R;

/**
 * 标题栏构建器：作用于布局中 include 的 layout_title_bar。
 * 设置文字或图片时对应控件才显示；监听设置在对应 id 的控件上，页面按 v.getId() 区分。
 */
public class TitleBuilderView {

    private View titleView;
    private ImageButton left_imageview;
    private TextView middle_textview;
    private TextView right_textview;
    private ImageView right_imageview1;
    private ImageView right_imageview2;

    /**
     * 在 Activity 的内容中查找标题栏
     */
    public TitleBuilderView(Activity context) {
        // Passes the title bar itself, so the other constructor's id check matches and uses it
        // directly; the activity's layout must contain a view with that id.
        this(context.findViewById(R.id.title_bar));
    }

    /**
     * 在给定的根布局中查找标题栏（Fragment 传 getContentView()）
     */
    public TitleBuilderView(View rootView) {
        // Accepts either the title bar itself or any ancestor of it, such as a fragment's root
        // view.
        titleView = rootView.getId() == R.id.title_bar ? rootView : rootView.findViewById(R.id.title_bar);
        left_imageview = titleView.findViewById(R.id.title_left_imageview);
        middle_textview = titleView.findViewById(R.id.title_middle_textview);
        right_textview = titleView.findViewById(R.id.title_right_textview);
        right_imageview1 = titleView.findViewById(R.id.title_right_imageview1);
        right_imageview2 = titleView.findViewById(R.id.title_right_imageview2);
    }

    public TitleBuilderView setBackgroundRes(int resId) {
        titleView.setBackgroundResource(resId);
        return this;
    }

    public TitleBuilderView setLeftImageRes(int resId) {
        left_imageview.setVisibility(View.VISIBLE);
        left_imageview.setImageResource(resId);
        return this;
    }

    public TitleBuilderView setMiddleTitleText(String text) {
        middle_textview.setText(text);
        return this;
    }

    public TitleBuilderView setRightText(String text) {
        right_textview.setVisibility(View.VISIBLE);
        right_textview.setText(text);
        return this;
    }

    public TitleBuilderView setRightImageRes1(int resId) {
        right_imageview1.setVisibility(View.VISIBLE);
        right_imageview1.setImageResource(resId);
        return this;
    }

    public TitleBuilderView setRightImageRes2(int resId) {
        right_imageview2.setVisibility(View.VISIBLE);
        right_imageview2.setImageResource(resId);
        return this;
    }

    /**
     * Only attaches the listener and leaves visibility as it is; setLeftImageRes is what makes the
     * button visible.
     */
    public TitleBuilderView setLeftTextOrImageListener(View.OnClickListener listener) {
        left_imageview.setOnClickListener(listener);
        return this;
    }

    public TitleBuilderView setRightTextListener(View.OnClickListener listener) {
        right_textview.setOnClickListener(listener);
        return this;
    }

    public TitleBuilderView setRightImage1Listener(View.OnClickListener listener) {
        right_imageview1.setOnClickListener(listener);
        return this;
    }

    public TitleBuilderView setRightImage2Listener(View.OnClickListener listener) {
        right_imageview2.setOnClickListener(listener);
        return this;
    }

    public TextView getRight_textview() {
        return right_textview;
    }

    public ImageView getRight_imageview2() {
        return right_imageview2;
    }
}
