/*
 * Creates CircleItemCommentViewHolder rows for the short comment preview inside each circle post
 * row, which CircleAdministrationListViewHolder sets up.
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

public class CircleItemCommentRecyclerAdapter extends BaseRecyclerViewAdapter<CircleItemCommentViewHolder, CircleCommentBean>{


    public CircleItemCommentRecyclerAdapter(Context context, List<CircleCommentBean> data) {
        super(context, data);
    }

    @Override
    public CircleItemCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null root drops the layout params of the row's root element. The holder fills only a
        // name and a text view.
        View layout_view = LayoutInflater.from(context).inflate(R.layout.item_circle_list_details_comment, null);
        return new CircleItemCommentViewHolder(layout_view);
    }
}
