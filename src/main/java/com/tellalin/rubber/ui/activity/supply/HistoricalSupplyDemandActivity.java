/*
 * Reuses the my-supply-demand list for the user id passed in the intent. It swaps in the public
 * list adapter, adds a status filter, and opens supply or demand details depending on each item.
 */
package com.tellalin.rubber.ui.activity.supply;

import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.rubber.adapter.supply.SupplyDemandRecyclerAdapter;
import com.tellalin.rubber.entity.supply.SupplyDemandBean;
import com.tellalin.rubber.ui.activity.demand.DemandDetailsActivity;
import com.tellalin.rubber.ui.activity.mine.MySupplyDemandListActivity;

import java.util.Map;

/**
 * 历史供求：某用户（userId）已发布的供应和采购，点击进入供应或采购详情
 */
public class HistoricalSupplyDemandActivity extends MySupplyDemandListActivity {

    @Override
    protected void initBundle() {
        // Replaces the parent's stored id, so the list shows whichever user the caller named, and
        // sets the title before initTitle reads it.
        userId = getIntent().getStringExtra("userId");
        title = "历史供求";
    }

    @Override
    protected BaseRecyclerViewAdapter<?, SupplyDemandBean> createAdapter() {
        return new SupplyDemandRecyclerAdapter(mActivity, supplyDemandBeanList);
    }

    @Override
    protected Class<?> getDetailsActivity(SupplyDemandBean bean) {
        // A supplyType of "2" opens SupplyDetailsActivity; any other value, including null, opens
        // DemandDetailsActivity.
        return "2".equals(bean.getSupplyType()) ? SupplyDetailsActivity.class : DemandDetailsActivity.class;
    }

    @Override
    protected void putParams(Map<String, String> params) {
        // Unlike the parent, which sends no status, this narrows the request to status "1".
        params.put("status", "1");
    }
}
