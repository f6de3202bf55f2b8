/*
 * Fills rows of the business card layout for a list of card beans. The static setCardView does all
 * the binding and takes the left picture URL as its own argument. This adapter passes the avatar,
 * while HomeCompanyAdapter reuses the same row with the factory logo. The view holder only
 * forwards its entity to setCardView.
 */
package com.tellalin.rubber.adapter.businesscard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.imageloader.GlideUtils;
import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.businesscard.BusinessCardBean;

import java.util.List;

/**
 * 企业库名片列表
 */
public class BusinessCardRecyclerAdapter extends BaseRecyclerViewAdapter<BusinessCardRecyclerAdapter.BusinessCardViewHolder, BusinessCardBean> {

    public BusinessCardRecyclerAdapter(Context context, List<BusinessCardBean> list) {
        super(context, list);
    }

    @Override
    public BusinessCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_business_card, parent, false);
        return new BusinessCardViewHolder(view);
    }

    /**
     * 填充名片行（item_layout_business_card），picUrl 为左侧图片
     */
    static void setCardView(View itemView, BusinessCardBean bean, String picUrl) {
        GlideUtils.loadCircularImg(itemView.getContext(), picUrl, itemView.findViewById(R.id.id_iv_head_portrait));
        ((TextView) itemView.findViewById(R.id.id_tv_company_name)).setText(bean.getCompanyName());
        TextView mTvIdentity = itemView.findViewById(R.id.id_tv_identity);
        mTvIdentity.setText(bean.getUserType());
        // The identity label is hidden unless StringUtils.isNotEmpty accepts the user type, so no
        // blank badge takes space.
        mTvIdentity.setVisibility(StringUtils.isNotEmpty(bean.getUserType()) ? View.VISIBLE : View.GONE);
        ((TextView) itemView.findViewById(R.id.id_tv_name)).setText(StringUtils.appand("联系人：", bean.getName()));
        ((TextView) itemView.findViewById(R.id.id_tv_main_business)).setText(StringUtils.appand("主营：", bean.getMainBusiness()));
        ((TextView) itemView.findViewById(R.id.id_tv_address)).setText(bean.getDistrict());
    }

    static class BusinessCardViewHolder extends BaseRecyclerViewHolder<BusinessCardBean> {

        BusinessCardViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setEntityView(BusinessCardBean entity) {
            setCardView(itemView, entity, entity.getAvatarUrl());
        }
    }
}
