/*
 * Builds vertical slides measured in multiples of the animated view's own height, with no
 * horizontal movement.
 */
package com.tellalin.rubber.utlis;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 发布框的进出动画（时长、插值器由调用处设置）
 */
public class AnimationUtils {

    /**
     * 从底部滑入
     */
    public static Animation inFromBottomAnimation(Context context) {
        // Y moves from 1f, one full own height below its place, to 0f, its laid-out position.
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
    }

    /**
     * 向底部滑出
     */
    public static Animation outToBottomAnimation(Context context) {
        // Reverse of the slide in: from its place down by one own height.
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
    }
}
