/*
 * Quick adapter for a grid of product pictures. It binds each Bean's URL into iv_goods and its
 * title into tv_title of whatever layout the caller passes in.
 */
package com.tellalin.rubber.adapter.businesscard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.radish.framelibrary.utils.imageloader.GlideUtils;
import com.tellalin.rubber.R;

/**
 * 企业产品图片网格：图片和产品说明
 */
public class GoodsAdapter extends BaseQuickAdapter<GoodsAdapter.Bean, BaseViewHolder> {

    public GoodsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Bean item) {
        GlideUtils.loadImg(getContext(), item.getUrl(), helper.getView(R.id.iv_goods));
        helper.setText(R.id.tv_title, item.getTitle());
    }

    /**
     * Row data. The URL is fixed at construction and the title is set afterwards, so it stays null
     * until setTitle is called.
     */
    public static class Bean {
        private String url;
        private String title;

        public Bean(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
