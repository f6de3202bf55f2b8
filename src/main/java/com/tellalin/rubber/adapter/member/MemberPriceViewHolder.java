/*
 * Fills one membership price row with a duration or usage label, the discounted price and the
 * original price drawn with a strike-through line. The original price is shown only when it
 * differs from the discounted one.
 */
package com.tellalin.rubber.adapter.member;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.member.MemberListBean;

/**
 * 会员-ItemViewHolder
 */

public class MemberPriceViewHolder extends BaseRecyclerViewHolder<MemberListBean> {

    TextView mTvDisplayTime;
    TextView mTvDiscountPrice;
    TextView mTvOriginalPrice;

    public MemberPriceViewHolder(View itemView) {
        super(itemView);
        mTvDisplayTime = itemView.findViewById(R.id.id_tv_display_time);
        mTvDiscountPrice = itemView.findViewById(R.id.id_tv_discount_price);
        mTvOriginalPrice = itemView.findViewById(R.id.id_tv_original_price);
    }

    @Override
    public void setEntityView(MemberListBean entity) {
        // The label is marked selected on every bind, whatever the item's own selection flag is.
        mTvDisplayTime.setSelected(true);
        // Member type code 321 shows timesDesc as the label, and any other code shows
        // durationDesc.
        if (321 == entity.getMemberTypeCode()) {
            mTvDisplayTime.setText(entity.getTimesDesc());
        } else {
            mTvDisplayTime.setText(entity.getDurationDesc());
        }
        // Both prices get a "￥" prefix, so 99 shows as "￥99".
        mTvDiscountPrice.setText("￥" + entity.getPriceDisc());
        mTvOriginalPrice.setText("￥" + entity.getPriceOrig());

        // Strike-through is added to the text's other paint flags (anti-aliasing among them).
        mTvOriginalPrice.getPaint().setFlags(mTvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//横线

        // With equal prices, for example 99 and 99, only the discounted "￥99" stays visible.
        if (entity.getPriceDisc() == entity.getPriceOrig()) {
            mTvOriginalPrice.setVisibility(View.GONE);
        } else {
            mTvOriginalPrice.setVisibility(View.VISIBLE);
        }
    }
}
