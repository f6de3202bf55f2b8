/*
 * Binds one comment in the full comment list: avatar, author line, time and text. Tapping the
 * author line posts an empty CircleCommentBus for a subscriber to handle.
 */
package com.tellalin.rubber.adapter.circle;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.rubber.R;
import com.tellalin.rubber.bus.CircleCommentBus;
import com.tellalin.rubber.entity.circle.CircleCommentBean;

import org.greenrobot.eventbus.EventBus;

public class CircleCommentViewHolder extends BaseRecyclerViewHolder<CircleCommentBean> implements View.OnClickListener {

    private ImageView mIvHeadPortrait;
    private TextView mTvTime;
    private TextView mTvContent;
    private TextView mTvRealname;

    public CircleCommentViewHolder(View view) {
        super(view);
        mIvHeadPortrait = view.findViewById(R.id.id_iv_head_portrait);
        mTvRealname = view.findViewById(R.id.id_tv_realname);
        mTvTime = view.findViewById(R.id.id_tv_time);
        mTvContent = view.findViewById(R.id.id_tv_content);
        mTvRealname.setOnClickListener(this);
    }

    @Override
    public void setEntityView(CircleCommentBean entity) {
        // The avatar is loaded only when a URL is present.
        if (StringUtils.isNotEmpty(entity.getUserAvatar()))
            ImageLoaderManager.loadRoundImage(itemView.getContext(), entity.getUserAvatar(), mIvHeadPortrait, 250);

        // Both parent fields must be non-empty for the row to show a reply. The HTML colors only
        // 回复 blue, e.g. user "A" replying to "B" shows "A回复B: ".
        if (StringUtils.isNotEmpty(entity.getParentId()) && StringUtils.isNotEmpty(entity.getParentUserId())) {
            String string = entity.getUserName()+ "<font color=\"#3894E4\">回复</font>" +entity.getParentName()+": ";
            mTvRealname.setText(Html.fromHtml(string));
        } else {
            // A plain comment shows the name followed by ": ".
            mTvRealname.setText(entity.getUserName() + ": ");
        }

        mTvTime.setText(entity.getCreateTime());
        mTvContent.setText(entity.getContent());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_tv_realname:
                // The event carries no data, so it does not tell the subscriber which comment was
                // tapped.
                EventBus.getDefault().post(new CircleCommentBus());
                break;
        }
    }

}
