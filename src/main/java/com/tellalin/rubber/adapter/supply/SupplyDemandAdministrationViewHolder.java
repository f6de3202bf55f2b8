/*
 * Fills one management-list row from a SupplyDemandBean: the constructor looks up each view once,
 * and setEntityView rebinds them each time the row shows a new entity. Media decides the layout. A
 * row with a picture or video shows a cover and hides the date, and a row with neither shows the
 * date instead. Supply type "2" gets supply wording and a shipping address, and any other value
 * gets purchase wording and a receiving address. Status 1 picks the start-up icon, and any other
 * status picks the shield icon.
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

public class SupplyDemandAdministrationViewHolder extends BaseRecyclerViewHolder<SupplyDemandBean> {

    private ImageView mIvSupplyImg, mIvSuspend, mIvState;
    private TextView mTvTitle, mTvNumber, mTvAddress, mTvTime;
    private RelativeLayout mRlSupplyImg;

    public SupplyDemandAdministrationViewHolder(View itemView) {
        super(itemView);

        mRlSupplyImg = itemView.findViewById(R.id.id_rl_supplyImg);
        mIvSupplyImg = itemView.findViewById(R.id.id_iv_supplyImg);
        mIvSuspend = itemView.findViewById(R.id.id_iv_suspend);
        mTvTitle = itemView.findViewById(R.id.id_tv_title);
        mTvNumber = itemView.findViewById(R.id.id_tv_number);
        mTvAddress = itemView.findViewById(R.id.id_tv_address);
        mTvTime = itemView.findViewById(R.id.id_tv_time);
        mIvState = itemView.findViewById(R.id.id_iv_state);
    }

    @Override
    public void setEntityView(SupplyDemandBean entity) {

        String pic = entity.getPic();
        String videoUrl = entity.getVideoUrl();

        // The video goes ahead of the pictures, so it becomes the cover. For videoUrl "v.mp4" and
        // pic "a.jpg,b.jpg" the string is "v.mp4,a.jpg,b.jpg", and list[0] is "v.mp4".
        if (StringUtils.isNotEmpty(videoUrl)) {
            pic = videoUrl + "," + pic;
        }

        if (StringUtils.isNotEmpty(pic)) {
            // Only the first comma-separated entry is drawn, and the rest are ignored here.
            String[] list = pic.split(",");
            ImageLoaderManager.loadImage(itemView.getContext(), list[0], mIvSupplyImg);

            String type = FormatUtils.getFileType(list[0]);
            // The play overlay is set both ways because a recycled row keeps the previous entity's
            // visibility.
            if ("video".equals(type)) {
                mIvSuspend.setVisibility(View.VISIBLE);
            } else {
                mIvSuspend.setVisibility(View.GONE);
            }
            mRlSupplyImg.setVisibility(View.VISIBLE);
            // Cover and date never show together. The date text is still set at the end, but it
            // stays hidden while the cover is visible.
            mTvTime.setVisibility(View.GONE);
        } else {
            mRlSupplyImg.setVisibility(View.GONE);
            mTvTime.setVisibility(View.VISIBLE);
        }

        if ("2".equals(entity.getSupplyType())) {
            mTvTitle.setText("【供应】" + entity.getTitle());

            // An empty count leaves just the label. Otherwise the unit is appended with no space,
            // so count "50" and unit "吨" give "供应数量：50吨".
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

        // Any status other than 1, including 0 or unknown codes, shows the shield icon.
        if (entity.getStatus() == 1) {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_start_up, mIvState);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_shield, mIvState);
        }

        // This row uses updateTime, while SupplyDemandViewHolder and SupplyDemandViewHolder2 show
        // createTime.
        mTvTime.setText(DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));
    }
}
