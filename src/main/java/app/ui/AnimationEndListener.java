/*
 * Shared stateless update listener that passes false to PageState.pageLiveData.j once an animation
 * reports a fraction of exactly 1.0.
 */
package app.ui;

import android.animation.ValueAnimator;

public final class AnimationEndListener implements ValueAnimator.AnimatorUpdateListener {
    public static final AnimationEndListener instance = new AnimationEndListener();

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        if (animator.getAnimatedFraction() == 1.0f)
            PageState.pageLiveData.j(Boolean.valueOf(false));
    }
}
