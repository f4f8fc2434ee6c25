/*
 * Sets the duration and an accelerating curve before calling start, so both settings apply to the
 * run it begins.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.view.animation.AccelerateInterpolator;

public final class AnimatorHelper {
    public static void startAnimation(ObjectAnimator animator, long duration) {
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }
}
