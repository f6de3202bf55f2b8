/*
 * Binds one of the user's own supply/demand posts into a row showing thumbnail or date, title,
 * quantity, address and review status. The thumbnail and the date take turns: when media exists
 * the image shows and the date hides. The purchase branch then runs after this and forces the
 * image hidden and the date shown, so only supply posts (supplyType "2") can ever show a
 * thumbnail. The review badge is set for every status, including clearing it, because holders are
 * recycled.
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

public class MySupplyDemandViewHolder extends BaseRecyclerViewHolder<SupplyDemandBean> {
    private RelativeLayout mRlSupplyImg;
    private ImageView mIvSupplyImg;
    private ImageView mIvSuspend;
    private TextView mTvTitle;
    private TextView mTvNumber;
    private TextView mTvAddress;
    private TextView mTvTime;
    private TextView mTvDealStatus;

    public MySupplyDemandViewHolder(View itemView) {
        super(itemView);
        mRlSupplyImg = itemView.findViewById(R.id.id_rl_supplyImg);
        mIvSupplyImg = itemView.findViewById(R.id.id_iv_supplyImg);
        mIvSuspend = itemView.findViewById(R.id.id_iv_suspend);
        mTvTitle = itemView.findViewById(R.id.id_tv_title);
        mTvNumber = itemView.findViewById(R.id.id_tv_number);
        mTvAddress = itemView.findViewById(R.id.id_tv_address);
        mTvTime = itemView.findViewById(R.id.id_tv_time);
        mTvDealStatus = itemView.findViewById(R.id.id_tv_deal_status);
    }

    @Override
    public void setEntityView(SupplyDemandBean data) {
        String picImgs = data.getPic();
        String videoUrl = data.getVideoUrl();
        // A video URL goes in front of the pictures, so a video becomes the first entry.
        if (StringUtils.isNotEmpty(videoUrl)) {
            picImgs = videoUrl + "," + picImgs;
        }
        if (StringUtils.isNotEmpty(picImgs)) {
            String imgStrs[] = picImgs.split(",");

            // Unlike the collection and home rows, this thumbnail is loaded without rounding.
            ImageLoaderManager.loadImage(itemView.getContext(), imgStrs[0], mIvSupplyImg);

            String fileType = FormatUtils.getFileType(imgStrs[0]);
            if ("video".equals(fileType)) {
                // Play overlay is shown only when the first entry is a video.
                mIvSuspend.setVisibility(View.VISIBLE);
            } else {
                mIvSuspend.setVisibility(View.GONE);
            }

            mRlSupplyImg.setVisibility(View.VISIBLE);
            // The image and the date share the slot, so showing one hides the other.
            mTvTime.setVisibility(View.GONE);

        } else {
            mRlSupplyImg.setVisibility(View.GONE);
            mTvTime.setVisibility(View.VISIBLE);
        }

        if ("2".equals(data.getSupplyType())) {
            mTvTitle.setText("【供应】" + data.getTitle());
            // An empty count leaves just the label; a unit, when present, is appended without a
            // separator.
            if (StringUtils.isEmpty(data.getCount())) {
                mTvNumber.setText("供应数量：");
            } else {
                if (StringUtils.isNotEmpty(data.getUnit())) {
                    mTvNumber.setText("供应数量：" + data.getCount() + data.getUnit());
                } else {
                    mTvNumber.setText("供应数量：" + data.getCount());
                }

            }
            mTvAddress.setText("发货地址：" + data.getDistrict());
        } else {
            // Overrides the image block above, because of the order of the steps: purchase rows
            // always show the date and never the thumbnail.
            mRlSupplyImg.setVisibility(View.GONE);
            mTvTime.setVisibility(View.VISIBLE);
            mTvTitle.setText("【采购】" + data.getTitle());
            if (StringUtils.isEmpty(data.getCount())) {
                mTvNumber.setText("采购数量：");
            } else {
                if (StringUtils.isNotEmpty(data.getUnit())) {
                    mTvNumber.setText("采购数量：" + data.getCount() + data.getUnit());
                } else {
                    mTvNumber.setText("采购数量：" + data.getCount());
                }
            }
            mTvAddress.setText("收货地址：" + data.getDistrict());
        }

        // Only 32, 0 and -1 get a label and background: not reviewed in blue, approved in green,
        // rejected in red. Any other code clears both.
        int dealStatus = data.getDealStatus();
        if (32 == dealStatus) {
            mTvDealStatus.setText("未审核");
            mTvDealStatus.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.shape_bg_blue_5));
        } else if (0 == dealStatus) {
            mTvDealStatus.setText("审核通过");
            mTvDealStatus.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.shape_bg_green_5));
        } else if (-1 == dealStatus) {
            mTvDealStatus.setText("驳回");
            mTvDealStatus.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.shape_bg_red_5));
        } else {
            // Clearing the text and background keeps a recycled row from keeping the previous
            // record's badge.
            mTvDealStatus.setText("");
            mTvDealStatus.setBackground(null);
        }

        // Shows the last update time, unlike the other rows, which use the publish or creation
        // time.
        mTvTime.setText(DateUtils.convertToString(data.getUpdateTime(), "yyyy-MM-dd"));
    }
}
