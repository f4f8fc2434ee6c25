// Plain stand-in for the Spotlight library (com.takusemba.spotlight), written from the app's calls.
package com.takusemba.spotlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/** The outline of the hole cut into the tour's dark background. */
public interface Shape {
    /** Draws the shape centred on {@code center} with {@code paint}. */
    void draw(Canvas canvas, PointF center, Paint paint);
}
