/*
 * Creates CircleAdvertisementListViewHolder rows for advertisement beans, using the same row
 * layout as CircleAdvertisementListAdapter.
 */
package com.tellalin.rubber.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.advertisement.AdvertisementBean;

import java.util.List;

public class CircleAdvertisementListRecyclerAdapter extends BaseRecyclerViewAdapter<CircleAdvertisementListViewHolder, AdvertisementBean> {

    public CircleAdvertisementListRecyclerAdapter(Context context, List<AdvertisementBean> data) {
        super(context, data);
    }

    @Override
    public CircleAdvertisementListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching keeps the row root's layout params and leaves
        // attaching to the RecyclerView.
        View layout_view = LayoutInflater.from(context).inflate(R.layout.item_layout_circle_advertisement_list, parent, false);
        return new CircleAdvertisementListViewHolder(layout_view);
    }
}
