package app.ui;

import android.content.Context;
import android.content.res.Resources;

import androidx.constraintlayout.motion.widget.MotionLayout;

public final class DimensionHelper {
    public static float getDimension2(MotionLayout motionLayout, int dimensionId) {
        Context context = motionLayout.getContext();
        Resources r = context.getResources();
        // Returns the dimension in pixels for the current density as an unrounded float. It throws
        // Resources.NotFoundException for an unknown id.
        return r.getDimension(dimensionId);
    }
}
