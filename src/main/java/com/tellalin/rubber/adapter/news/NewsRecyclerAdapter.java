/*
 * Shows news items in a RecyclerView. The context and list go to the BaseRecyclerViewAdapter base
 * class, and this class only inflates item_layout_news rows and wraps each one in a
 * NewsViewHolder, which fills them.
 */
package com.tellalin.rubber.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.news.NewsBean;

import java.util.List;

public class NewsRecyclerAdapter extends BaseRecyclerViewAdapter<NewsViewHolder, NewsBean> {

    public NewsRecyclerAdapter(Context context, List<NewsBean> itemList) {
        super(context, itemList);
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params but
        // leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_news, parent, false);
        return new NewsViewHolder(view);
    }
}
