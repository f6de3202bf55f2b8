// Stand-in for the radish frame library's ImageLoaderManager (not served by any registry), handed
// on to Glide: a URL, resource or file; radius = rounded corners; a video shows its first frame.
package com.radish.framelibrary.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.radish.framelibrary.utils.FormatUtils;

import java.io.File;

public class ImageLoaderManager {

    public static void loadImage(Context context, String url, ImageView imageView) {
        into(request(context, url, url), imageView);
    }

    public static void loadImage(Context context, int resId, ImageView imageView) {
        into(request(context, resId, null), imageView);
    }

    public static void loadImage(Context context, File file, ImageView imageView) {
        into(request(context, file, file.getPath()), imageView);
    }

    public static void loadRoundImage(Context context, String url, ImageView imageView, int radius) {
        into(round(request(context, url, url), radius), imageView);
    }

    public static void loadRoundImage(Context context, int resId, ImageView imageView, int radius) {
        into(round(request(context, resId, null), radius), imageView);
    }

    public static void loadRoundImage(Context context, File file, ImageView imageView, int radius) {
        into(round(request(context, file, file.getPath()), radius), imageView);
    }

    /**
     * A video source (by its name) is loaded as its first frame.
     */
    static RequestBuilder<?> request(Context context, Object source, String name) {
        RequestBuilder<?> builder = Glide.with(context).load(source);
        if ("video".equals(FormatUtils.getFileType(name))) {
            builder = builder.apply(RequestOptions.frameOf(0));
        }
        return builder;
    }

    static RequestBuilder<?> round(RequestBuilder<?> builder, int radius) {
        return builder.transform(new CenterCrop(), new RoundedCorners(radius));
    }

    static void into(RequestBuilder<?> builder, ImageView imageView) {
        builder.into(imageView);
    }
}
