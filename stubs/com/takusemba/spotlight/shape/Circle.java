// Plain stand-in for the Spotlight library (com.takusemba.spotlight), written from the app's calls.
package com.takusemba.spotlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/** A round hole of the given radius in pixels. */
public final class Circle implements Shape {
    private final float radius;

    public Circle(float radius) {
        this.radius = radius;
    }

    @Override
    public void draw(Canvas canvas, PointF center, Paint paint) {
        if (radius > 0f) {
            // Drawn at full radius at once; Spotlight's circle grows in.
            canvas.drawCircle(center.x, center.y, radius, paint);
        }
    }
}
