/*
 * Moves a view's X linearly from baseX toward baseX + scale; baseX 10, scale 50 and fraction 0.5
 * set 35.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimationTranslationX {
    public static void setXFromFraction(ValueAnimator animator, float scale, float baseX, View target) {
        float translation = baseX + (animator.getAnimatedFraction() * scale);
        target.setX(translation);
    }
}
