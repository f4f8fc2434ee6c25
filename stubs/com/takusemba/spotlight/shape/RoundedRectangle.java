// Plain stand-in for the Spotlight library (com.takusemba.spotlight), written from the app's calls.
package com.takusemba.spotlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

/** A rectangular hole of the given size in pixels, with rounded corners of the given radius. */
public final class RoundedRectangle implements Shape {
    private final float height;
    private final float width;
    private final float radius;

    public RoundedRectangle(float height, float width, float radius) {
        this.height = height;
        this.width = width;
        this.radius = radius;
    }

    @Override
    public void draw(Canvas canvas, PointF center, Paint paint) {
        RectF rect = new RectF(center.x - width / 2f, center.y - height / 2f,
                center.x + width / 2f, center.y + height / 2f);
        // Drawn full size at once; Spotlight's grows in.
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
