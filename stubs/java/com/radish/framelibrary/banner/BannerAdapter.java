// Stand-in for the radish frame library's BannerAdapter (not served by any registry): one picture
// page per item (a URL), loaded with the image loader; a video item shows its first frame.
package com.radish.framelibrary.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

public class BannerAdapter extends PagerAdapter {

    private final Context context;
    private final Object[] items;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    private int radius;
    BannerView bannerView;

    public BannerAdapter(Context context, ImageView.ScaleType scaleType, Object[] items) {
        this.context = context;
        this.scaleType = scaleType;
        this.items = items;
    }

    /**
     * The pictures get rounded corners of this radius.
     */
    public BannerAdapter(Context context, int radius, Object[] items) {
        this.context = context;
        this.radius = radius;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(scaleType);
        String url = String.valueOf(items[position]);
        if (radius > 0) {
            ImageLoaderManager.loadRoundImage(context, url, imageView, radius);
        } else {
            ImageLoaderManager.loadImage(context, url, imageView);
        }
        imageView.setOnClickListener(v -> {
            if (bannerView != null) {
                bannerView.onItemClick(v, position);
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
