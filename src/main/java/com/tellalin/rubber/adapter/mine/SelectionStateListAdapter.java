/*
 * Shows a list of plain strings as pop-up rows and reports the tapped string to an optional
 * OnMyItemClickListener. Views are reused through a tagged holder, and each bind attaches a new
 * click listener to the whole row layout.
 */
package com.tellalin.rubber.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalin.rubber.R;

import java.util.List;

public class SelectionStateListAdapter extends BaseAdapter {

    private List<String> mSelectDatas;
    private Context mContext;
    /**
     * Package-private and null until setOnMyItemClickListener is called, so taps are ignored
     * before that.
     */
    OnMyItemClickListener onMyItemClickListener;

    public SelectionStateListAdapter(Context context, List<String> list) {
        mContext = context;
        mSelectDatas = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return mSelectDatas == null ? 0 : mSelectDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mSelectDatas.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {

            // Inflating with a null parent means the layout parameters of the row's root are not
            // resolved against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_list, null);
            viewHolder = new ViewHolder();
            // The row layout, not only the text, is kept so the whole row can take clicks.
            viewHolder.layout = convertView.findViewById(R.id.pop_list_item_layout);
            viewHolder.mSelectTv = convertView.findViewById(R.id.pop_list_item_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mSelectTv.setText(mSelectDatas.get(position));

        // Rebinding replaces the previous listener, so a recycled row reports its new position.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyItemClickListener != null) {
                    // Only the string itself is known here, so it goes in as the name and the id
                    // argument is always null.
                    onMyItemClickListener.OnMyItemClickListener(mSelectDatas.get(position), null);
                }
            }
        });
        return convertView;
    }


    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.onMyItemClickListener = listener;
    }

    public interface OnMyItemClickListener {
        /**
         * Implementers must accept a null id when called from this adapter.
         */
        void OnMyItemClickListener(String name, String id);
    }


    class ViewHolder {
        RelativeLayout layout;
        TextView mSelectTv;
    }
}
