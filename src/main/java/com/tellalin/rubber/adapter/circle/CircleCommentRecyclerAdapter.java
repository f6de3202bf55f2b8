/*
 * Creates CircleCommentViewHolder rows for a list of comment beans, shown as a full comment list
 * with avatar and time.
 */
package com.tellalin.rubber.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.circle.CircleCommentBean;

import java.util.List;

public class CircleCommentRecyclerAdapter extends BaseRecyclerViewAdapter<CircleCommentViewHolder, CircleCommentBean> {


    public CircleCommentRecyclerAdapter(Context context, List<CircleCommentBean> data) {
        super(context, data);
    }

    @Override
    public CircleCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the layout params declared on the row's root element are
        // not applied.
        View layout_view = LayoutInflater.from(context).inflate(R.layout.item_circle_details_comment, null);
        return new CircleCommentViewHolder(layout_view);
    }

}
