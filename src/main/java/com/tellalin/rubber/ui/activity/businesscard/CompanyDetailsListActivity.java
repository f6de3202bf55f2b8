/*
 * Shows one manufacturer category's companies as a paged list. The category id comes from the
 * intent as a string. It picks the title from a fixed name table and is also sent as a request
 * parameter. PageListLoader loads the list data straight into the adapter, and tapping a row opens
 * that company's detail page.
 */
package com.tellalin.rubber.ui.activity.businesscard;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.radish.framelibrary.utils.UiManager;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.businesscard.HomeCompanyAdapter;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.entity.businesscard.BusinessCardBean;
import com.tellalin.rubber.utlis.PageListLoader;
import com.tellalin.rubber.view.TitleBuilderView;

import java.util.HashMap;

/**
 * 首页分类企业列表（manufacturerClassificationId 1~6）
 */
public class CompanyDetailsListActivity extends MyBaseActivity {

    /**
     * Indexed by category id minus one, e.g. id "2" gives 再生胶 and the title 再生胶企业.
     */
    private static final String[] CLASSIFICATION_NAMES = {"炼油", "再生胶", "颗粒", "设备", "橡胶", "其他"};
    private String manufacturerClassificationId;
    private HomeCompanyAdapter adapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_collection_supply_list;
    }

    @Override
    protected void initBundle() {
        // Read as a Serializable and cast, so the extra must have been put as a String.
        manufacturerClassificationId = (String) getIntent().getSerializableExtra("manufacturerClassificationId");
    }

    @Override
    protected void initView() {
        RecyclerView mRecyclerView = findViewById(R.id.id_recycler_view_collection);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new HomeCompanyAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText(CLASSIFICATION_NAMES[Integer.parseInt(manufacturerClassificationId) - 1] + "企业")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("manufacturerClassificationId", manufacturerClassificationId);
        new PageListLoader<>(findViewById(R.id.id_smart_refresh_layout_collection), "/card/getRecommendAllList", params,
                BusinessCardBean.class, PageListLoader.into(adapter.getData(), adapter)).refresh();
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The detail page receives the company's userId under the key "id".
            bundle.putString("id", adapter.getItem(position).getUserId());
            UiManager.startActivity(mActivity, RecommendCompanyDetailActivity.class, bundle);
        });
    }
}
