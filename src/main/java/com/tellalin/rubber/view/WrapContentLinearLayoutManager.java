/*
 * Runs the normal linear layout pass but catches an IndexOutOfBoundsException thrown from it. The
 * message is logged instead of the exception reaching the app, and that layout pass is left
 * unfinished.
 */
package com.tellalin.rubber.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.radish.framelibrary.utils.LogUtils;

/**
 * 数据刷新时避免 RecyclerView 的 Inconsistency detected 崩溃
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.e(e.getMessage());
        }
    }
}
