/*
 * Lists a fixed set of report reasons in pop list rows. setSelectedPosition redraws the list so
 * the highlight moves to the chosen row.
 */
package com.tellalin.rubber.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellalin.rubber.R;

/**
 * 举报原因列表：选中项蓝字；每行的 tag 为原因文字
 */
public class CircleReportAdapter extends BaseAdapter {

    private static final String[] REASONS = {"虚假信息", "广告骚扰", "违法违规", "色情低俗", "其他"};
    private Context context;
    /**
     * Starts at 0, so the first reason is highlighted until another is chosen. A value outside 0
     * to 4 highlights no row.
     */
    private int selectedPosition;

    public CircleReportAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return REASONS.length;
    }

    @Override
    public String getItem(int position) {
        return REASONS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_list, parent, false);
        }
        TextView tv = convertView.findViewById(R.id.pop_list_item_tv);
        tv.setText(REASONS[position]);
        // The color is set on every bind, not only on change, because a recycled row may still
        // carry the previous highlight.
        tv.setTextColor(context.getResources().getColor(position == selectedPosition ? R.color.colorPrimary : R.color.black));
        // Reset on every bind so a recycled row reports its current reason rather than the one it
        // showed before.
        convertView.setTag(REASONS[position]);
        return convertView;
    }
}
