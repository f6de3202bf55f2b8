/*
 * Reuses the demand report screen as is and only rebuilds its title bar: a back icon whose clicks
 * go to this activity as the listener, and the supply report title.
 */
package com.tellalin.rubber.ui.activity.supply;

import com.tellalin.rubber.R;
import com.tellalin.rubber.ui.activity.demand.DemandReportActivity;
import com.tellalin.rubber.view.TitleBuilderView;

/**
 * 供应举报：与采购举报相同的页面（supplyId），标题为“供应举报”
 */
public class SupplyReportActivity extends DemandReportActivity {

    @Override
    protected void initTitle() {
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("供应举报");
    }
}
