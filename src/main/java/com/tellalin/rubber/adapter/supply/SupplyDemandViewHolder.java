/*
 * Binds a SupplyDemandBean into a list row with a pinned badge, a rounded cover, title, quantity,
 * address and creation date. The constructor looks up each view once, and setEntityView then sets
 * every text and the badge for each entity shown, so a recycled row's old values are overwritten.
 * Unlike the management holder it has no status icon, and it never hides the date when a cover is
 * shown.
 */
package com.tellalin.rubber.adapter.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.FormatUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.supply.SupplyDemandBean;
import com.tellalin.rubber.utlis.DateUtils;

public class SupplyDemandViewHolder extends BaseRecyclerViewHolder<SupplyDemandBean> {

    private ImageView mIvSupplyImg, mIvSuspend;
    private TextView mTvTitle, mTvNumber, mTvAddress, mTvTime;
    private RelativeLayout mRlSupplyImg;
    private final View tv_top;

    public SupplyDemandViewHolder(View itemView) {
        super(itemView);

        mRlSupplyImg = itemView.findViewById(R.id.id_rl_supplyImg);
        mIvSupplyImg = itemView.findViewById(R.id.id_iv_supplyImg);
        mIvSuspend = itemView.findViewById(R.id.id_iv_suspend);
        mTvTitle = itemView.findViewById(R.id.id_tv_title);
        mTvNumber = itemView.findViewById(R.id.id_tv_number);
        mTvAddress = itemView.findViewById(R.id.id_tv_address);
        mTvTime = itemView.findViewById(R.id.id_tv_time);
        tv_top = itemView.findViewById(R.id.tv_top);
    }

    @Override
    public void setEntityView(SupplyDemandBean entity) {
        // The badge is set both ways on every bind, since a recycled row may have been pinned.
        tv_top.setVisibility(entity.isTop() ? View.VISIBLE : View.GONE);

        String pic = entity.getPic();
        String videoUrl = entity.getVideoUrl();

        // A video goes ahead of the pictures, so it becomes list[0] and the cover whenever both
        // exist.
        if (StringUtils.isNotEmpty(videoUrl)) {
            pic = videoUrl + "," + pic;
        }

        if (StringUtils.isNotEmpty(pic)) {
            String[] list = pic.split(",");
            // Only the first entry is drawn, with corner radius 20 passed to the loader.
            ImageLoaderManager.loadRoundImage(itemView.getContext(), list[0], mIvSupplyImg, 20);

            String type = FormatUtils.getFileType(list[0]);
            // The overlay marks the cover as a video when the file type reported for the first
            // entry is "video".
            if ("video".equals(type)) {
                mIvSuspend.setVisibility(View.VISIBLE);
            } else {
                mIvSuspend.setVisibility(View.GONE);
            }
            mRlSupplyImg.setVisibility(View.VISIBLE);
        } else {
            // With no media the whole cover box is hidden, so the overlay inside it cannot show
            // either.
            mRlSupplyImg.setVisibility(View.GONE);
        }

        if ("2".equals(entity.getSupplyType())) {
            mTvTitle.setText("【供应】" + entity.getTitle());

            // An empty count gives the bare label. Otherwise count and unit join with no space, so
            // "120" and "kg" give "供应数量：120kg".
            if (StringUtils.isEmpty(entity.getCount())) {
                mTvNumber.setText("供应数量：");
            } else if (StringUtils.isNotEmpty(entity.getUnit())) {
                mTvNumber.setText("供应数量：" + entity.getCount() + entity.getUnit());
            } else {
                mTvNumber.setText("供应数量：" + entity.getCount());
            }
            mTvAddress.setText("发货地址：" + entity.getDistrict());
        } else {
            mTvTitle.setText("【采购】" + entity.getTitle());
            if (StringUtils.isEmpty(entity.getCount())) {
                mTvNumber.setText("采购数量：");
            } else if (StringUtils.isNotEmpty(entity.getUnit())) {
                mTvNumber.setText("采购数量：" + entity.getCount() + entity.getUnit());
            } else {
                mTvNumber.setText("采购数量：" + entity.getCount());
            }
            mTvAddress.setText("收货地址：" + entity.getDistrict());
        }
        // The date comes from createTime, formatted as yyyy-MM-dd.
        mTvTime.setText(DateUtils.convertToString(entity.getCreateTime(), "yyyy-MM-dd"));
    }
}
