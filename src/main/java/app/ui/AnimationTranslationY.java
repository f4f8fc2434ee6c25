/*
 * Moves a view's Y linearly from baseY toward baseY + scale; baseY 10, scale 50 and fraction 0.5
 * set 35.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimationTranslationY {
    public static void setYFromFraction(ValueAnimator animator, float scale, float baseY, View target) {
        float translation = baseY + (animator.getAnimatedFraction() * scale);
        target.setY(translation);
    }
}
