/*
 * Feeds a GridView with image URLs, reusing the picture cell layout and view holder from
 * CirclePictureRecyclerAdapter, so grid cells bind exactly like the circle picture cells, video
 * marker included.
 */
package com.tellalin.rubber.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tellalin.rubber.R;

import java.util.List;

/**
 * 圈子广告图片（GridView）
 */
public class AdverteGridVieAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public AdverteGridVieAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New views get a holder stored as their tag and recycled views reuse it, so the ids are
        // looked up once per view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_circle_picture, parent, false);
            convertView.setTag(new CirclePictureRecyclerAdapter.PictureViewHolder(convertView));
        }
        ((CirclePictureRecyclerAdapter.PictureViewHolder) convertView.getTag()).setEntityView(getItem(position));
        return convertView;
    }
}
