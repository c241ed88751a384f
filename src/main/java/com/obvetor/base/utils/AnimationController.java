/*
 * Fades a view from fully transparent to fully opaque over durationMillis, starting after
 * delayMillis. It changes only how the view is drawn, not its visibility property.
 */
package com.obvetor.base.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * View动画
 */
public class AnimationController {

    public void fadeIn(View view, long durationMillis, long delayMillis) {
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(durationMillis);
        animation.setStartOffset(delayMillis);
        view.startAnimation(animation);
    }
}
