/*
 * Renders each membership bean through the parent adapter's item layout, filling a nested
 * three-column price grid for every row.
 */
package com.tellalin.rubber.adapter.member;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.member.MyMemberBean;

import java.util.List;

/**
 * 开通会员列表适配器：每行一个会员套餐及其价格卡片
 */
public class OpenMemberAdapter extends MyMoreMemberAdapter {

    public OpenMemberAdapter(Context context, List<MyMemberBean> list) {
        super(context, list, R.layout.item_open_member);
    }

    @Override
    protected void setItemView(View view, MyMemberBean bean) {
        // Every bind installs a fresh grid manager and price adapter over bean.getMemberList(), so
        // a recycled row shows the new bean's prices.
        RecyclerView rlv = view.findViewById(R.id.rlv_member_price);
        rlv.setLayoutManager(new GridLayoutManager(context, 3));
        rlv.setAdapter(new MemberPriceRecyclerAdapter(context, bean.getMemberList()));
    }
}
