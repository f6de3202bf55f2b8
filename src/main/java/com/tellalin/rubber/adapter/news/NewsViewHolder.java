/*
 * Fills one news row. The constructor looks up the title and time views once, and setEntityView
 * writes each bound item's title and its update time formatted as year-month-day.
 */
package com.tellalin.rubber.adapter.news;

import android.view.View;
import android.widget.TextView;

import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.news.NewsBean;
import com.tellalin.rubber.utlis.DateUtils;

public class NewsViewHolder extends BaseRecyclerViewHolder<NewsBean> {
    private TextView mTvTitle, mTvTime;

    public NewsViewHolder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.id_tv_title);
        mTvTime = itemView.findViewById(R.id.id_tv_time);
    }

    @Override
    public void setEntityView(NewsBean itemBean) {
        // Any exception while setting either text is printed and swallowed. If the title was
        // already set, the time view keeps whatever text the reused row last had.
        try {
            mTvTitle.setText(itemBean.getTitle());
            mTvTime.setText(DateUtils.convertToString(itemBean.getUpdateTime(), "yyyy-MM-dd"));

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
