/*
 * Binds one favourited supply/demand record into a row that has a pin badge, a thumbnail with a
 * play overlay, and title, quantity, address and publish date. Any video URL is put in front of
 * the picture list, so a video, when present, becomes the thumbnail and gets the overlay. A
 * supplyType of "2" selects the supply wording; any other value, including null, selects the
 * purchase wording. Every visibility is set in both branches, because recycled holders keep
 * whatever the previous record left.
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

public class CollectionSupplyDemandViewHolder extends BaseRecyclerViewHolder<SupplyDemandBean> {
    private RelativeLayout mRlSupplyImg;
    private ImageView mIvSupplyImg;
    private ImageView mIvSuspend;
    private TextView mTvTitle;
    private TextView mTvNumber;
    private TextView mTvAddress;
    private TextView mTvTime;
    private final View tv_top;


    public CollectionSupplyDemandViewHolder(View itemView) {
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
    public void setEntityView(SupplyDemandBean data) {
        // Shows the top badge only for records flagged as pinned, and hides it otherwise so that a
        // recycled row does not keep it.
        tv_top.setVisibility(data.isTop()?View.VISIBLE:View.GONE);
        String picImgs = data.getPic();
        String videoUrl = data.getVideoUrl();
        if (StringUtils.isNotEmpty(videoUrl)) {
            // For example, video "a.mp4" and pics "b.jpg,c.jpg" give "a.mp4,b.jpg,c.jpg", so
            // imgStrs[0] is the video.
            picImgs = videoUrl + "," + picImgs;
        }
        if (StringUtils.isNotEmpty(picImgs)) {
            String imgStrs[] = picImgs.split(",");

            // Only the first entry is shown, loaded with a rounding value of 20.
            ImageLoaderManager.loadRoundImage(itemView.getContext(), imgStrs[0], mIvSupplyImg, 20);

            String fileType = FormatUtils.getFileType(imgStrs[0]);
            // The play overlay appears only when the first entry is a video.
            if ("video".equals(fileType)) {
                mIvSuspend.setVisibility(View.VISIBLE);
            } else {
                mIvSuspend.setVisibility(View.GONE);
            }

            mRlSupplyImg.setVisibility(View.VISIBLE);

        } else {
            // With neither pictures nor video, the whole image area is hidden.
            mRlSupplyImg.setVisibility(View.GONE);
        }

        if ("2".equals(data.getSupplyType())) {
            mTvTitle.setText("【供应】" + data.getTitle());
            // An empty count leaves just the label; otherwise the unit is appended directly, so
            // count "10" and unit "吨" give "供应数量：10吨".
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
        // Shows the publish time as a date only.
        mTvTime.setText(DateUtils.convertToString(data.getPublishTime(), "yyyy-MM-dd"));
    }
}
