// Stand-in for the radish frame library's BannerView (not served by any registry): a ViewPager
// that shows a BannerAdapter's pictures, turns to the next one every scroll duration once started,
// and reports a tap on a picture with its position.
package com.radish.framelibrary.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class BannerView extends FrameLayout {

    private final ViewPager viewPager;
    private int scrollDuration = 3000;
    private OnItemClickListener onItemClickListener;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount());
            }
            postDelayed(this, scrollDuration);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setAdapter(BannerAdapter adapter) {
        adapter.bannerView = this;
        viewPager.setAdapter(adapter);
    }

    /**
     * The time each picture stays, in ms.
     */
    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Starts turning the pictures; it stops when the view leaves the window.
     */
    public void start() {
        removeCallbacks(turnPage);
        postDelayed(turnPage, scrollDuration);
    }

    void onItemClick(View view, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}
