/*
 * Menu page that opens one of three collection lists. The activity itself is the click listener
 * for both the three rows and the title's back image, and onClick tells them apart by view id.
 */
package com.tellalin.rubber.ui.activity.mine;

import android.view.View;

import com.radish.framelibrary.utils.UiManager;
import com.tellalin.rubber.R;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.ui.activity.collection.CollectionCircleListActivity;
import com.tellalin.rubber.ui.activity.collection.CollectionDemandListActivity;
import com.tellalin.rubber.ui.activity.collection.CollectionSupplyListActivity;
import com.tellalin.rubber.view.TitleBuilderView;

/**
 * 我的收藏：进入收藏的供应、采购、圈子列表
 */
public class MyCollectionActivity extends MyBaseActivity implements View.OnClickListener {

    @Override
    protected int initLayout() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        // Passing this as the left listener routes the back image through onClick, where its id
        // matches no row and so reaches the default branch.
        new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back).setLeftTextOrImageListener(this)
                .setMiddleTitleText("我的收藏");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // All three rows share the one onClick handler below.
        findViewById(R.id.id_rl_collection_supply).setOnClickListener(this);
        findViewById(R.id.id_rl_collection_demand).setOnClickListener(this);
        findViewById(R.id.id_rl_collection_circle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_rl_collection_supply:
                UiManager.startActivity(mActivity, CollectionSupplyListActivity.class);
                break;
            case R.id.id_rl_collection_demand:
                UiManager.startActivity(mActivity, CollectionDemandListActivity.class);
                break;
            case R.id.id_rl_collection_circle:
                UiManager.startActivity(mActivity, CollectionCircleListActivity.class);
                break;
            default:
                // Any click not on a collection row, which here can only be the title's back
                // image, closes the page.
                finish();
        }
    }
}
