/*
 * Banner adapter that binds each image URL to the holder's image view through the shared image
 * loader, using the item view's context.
 */
package com.tellalin.rubber.adapter;

import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * 首页广告轮播图
 */
public class ImageAdapter extends BannerImageAdapter<String> {

    public ImageAdapter(List<String> imageList) {
        super(imageList);
    }

    @Override
    public void onBindView(BannerImageHolder holder, String url, int position, int size) {
        ImageLoaderManager.loadImage(holder.itemView.getContext(), url, holder.imageView);
    }
}
