/*
 * Backs a pop-up list with ManyClass entries, reusing row views through a tagged holder and
 * greying entries whose isShow flag is true.
 */
package com.tellalin.rubber.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.classification.ManyClass;

import java.util.List;

public class ManyClassListAdapter extends BaseAdapter {
    private List<ManyClass> mSelectDatas;
    private Context context;

    public ManyClassListAdapter(Context context, List<ManyClass> mSelectDatas) {
        this.context = context;
        this.mSelectDatas = mSelectDatas;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for an item.
        return mSelectDatas == null ? 0 : mSelectDatas.size();
    }

    @Override
    public ManyClass getItem(int i) {
        return mSelectDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The entry is fetched before inflation, so a position past the list end fails here.
        ManyClass model = getItem(position);
        if (convertView == null) {

            // Inflating with a null parent means the layout parameters of the row's root are not
            // resolved against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tv = convertView.findViewById(R.id.pop_list_item_tv);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view carries its holder in the tag set when it was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv.setText(model.getName());

        // Grey marks shown entries, white the rest; both branches also set black text, so recycled
        // rows never keep the old colours.
        if (model.isShow()){
            viewHolder.tv.setBackgroundColor(context.getResources().getColor(R.color.gray_dddde5));
            viewHolder.tv.setTextColor(context.getResources().getColor(R.color.black));
        }else {
            viewHolder.tv.setBackgroundColor(context.getResources().getColor(R.color.white));
            viewHolder.tv.setTextColor(context.getResources().getColor(R.color.black));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv;
    }
}
