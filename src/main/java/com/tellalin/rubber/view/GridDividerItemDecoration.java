/*
 * Gives each RecyclerView item a bottom gap of the divider size in pixels and leaves out the last
 * item's gap. When edges are included, the last item keeps its gap and the first item also gets
 * one on top.
 */
package com.tellalin.rubber.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线：条目之间留出 dividerSize 的间距，includeEdge 时首尾也留
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int dividerSize;
    private boolean includeEdge;

    public GridDividerItemDecoration(Context context, int dividerSize, boolean includeEdge) {
        // The dp value is scaled by screen density and truncated, e.g. 10 at density 2.75 gives 27
        // px.
        this.dividerSize = (int) (dividerSize * context.getResources().getDisplayMetrics().density);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (includeEdge && position == 0) {
            outRect.top = dividerSize;
        }
        if (includeEdge || position < state.getItemCount() - 1) {
            outRect.bottom = dividerSize;
        }
    }
}
