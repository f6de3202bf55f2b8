/*
 * Slider captcha dialog: the seek bar moves the block view sideways, and releasing it checks
 * whether the progress lies within a tolerance of the randomly placed gap. A match closes the
 * dialog and calls the success listener. A miss shows a retry hint, moves the gap to a new random
 * spot and sets the bar back to zero.
 */
package com.tellalin.rubber.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tellalin.rubber.R;

import java.util.Random;

/**
 * 滑块拼图验证：把滑块拖到缺口处松手即通过，回调 OnSuccessClickListener 并关闭；没对准则换一个缺口重试。
 */
public class SwipeCaptchaViewDialog extends Dialog {

    public interface OnSuccessClickListener {
        void OnSuccessClickListener();
    }

    private OnSuccessClickListener onSuccessClickListener;
    private View mGapView;
    private View mBlockView;
    private SeekBar mSeekBar;
    private TextView mTvHint;
    /**
     * 滑块可移动的距离（px），也是拖动条的最大值
     */
    private int mTrack;
    private int mTolerance;
    private int mGapX;
    private final Random random = new Random();

    public SwipeCaptchaViewDialog(Activity activity) {
        super(activity, R.style.transparentFrameWindowStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_swipe_captcha, null);
        mGapView = view.findViewById(R.id.id_v_captcha_gap);
        mBlockView = view.findViewById(R.id.id_v_captcha_block);
        mSeekBar = view.findViewById(R.id.id_sb_captcha);
        mTvHint = view.findViewById(R.id.id_tv_captcha_hint);
        float density = activity.getResources().getDisplayMetrics().density;
        // 图片宽 268dp，滑块宽 44dp
        mTrack = (int) ((268 - 44) * density);
        // E.g. at density 2 the track is 448 px and the tolerance 8 px, so a release at 440 passes
        // for a gap at 447.
        mTolerance = (int) (4 * density);
        mSeekBar.setMax(mTrack);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is used directly as a pixel offset because the bar's maximum equals the
                // track length; this also runs for the reset to 0 in newGap, which moves the block
                // back.
                mBlockView.setTranslationX(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (Math.abs(seekBar.getProgress() - mGapX) <= mTolerance) {
                    dismiss();
                    if (onSuccessClickListener != null) {
                        onSuccessClickListener.OnSuccessClickListener();
                    }
                } else {
                    mTvHint.setText("验证失败，请重新拖动滑块");
                    newGap();
                }
            }
        });
        newGap();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        // Taps outside the dialog do not close it, so it ends only through a successful slide or a
        // dismiss from outside.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 缺口随机放在右侧三分之二内，滑块回到起点
     */
    private void newGap() {
        // The gap lands between a third of the track and the full track, e.g. track 448 gives 149
        // plus 0 to 298, so 149 to 447.
        mGapX = mTrack / 3 + random.nextInt(mTrack * 2 / 3 + 1);
        mGapView.setTranslationX(mGapX);
        mSeekBar.setProgress(0);
    }

    public void setOnSuccessClickListener(OnSuccessClickListener onSuccessClickListener) {
        this.onSuccessClickListener = onSuccessClickListener;
    }
}
