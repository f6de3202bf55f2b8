/*
 * Shows a notice's title in a single TextView, indented with two full-width spaces.
 */
package com.tellalin.rubber.adapter.mine;

import android.view.View;
import android.widget.TextView;

import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.advertisement.NoticeBean;

public class NoticeNewsViewHolder extends BaseRecyclerViewHolder<NoticeBean> {

    TextView mTvNotice;

    public NoticeNewsViewHolder(View itemView) {
        super(itemView);
        mTvNotice = itemView.findViewById(R.id.id_tv_notice);
    }

    @Override
    public void setEntityView(NoticeBean entity) {
        // The prefix indents the title by two full-width characters.
        mTvNotice.setText("　　" + entity.getTitle());
    }
}
