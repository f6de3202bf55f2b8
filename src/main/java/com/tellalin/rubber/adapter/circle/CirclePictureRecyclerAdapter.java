/*
 * Shows a grid of media URLs where each cell loads the URL as an image and overlays a play marker
 * when the URL is a video. The public nested PictureViewHolder holds the view lookups and the
 * binding, so AdverteGridVieAdapter can reuse it for its GridView cells.
 */
package com.tellalin.rubber.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.FormatUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.rubber.R;

import java.util.List;

/**
 * 圈子图片/视频九宫格，视频显示播放图标
 */
public class CirclePictureRecyclerAdapter extends BaseRecyclerViewAdapter<CirclePictureRecyclerAdapter.PictureViewHolder, String> {

    public CirclePictureRecyclerAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PictureViewHolder(LayoutInflater.from(context).inflate(R.layout.item_circle_picture, parent, false));
    }

    /**
     * 一张图片（AdverteGridVieAdapter 也用它）
     */
    public static class PictureViewHolder extends BaseRecyclerViewHolder<String> {
        private ImageView mIvPicture;
        private ImageView mIvSuspend;

        public PictureViewHolder(View view) {
            super(view);
            mIvPicture = view.findViewById(R.id.id_iv_picture);
            mIvSuspend = view.findViewById(R.id.id_iv_suspend);
        }

        @Override
        public void setEntityView(String url) {
            ImageLoaderManager.loadImage(itemView.getContext(), url, mIvPicture);
            // Whether the URL is a video is decided only by FormatUtils.getFileType returning
            // video. Every other case hides the marker explicitly, which also clears it on
            // recycled cells.
            mIvSuspend.setVisibility("video".equals(FormatUtils.getFileType(url)) ? View.VISIBLE : View.GONE);
        }
    }
}
