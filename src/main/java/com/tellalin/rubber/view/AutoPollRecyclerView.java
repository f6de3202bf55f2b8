/*
 * Scrolls itself by posting a task that reschedules itself every 16 ms while running is true.
 * start() and stop() toggle it, and touches pause it on down and resume it on up or cancel.
 */
package com.tellalin.rubber.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动滚动的 RecyclerView（公告轮播），触摸时暂停
 */
public class AutoPollRecyclerView extends RecyclerView {
    private static final long TIME_AUTO_POLL = 16;
    private boolean running;
    private final Runnable autoPollTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // 2 px every 16 ms is about 125 px per second on each axis.
                scrollBy(2, 2);
                postDelayed(this, TIME_AUTO_POLL);
            }
        }
    };

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Removing pending callbacks first keeps a single task chain, so calling start() twice
        // does not double the speed.
        stop();
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            stop();
        } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            // This restarts polling after any touch, even if start() was never called.
            start();
        }
        return super.onTouchEvent(e);
    }
}
