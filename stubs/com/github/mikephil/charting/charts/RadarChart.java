// Plain stand-in for the MPAndroidChart library, written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;

import java.util.Locale;

/**
 * A radar: one spoke per entry index, a web of spokes and rings (yAxis label count), and each
 * data set as a polygon scaled to the y axis range; the highlighted point gets the set's ring
 * and cross lines. Values grow with the animator's phase.
 */
public class RadarChart extends PieRadarChartBase<RadarData> {
    /**
     * The default widths here are 1.5 dp for the spokes and 0.75 dp for the rings, thinner than
     * MPAndroidChart's defaults of 2.5 dp and 1.5 dp.
     */
    private float webLineWidth = 1.5f;
    private float webLineWidthInner = 0.75f;
    private int webColor = Color.rgb(122, 122, 122);
    private int webColorInner = Color.rgb(122, 122, 122);
    private int webAlpha = 150;
    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public RadarChart(Context context) {
        super(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(10f));
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(10f));
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    /** Width (dp) of the spokes. */
    public void setWebLineWidth(float width) {
        webLineWidth = width;
    }

    /** Width (dp) of the rings. */
    public void setWebLineWidthInner(float width) {
        webLineWidthInner = width;
    }

    public void setWebColor(int color) {
        webColor = color;
    }

    public void setWebColorInner(int color) {
        webColorInner = color;
    }

    public void setWebAlpha(int alpha) {
        webAlpha = alpha;
    }

    private int getSpokeCount() {
        int count = 0;
        for (int i = 0; i < data.getDataSetCount(); i++) count = Math.max(count, data.getDataSetByIndex(i).getEntryCount());
        return count;
    }

    private float getRadius() {
        RectF c = getContentRect();
        return Math.min(c.width(), c.height()) / 2f;
    }

    /** The point at distance r on spoke index. */
    private PointF point(float r, int index) {
        RectF c = getContentRect();
        double a = Math.toRadians(getRotationAngle() + index * 360f / getSpokeCount());
        return new PointF(c.centerX() + r * (float) Math.cos(a), c.centerY() + r * (float) Math.sin(a));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || getSpokeCount() == 0) return;
        int count = getSpokeCount();
        float radius = getRadius();
        RectF c = getContentRect();
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            min = Math.min(min, data.getDataSetByIndex(i).getYMin());
            max = Math.max(max, data.getDataSetByIndex(i).getYMax());
        }
        yAxis.calculate(min, max);
        float range = yAxis.getAxisMaximum() - yAxis.getAxisMinimum();
        float factor = range > 0f ? radius / range * getAnimator().getPhaseY() : 0f;

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(webColor);
        paint.setAlpha(webAlpha);
        paint.setStrokeWidth(dp(webLineWidth));
        for (int i = 0; i < count; i++) {
            PointF p = point(radius, i);
            canvas.drawLine(c.centerX(), c.centerY(), p.x, p.y, paint);
        }
        paint.setColor(webColorInner);
        paint.setAlpha(webAlpha);
        paint.setStrokeWidth(dp(webLineWidthInner));
        int rings = yAxis.getLabelCount();
        for (int k = 1; k <= rings; k++) {
            path.reset();
            for (int i = 0; i < count; i++) {
                PointF p = point(radius * k / rings, i);
                if (i == 0) path.moveTo(p.x, p.y);
                else path.lineTo(p.x, p.y);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
        textPaint.setColor(webColor);
        if (yAxis.isEnabled() && yAxis.isDrawLabelsEnabled()) {
            for (int k = 0; k <= rings; k++) {
                PointF p = point(radius * k / rings, 0);
                canvas.drawText(String.format(Locale.getDefault(), "%.1f", yAxis.getAxisMinimum() + range * k / rings), p.x, p.y, textPaint);
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            for (int i = 0; i < count; i++) {
                PointF p = point(radius + textPaint.getTextSize(), i);
                canvas.drawText(String.valueOf(i), p.x, p.y + textPaint.getTextSize() / 3f, textPaint);
            }
        }

        for (int s = 0; s < data.getDataSetCount(); s++) {
            RadarDataSet set = (RadarDataSet) data.getDataSetByIndex(s);
            path.reset();
            for (int i = 0; i < set.getEntryCount(); i++) {
                PointF p = point((set.getEntryForIndex(i).getY() - yAxis.getAxisMinimum()) * factor, i);
                if (i == 0) path.moveTo(p.x, p.y);
                else path.lineTo(p.x, p.y);
                if (set.isDrawValuesEnabled()) {
                    textPaint.setColor(set.getColor());
                    canvas.drawText(String.format(Locale.getDefault(), "%.1f", set.getEntryForIndex(i).getY()), p.x, p.y, textPaint);
                }
            }
            path.close();
            if (set.isDrawFilledEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, paint);
        }

        if (highlighted == null) return;
        RadarDataSet set = (RadarDataSet) data.getDataSetByIndex(highlighted.getDataSetIndex());
        int index = (int) highlighted.getX();
        PointF p = point((set.getEntryForIndex(index).getY() - yAxis.getAxisMinimum()) * factor, index);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(1f));
        if (set.isVerticalHighlightIndicatorEnabled()) canvas.drawLine(p.x, c.top, p.x, c.bottom, paint);
        if (set.isHorizontalHighlightIndicatorEnabled()) canvas.drawLine(c.left, p.y, c.right, p.y, paint);
        if (set.isDrawHighlightCircleEnabled()) {
            float outer = dp(set.getHighlightCircleOuterRadius());
            float inner = dp(set.getHighlightCircleInnerRadius());
            paint.setColor(set.getHighlightCircleFillColor());
            paint.setStrokeWidth(outer - inner);
            canvas.drawCircle(p.x, p.y, (outer + inner) / 2f, paint);
            paint.setColor(set.getColor());
            paint.setAlpha(set.getHighlightCircleStrokeAlpha());
            paint.setStrokeWidth(dp(2f));
            canvas.drawCircle(p.x, p.y, outer, paint);
        }
    }

    @Override
    protected int getIndexForPoint(float dist, float angle) {
        int count = getSpokeCount();
        if (count == 0 || dist > getRadius()) return -1;
        return Math.round(angle / (360f / count)) % count;
    }
}
