// Stand-in for the radish frame library's GlideUtils (not served by any registry), handed on to
// Glide through ImageLoaderManager.
package com.radish.framelibrary.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

public class GlideUtils {

    public static void loadImg(Context context, String url, ImageView imageView) {
        ImageLoaderManager.loadImage(context, url, imageView);
    }

    public static void loadImg(Context context, String url, int radius, ImageView imageView) {
        ImageLoaderManager.loadRoundImage(context, url, imageView, radius);
    }

    public static void loadCircularImg(Context context, String url, ImageView imageView) {
        ImageLoaderManager.into(ImageLoaderManager.request(context, url, url).circleCrop(), imageView);
    }
}
