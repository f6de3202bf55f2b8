/*
 * Bottom sheet dialog that builds one text row per string and reports the tapped row's index. The
 * list and callback are only stored by the setters and read when onCreate runs, which Dialog does
 * on the first show. So setList must come before show(), and later changes to the list are not
 * drawn.
 */
package com.tellalin.rubber.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellalin.rubber.R;

import java.util.List;

/**
 * 底部列表选择框：每行一项，点击回调位置并关闭；“取消”只关闭。
 */
public class ListBottomDialog extends Dialog {

    public interface Callback {
        void onItemClick(int position);
    }

    private Activity mActivity;
    private List<String> list;
    private Callback callback;

    public ListBottomDialog(Activity activity) {
        super(activity, R.style.transparentFrameWindowStyle);
        this.mActivity = activity;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_dialog_list_bottom, null);
        LinearLayout mLlList = view.findViewById(R.id.id_ll_list);
        // A null list fails here; an empty list adds no rows.
        for (int i = 0; i < list.size(); i++) {
            // Copying the index into a final local gives each click lambda its own row number,
            // e.g. the third row reports 2.
            final int position = i;
            // Inflating with the container as parent but without attaching applies its layout
            // params before addView adds the row.
            View item = LayoutInflater.from(mActivity).inflate(R.layout.item_pop_list, mLlList, false);
            TextView mTvName = item.findViewById(R.id.pop_list_item_tv);
            mTvName.setText(list.get(i));
            mTvName.setOnClickListener(v -> {
                dismiss();
                if (callback != null) {
                    callback.onItemClick(position);
                }
            });
            mLlList.addView(item);
        }
        view.findViewById(R.id.id_tv_cancel).setOnClickListener(v -> dismiss());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
