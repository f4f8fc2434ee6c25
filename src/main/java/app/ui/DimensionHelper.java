/*
 * Resolves a dimension resource to pixels through the layout's own context; an unknown id makes
 * Resources throw NotFoundException.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;

import androidx.constraintlayout.motion.widget.MotionLayout;

public final class DimensionHelper {
    public static float getDimension(MotionLayout motionLayout, int dimensionId) {
        Context context = motionLayout.getContext();
        Resources resources = context.getResources();
        return resources.getDimension(dimensionId);
    }
}
