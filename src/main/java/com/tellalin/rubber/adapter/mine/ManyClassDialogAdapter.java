/*
 * Backs a ListView or similar widget with ManyClass entries, one text button per entry,
 * highlighting entries whose isShow flag is true.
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

public class ManyClassDialogAdapter extends BaseAdapter {

    /**
     * The caller's list is used directly, so changes to it show up after the caller requests a
     * refresh.
     */
    private List<ManyClass> classList;
    private Context context;

    public ManyClassDialogAdapter(Context context, List<ManyClass> classList) {
        this.context = context;
        this.classList = classList;
    }

    @Override
    public int getCount() {
        return classList.size();
    }

    @Override
    public ManyClass getItem(int i) {
        return classList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any exception during binding is printed and swallowed; whatever convertView holds at
        // that point is still returned.
        try {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_many_class, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tv = convertView.findViewById(R.id.id_tv_btn);
                // The holder is stored as the view's tag so a recycled view can skip findViewById.
                convertView.setTag(viewHolder);
            }

            ManyClass model = getItem(position);
            // The tag is read in both cases, since a freshly inflated view had it set just above.
            viewHolder = (ViewHolder) convertView.getTag();

            viewHolder.tv.setText(getItem(position).getName());

            // Shown entries get a grey background and others white; setting both branches resets
            // recycled views.
            if (model.isShow()){
                viewHolder.tv.setBackgroundColor(context.getResources().getColor(R.color.gray_dddde5));
                viewHolder.tv.setTextColor(context.getResources().getColor(R.color.black));
            }else {
                viewHolder.tv.setBackgroundColor(context.getResources().getColor(R.color.white));
                viewHolder.tv.setTextColor(context.getResources().getColor(R.color.black));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv;
    }
}
