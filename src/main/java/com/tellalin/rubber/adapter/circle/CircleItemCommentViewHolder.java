/*
 * Binds one preview comment as a name line ending in ":" plus its text, with no avatar or time.
 * Tapping the name posts an empty CircleCommentBus, as the full comment holder does.
 */
package com.tellalin.rubber.adapter.circle;

import android.view.View;
import android.widget.TextView;

import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.tellalin.rubber.R;
import com.tellalin.rubber.bus.CircleCommentBus;
import com.tellalin.rubber.entity.circle.CircleCommentBean;

import org.greenrobot.eventbus.EventBus;

public class CircleItemCommentViewHolder extends BaseRecyclerViewHolder<CircleCommentBean> implements View.OnClickListener{

    private TextView mTvRealname;
    private TextView mTvContent;

    public CircleItemCommentViewHolder(View view){
        super(view);

        mTvRealname = view.findViewById(R.id.id_tv_realname);
        mTvRealname.setOnClickListener(this);
        mTvContent = view.findViewById(R.id.id_tv_content);
    }

    @Override
    public void setEntityView(CircleCommentBean entity) {
        // The colon is appended with no space, e.g. "A" shows "A:".
        mTvRealname.setText(entity.getUserName()+":");
        mTvContent.setText(entity.getContent());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_tv_realname:
                // No comment data travels with this event.
                EventBus.getDefault().post(new CircleCommentBus());
                break;
        }
    }
}
