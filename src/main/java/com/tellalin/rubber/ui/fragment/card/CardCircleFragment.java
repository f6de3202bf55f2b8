/*
 * Fills in CardListFragment for circles: pages come from /circle/getList with only the userId
 * parameter, CircleListRecyclerAdapter shows them, and a tap opens CircleCollectDetailsActivity.
 */
package com.tellalin.rubber.ui.fragment.card;

import android.os.Bundle;

import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.radish.framelibrary.utils.UiManager;
import com.tellalin.rubber.adapter.circle.CircleListRecyclerAdapter;
import com.tellalin.rubber.entity.circle.CircleBean;
import com.tellalin.rubber.ui.activity.circle.CircleCollectDetailsActivity;

/**
 * 卡片展示圈子
 */
public class CardCircleFragment extends CardListFragment<CircleBean> {

    public CardCircleFragment() {
        // Used when the system recreates the fragment; the null userId stored here is replaced by
        // the saved arguments.
        this(null);
    }

    public CardCircleFragment(String userId) {
        super(userId, "/circle/getList", CircleBean.class);
    }

    @Override
    protected BaseRecyclerViewAdapter<?, CircleBean> createAdapter() {
        return new CircleListRecyclerAdapter(mActivity, list);
    }

    @Override
    protected void onItemClick(CircleBean item) {
        Bundle bundle = new Bundle();
        // Only the tapped circle's id is passed on, under the key circleId.
        bundle.putString("circleId", item.getId());
        UiManager.startActivity(mActivity, CircleCollectDetailsActivity.class, bundle);
    }
}
