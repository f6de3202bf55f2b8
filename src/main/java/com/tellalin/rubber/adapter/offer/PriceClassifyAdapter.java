/*
 * Backs a ListView of price categories, one row per AllClassificationContentBean showing its
 * category name. A single stored index marks the selected row, which gets a visible tag view and
 * the primary colour while all others hide the tag and use grey. Callers change the selection
 * through setSelectedPosition and must then refresh the list to see it.
 */
package com.tellalin.rubber.adapter.offer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.classification.AllClassificationContentBean;

import java.util.ArrayList;
import java.util.List;

public class PriceClassifyAdapter extends BaseAdapter {

  private List<AllClassificationContentBean> mData;
  private Context                            mContext;
  /**
   * Index of the highlighted row. As an int field it starts at 0, so the first category shows as
   * selected until setSelectedPosition is called.
   */
  private int pos;

  public PriceClassifyAdapter(Context context, List<AllClassificationContentBean> data) {

    mData = data;
    mContext = context;
    // A null list becomes an empty one, so getCount returns 0 instead of throwing.
    if (mData == null) {
      mData = new ArrayList<>();
    }
  }

  @Override
  public int getCount() {

    return mData.size();
  }

  @Override
  public Object getItem(int position) {

    return mData.get(position);
  }

  @Override
  public long getItemId(int position) {

    // The position doubles as the id, so ids are not stable once the list changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    final ViewHolder holder;
    // A new row is inflated once and its views cached in a ViewHolder stored as the tag, and a
    // recycled row reads them back instead of calling findViewById again.
    if (convertView == null) {
      convertView = LayoutInflater.from(mContext).inflate(R.layout.item_price_classify, parent, false);
      holder = new ViewHolder();
      holder.mClassifyRl =
          convertView.findViewById(R.id.item_classify_title_rl);
      holder.mTitleTv =
          convertView.findViewById(R.id.item_classify_titile_tv);
      holder.v_tag = convertView.findViewById(R.id.v_tag);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    holder.mTitleTv.setText(mData.get(position).getCategoryName());
    // Both branches set visibility and colour, so a recycled row that was selected is reset when
    // it shows another position.
    if(pos == position){
      holder.v_tag.setVisibility(View.VISIBLE);
      holder.mTitleTv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
    }else{
      holder.v_tag.setVisibility(View.INVISIBLE);
      holder.mTitleTv.setTextColor(mContext.getResources().getColor(R.color.gray_666666));
    }
    return convertView;
  }

  /**
   * Only stores the index. The rows are redrawn when the list refreshes, for example after
   * notifyDataSetChanged.
   */
  public void setSelectedPosition(int pos) {

    this.pos = pos;
  }

  class ViewHolder {
    TextView  mTitleTv;
    RelativeLayout mClassifyRl;
    View v_tag;
  }
}
