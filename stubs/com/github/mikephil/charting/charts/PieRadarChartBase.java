// Plain stand-in for the MPAndroidChart library, written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;

/** A round chart about the centre of its content area, turned by rotationAngle (degrees, clockwise from 3 o'clock). */
public abstract class PieRadarChartBase<T extends ChartData<?>> extends Chart<T> {
    private float rotationAngle = 270f;

    public PieRadarChartBase(Context context) {
        super(context);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
        invalidate();
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        RectF c = getContentRect();
        float dx = x - c.centerX();
        float dy = y - c.centerY();
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle;
        angle = ((angle % 360f) + 360f) % 360f;
        int index = getIndexForPoint((float) Math.hypot(dx, dy), angle);
        return index < 0 || data.getDataSetByIndex(0) == null ? null
                : new Highlight(index, data.getDataSetByIndex(0).getEntryForIndex(index).getY(), 0);
    }

    /** The index of the entry drawn at distance dist from the centre and angle degrees past the rotation, or -1. */
    protected abstract int getIndexForPoint(float dist, float angle);
}
