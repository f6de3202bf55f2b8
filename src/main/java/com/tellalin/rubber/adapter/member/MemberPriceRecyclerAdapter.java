/*
 * Chooses one of two row layouts for each membership price option from the item's selection flag:
 * a selected item gets the selection layout, any other item gets the unchecked layout, and
 * MemberPriceViewHolder binds both. The type is read from the item on each call, so when an item's
 * flag changes and the item is refreshed, RecyclerView builds the row again with the other layout.
 */
package com.tellalin.rubber.adapter.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.member.MemberListBean;

import java.util.List;

/**
 * 会员-多类型RecyclerViewAdapter
 */

public class MemberPriceRecyclerAdapter extends BaseRecyclerViewAdapter<MemberPriceViewHolder, MemberListBean> {

    /**
     * View-type codes that getItemViewType returns and onCreateViewHolder checks to pick a layout.
     */
    private static final int SELECTION = 1;
    private static final int UNCHECKED = 2;

    public MemberPriceRecyclerAdapter(Context context, List<MemberListBean> list) {
        super(context, list);
    }

    @Override
    public int getItemViewType(int position) {
        boolean selection = getItem(position).getSelection();
        if (selection) {
            return SELECTION;
        } else {
            return UNCHECKED;
        }

    }

    @Override
    public MemberPriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        if (viewType == SELECTION) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_member_price_selection, parent, false);
        } else if (viewType == UNCHECKED) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_member_price_unchecked, parent, false);
        }

        return new MemberPriceViewHolder(itemView);
    }
}
