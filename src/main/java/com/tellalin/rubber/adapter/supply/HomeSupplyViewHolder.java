/*
 * Binds one supply/demand record into a home-screen row with a title, address, quantity, creation
 * date and thumbnail. A supplyType of "2" gives supply wording and hides the date; any other value
 * gives purchase wording and shows it. As in the other holders, a video URL is put in front of the
 * pictures, so a video becomes the thumbnail.
 */
package com.tellalin.rubber.adapter.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.imageloader.GlideUtils;
import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.supply.SupplyDemandBean;
import com.tellalin.rubber.utlis.DateUtils;

public class HomeSupplyViewHolder extends BaseRecyclerViewHolder<SupplyDemandBean> {
    private TextView mTvTitle;
    private TextView mTvAddress;
    private TextView mTvTime;
    private TextView tv_num;
    private final ImageView iv_img;


    public HomeSupplyViewHolder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.id_tv_title);
        mTvAddress = itemView.findViewById(R.id.tv_address);
        mTvTime = itemView.findViewById(R.id.tv_time);
        tv_num = itemView.findViewById(R.id.tv_num);
        iv_img = itemView.findViewById(R.id.iv_img);
    }

    @Override
    public void setEntityView(SupplyDemandBean data) {
        if ("2".equals(data.getSupplyType())) {
            mTvTitle.setText("【供应】" + data.getTitle());
            mTvAddress.setText("发货地址：" + data.getDistrict());
            // Count and unit are joined with no separator and no empty checks.
            tv_num.setText("供应数量：" + data.getCount() + data.getUnit());
            // Supply rows hide the date; the purchase branch turns it back on for recycled rows.
            mTvTime.setVisibility(View.GONE);
        } else {
            mTvTime.setVisibility(View.VISIBLE);
            mTvTitle.setText("【采购】" + data.getTitle());
            mTvAddress.setText("收货地址：" + data.getDistrict());
            tv_num.setText("采购数量：" + data.getCount() + data.getUnit());
        }
        // The date text is set even when the view is hidden, so it is ready if the row is reused
        // for a purchase.
        mTvTime.setText(DateUtils.convertToString(data.getCreateTime(), "yyyy-MM-dd"));
        String picImgs = data.getPic();
        String videoUrl = data.getVideoUrl();
        if (StringUtils.isNotEmpty(videoUrl)) {
            picImgs = videoUrl + "," + picImgs;
        }
        if (StringUtils.isNotEmpty(picImgs)) {
            String imgStrs[] = picImgs.split(",");
            // Only the first entry is loaded, with a rounding value of 20.
            GlideUtils.loadImg(itemView.getContext(), imgStrs[0], 20, iv_img);
            iv_img.setVisibility(View.VISIBLE);
        } else {
            // Hidden when there are neither pictures nor a video.
            iv_img.setVisibility(View.GONE);
        }
    }
}
