/*
 * Reuses the business card row layout and its shared binder for company lists. The only difference
 * is that the factory logo is shown as the left picture instead of the avatar.
 */
package com.tellalin.rubber.adapter.businesscard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.businesscard.BusinessCardBean;

/**
 * 企业列表（首页企业、热门企业、分类企业），左侧为企业 Logo
 */
public class HomeCompanyAdapter extends BaseQuickAdapter<BusinessCardBean, BaseViewHolder> {

    public HomeCompanyAdapter() {
        super(R.layout.item_layout_business_card);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessCardBean item) {
        BusinessCardRecyclerAdapter.setCardView(helper.itemView, item, item.getFactoryLogo());
    }
}
