/*
 * Returns (baseY − fraction) × scale; baseY 1, scale 100 and fraction 0.25 give 75.
 */
package app.ui;

import android.animation.ValueAnimator;

public final class AnimationMath {
    public static float computeScaledFraction(ValueAnimator animator, float baseY, float scale) {
        return (baseY - animator.getAnimatedFraction()) * scale;
    }
}
