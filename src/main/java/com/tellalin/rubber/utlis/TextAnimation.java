/*
 * Starts an endless animator that scales a view down, up and back while rocking it left and right.
 */
package com.tellalin.rubber.utlis;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * 文字抖动动画
 */
public class TextAnimation {

    public static void startShakeByProperty(View view, float scaleSmall, float scaleLarge, float shakeDegrees, long duration) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, scaleSmall, scaleLarge, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, scaleSmall, scaleLarge, 1f);
        // Keyframes are spread evenly over duration: with 1000 ms, the scale points fall every 333
        // ms and the rotation points every 200 ms, so the view rocks twice per scale pulse.
        PropertyValuesHolder rotate = PropertyValuesHolder.ofFloat(View.ROTATION, 0f, -shakeDegrees, shakeDegrees, -shakeDegrees, shakeDegrees, 0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, rotate);
        animator.setDuration(duration);
        // INFINITE keeps the cycle repeating until the animator is cancelled.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }
}
