/*
 * Fills in CardListFragment for SupplyDemandBean items: pages come from /supply/getList,
 * SupplyDemandRecyclerAdapter shows them, and a tap opens DemandDetailsActivity with the item id
 * as supplyId.
 */
package com.tellalin.rubber.ui.fragment.card;

import android.os.Bundle;

import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.radish.framelibrary.utils.UiManager;
import com.tellalin.rubber.adapter.supply.SupplyDemandRecyclerAdapter;
import com.tellalin.rubber.entity.supply.SupplyDemandBean;
import com.tellalin.rubber.ui.activity.demand.DemandDetailsActivity;

import java.util.Map;

/**
 * 卡片展示采购
 */
public class CardDemandFragment extends CardListFragment<SupplyDemandBean> {

    public CardDemandFragment() {
        // Used on system re-creation; the saved arguments then replace the null userId.
        this(null);
    }

    public CardDemandFragment(String userId) {
        super(userId, "/supply/getList", SupplyDemandBean.class);
    }

    @Override
    protected BaseRecyclerViewAdapter<?, SupplyDemandBean> createAdapter() {
        return new SupplyDemandRecyclerAdapter(mActivity, list);
    }

    @Override
    protected void putParams(Map<String, String> params) {
        // Added next to userId, so the list request to the shared endpoint also carries supplyType
        // 4 and status 1 as fixed filters.
        params.put("supplyType", "4");
        params.put("status", "1");
    }

    @Override
    protected void onItemClick(SupplyDemandBean item) {
        Bundle bundle = new Bundle();
        bundle.putString("supplyId", item.getId());
        UiManager.startActivity(mActivity, DemandDetailsActivity.class, bundle);
    }
}
