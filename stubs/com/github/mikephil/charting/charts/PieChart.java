// Plain stand-in for the MPAndroidChart library, written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.Locale;

/**
 * A pie (or ring, with a hole) of one data set, each slice an arc in the set's colour. The
 * highlighted slice reaches selectionShift further out. Slice sweeps grow with the animator's phase.
 */
public class PieChart extends PieRadarChartBase<PieData> {
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawEntryLabels = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        path.setFillType(Path.FillType.EVEN_ODD);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(12f));
    }

    /** The hole's radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    /** The radius, in percent, of the translucent ring drawn around the hole. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
        invalidate();
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
        invalidate();
    }

    private float getRadius() {
        RectF c = getContentRect();
        return Math.min(c.width(), c.height()) / 2f - dp(data.getDataSet().getSelectionShift());
    }

    private float getSweep(PieDataSet set, int index) {
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.abs(set.getEntryForIndex(i).getY());
        return total == 0f ? 0f : Math.abs(set.getEntryForIndex(index).getY()) / total * 360f * getAnimator().getPhaseY();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || getRadius() <= 0f) return;
        PieDataSet set = data.getDataSet();
        RectF c = getContentRect();
        float cx = c.centerX(), cy = c.centerY();
        float radius = getRadius();
        float inner = radius * holeRadius / 100f;
        float start = getRotationAngle();
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = getSweep(set, i);
            boolean selected = highlighted != null && (int) highlighted.getX() == i;
            float outer = radius + (selected ? dp(set.getSelectionShift()) : 0f);
            path.reset();
            if (sweep >= 360f) {
                path.addCircle(cx, cy, outer, Path.Direction.CW);
                if (inner > 0f) path.addCircle(cx, cy, inner, Path.Direction.CCW);
            } else {
                oval.set(cx - outer, cy - outer, cx + outer, cy + outer);
                if (inner > 0f) {
                    path.arcTo(oval, start, sweep, true);
                    oval.set(cx - inner, cy - inner, cx + inner, cy + inner);
                    path.arcTo(oval, start + sweep, -sweep);
                } else {
                    path.moveTo(cx, cy);
                    path.arcTo(oval, start, sweep);
                }
                path.close();
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            canvas.drawPath(path, paint);

            PieEntry e = set.getEntryForIndex(i);
            String text = (drawEntryLabels && e.getLabel() != null ? e.getLabel() + " " : "")
                    + (set.isDrawValuesEnabled() ? String.format(Locale.getDefault(), "%.1f", e.getY()) : "");
            if (!text.trim().isEmpty() && sweep > 0f) {
                double mid = Math.toRadians(start + sweep / 2f);
                float r = (inner + radius) / 2f;
                canvas.drawText(text.trim(), cx + r * (float) Math.cos(mid),
                        cy + r * (float) Math.sin(mid) + textPaint.getTextSize() / 3f, textPaint);
            }
            start += sweep;
        }
        // Only the translucent ring is painted, so the hole inside it stays empty and shows
        // whatever is behind the view; MPAndroidChart instead fills the hole with its hole colour,
        // which is white by default.
        if (transparentCircleRadius > holeRadius) {
            float outer = radius * transparentCircleRadius / 100f;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.argb(100, 255, 255, 255));
            paint.setStrokeWidth(outer - inner);
            canvas.drawCircle(cx, cy, (outer + inner) / 2f, paint);
        }
    }

    @Override
    protected int getIndexForPoint(float dist, float angle) {
        PieDataSet set = data.getDataSet();
        float radius = getRadius();
        if (dist < radius * holeRadius / 100f || dist > radius + dp(set.getSelectionShift())) return -1;
        float end = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            end += getSweep(set, i);
            if (angle < end) return i;
        }
        return -1;
    }
}
