/*
 * Lists search history entries as left-aligned text rows and reports a tapped entry's type and
 * name to an optional OnMyItemClickListener. Rows reuse views through a tagged holder, and each
 * bind attaches a fresh click listener that looks up the entry at click time.
 */
package com.tellalin.rubber.adapter.mine;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.other.HistoryBean;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
    private List<HistoryBean> mSelectDatas;
    private Context mContext;
    /**
     * Package-private and possibly null; clicks do nothing until setOnMyItemClickListener assigns
     * it.
     */
    OnMyItemClickListener onMyItemClickListener;

    public SearchHistoryAdapter(Context context, List<HistoryBean> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_textview, null);
            viewHolder = new ViewHolder();
            viewHolder.mSelectTv = convertView.findViewById(R.id.id_tv_name);
            // Gravity and text size are applied only when the view is created; recycled views keep
            // them from that first setup.
            viewHolder.mSelectTv.setGravity(Gravity.LEFT);
            viewHolder.mSelectTv.setTextSize(16f);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mSelectTv.setText(mSelectDatas.get(position).getName());

        // A new listener replaces the previous one on every bind, so a recycled view always
        // reports its current position.
        viewHolder.mSelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyItemClickListener != null) {
                    // The entry is read from the list when the click happens, so it reflects
                    // whatever item sits at that index then.
                    onMyItemClickListener.OnMyItemClickListener(mSelectDatas.get(position).getType(), mSelectDatas.get(position).getName());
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
         * Receives the entry's type first and its name second.
         */
        void OnMyItemClickListener(String type, String name);
    }


    class ViewHolder {
        TextView mSelectTv;
    }
}
