/*
 * Renders futures quote rows with BaseQuickAdapter. The constructor supplies item_future as the
 * row layout, and convert fills each row from a ContentBean. Name and latest price are set
 * directly, then the status picks an arrow prefix and a red, grey or green colour for the price,
 * the change ratio and the difference.
 */
package com.tellalin.rubber.adapter.offer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.FutureListBean;

public class FutureListAdapter extends BaseQuickAdapter<FutureListBean.DataBean.ContentBean, BaseViewHolder> {


    public FutureListAdapter() {
        // The layout id given here is inflated for every row, so the view ids used in convert must
        // all exist in item_future.
        super(R.layout.item_future);
    }

    @Override
    protected void convert(BaseViewHolder helper, FutureListBean.DataBean.ContentBean item) {
        helper.setText(R.id.tv_name, item.getNameDesc());
        helper.setText(R.id.tv_price, item.getLatestPrice());

        // Status 1 is a rise, -1 a fall and 0 unchanged, in the layout's grey. Any other value
        // leaves the reused row's text and colours as they were.
        if (item.getStatus() == 1) {
            // A rise gets an up arrow, a plus sign and a percent, so a ratio of 1.25 reads "↑
            // +1.25%"; the price turns the same red.
            helper.setText(R.id.tv_up_down, "↑ +" + item.getDifferenceRatio() + "%");
            helper.setTextColorRes(R.id.tv_up_down, R.color.red_E83737);
            helper.setTextColorRes(R.id.tv_price, R.color.red_E83737);

            // The absolute difference gets the same arrow and plus sign but no percent, for
            // example "↑ +30".
            helper.setText(R.id.tvDifferenceRatio, "↑ +" + item.getDifference());
            helper.setTextColorRes(R.id.tvDifferenceRatio, R.color.red_E83737);

        } else if (item.getStatus() == 0) {
            // An unchanged row shows the ratio and difference with no arrow or sign, only the grey
            // colour.
            helper.setText(R.id.tv_up_down, item.getDifferenceRatio() + "%");
            helper.setTextColorRes(R.id.tv_up_down, R.color.gray3);
            helper.setTextColorRes(R.id.tv_price, R.color.gray3);

            helper.setText(R.id.tvDifferenceRatio, item.getDifference());
            helper.setTextColorRes(R.id.tvDifferenceRatio, R.color.gray3);

        } else if (item.getStatus() == -1) {
            // A fall prefixes the minus sign itself, so a ratio of 0.8 reads "↓ -0.8%" in green.
            helper.setText(R.id.tv_up_down, "↓ -"+ item.getDifferenceRatio() + "%");
            helper.setTextColorRes(R.id.tv_up_down, R.color.green_5FC453);
            helper.setTextColorRes(R.id.tv_price, R.color.green_5FC453);

            helper.setText(R.id.tvDifferenceRatio, "↓ -" + item.getDifference());
            helper.setTextColorRes(R.id.tvDifferenceRatio, R.color.green_5FC453);
        }

    }
}
