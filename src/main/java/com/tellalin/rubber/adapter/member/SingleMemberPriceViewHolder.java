/*
 * Binds one member price option into a row, showing its description, its discounted price and a
 * struck-through original price that is hidden when both prices match.
 */
package com.tellalin.rubber.adapter.member;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.member.SingleMemberPriceListBean;

/**
 * The three TextViews are looked up once in the constructor and reused every time the holder is
 * rebound to another entity.
 */
public class SingleMemberPriceViewHolder extends BaseRecyclerViewHolder<SingleMemberPriceListBean.DataBean> {

    TextView mTvDisplayTime;
    TextView mTvDiscountPrice;
    TextView mTvOriginalPrice;

    public SingleMemberPriceViewHolder(View itemView) {
        super(itemView);
        mTvDisplayTime = itemView.findViewById(R.id.id_tv_display_time);
        mTvDiscountPrice = itemView.findViewById(R.id.id_tv_discount_price);
        mTvOriginalPrice = itemView.findViewById(R.id.id_tv_original_price);
    }

    /**
     * Every call sets the text, the strike flag and the visibility again, because a recycled
     * holder may still show the previous entity's state.
     */
    @Override
    public void setEntityView(SingleMemberPriceListBean.DataBean entity) {

        //设置 默认选中
        mTvDisplayTime.setSelected(true);

        // Both prices get a leading ￥ sign and are converted to text by string concatenation.
        mTvDisplayTime.setText(entity.getMemberTypeDesc());
        mTvDiscountPrice.setText("￥" + entity.getPriceDisc());
        mTvOriginalPrice.setText("￥" + entity.getPriceOrig());

        //加上中划线
        mTvOriginalPrice.getPaint().setFlags(mTvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        //价格一样
        if (entity.getPriceDisc() == entity.getPriceOrig()) {
            // With 30 discounted and 30 original, the comparison matches and the redundant
            // original price is removed from the layout.
            mTvOriginalPrice.setVisibility(View.GONE);
        } else {
            // With 30 discounted and 50 original, the struck-through 50 stays visible; this branch
            // also restores visibility on holders recycled from an equal-price row.
            mTvOriginalPrice.setVisibility(View.VISIBLE);
        }
    }

}
