/*
 * Pages through a list of media URLs, showing each one as either a playable video or a zoomable
 * photo. FormatUtils.getFileType decides per URL: "video" gets an inflated JZVD player whose
 * poster is loaded from that same URL, and anything else gets a PhotoView filled by
 * ImageLoaderManager. Each page view is added to the container and returned as its own key, so
 * destroyItem can remove it directly. Callers reach the video player through
 * getJCVideoPlayerStandardView, which returns whichever video page was built most recently.
 */
package com.tellalin.rubber.adapter.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.github.chrisbanes.photoview.PhotoView;
import com.radish.framelibrary.utils.FormatUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.rubber.R;
import com.tellalin.rubber.config.JGApplication;

import java.util.List;

public class ImagePreAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> stringList;
    /**
     * Overwritten every time a video page is instantiated; ViewPager also builds neighbouring
     * pages, so this may not be the page on screen.
     */
    private JzvdStd jcVideoPlayerStandard;

    public ImagePreAdapter(Context mContext, List<String> strings) {
        this.mContext = mContext;
        this.stringList = strings;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, giving zero pages.
        return stringList == null ? 0 : stringList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        String url = stringList.get(position);
        if ("video".equals(FormatUtils.getFileType(url))) {
            JGApplication.getProxy(mContext).getProxyUrl(url);
            View view = LayoutInflater.from(mContext).inflate(R.layout.itemt_layout_vide_view, container, false);
            jcVideoPlayerStandard = view.findViewById(R.id.id_jzvd_std);
            jcVideoPlayerStandard.setUp(url, "", Jzvd.SCREEN_NORMAL);
            // The poster image is requested from the video URL itself, not from a separate
            // thumbnail URL.
            ImageLoaderManager.loadImage(mContext, stringList.get(position), jcVideoPlayerStandard.posterImageView);
            container.addView(view);
            return view;
        } else {
            PhotoView photoView = new PhotoView(mContext);
            // Image loading failures are printed and swallowed, so the page still gets an empty
            // PhotoView.
            try {
                ImageLoaderManager.loadImage(mContext, stringList.get(position), photoView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            container.addView(photoView);
            return photoView;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }

    public JzvdStd getJCVideoPlayerStandardView() {
        return jcVideoPlayerStandard;
    }
}
