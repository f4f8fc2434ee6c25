// Plain stand-in for the MPAndroidChart library, written from the app's calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

/**
 * The polygon of a radar chart: outline width (dp), fill, and how a highlighted point is marked
 * (a ring between the inner and outer radius in dp, and optional cross lines).
 */
public class RadarDataSet extends DataSet<RadarEntry> implements IRadarDataSet {
    private float lineWidth = 2f;
    private boolean drawFilled;
    private int fillColor = Color.rgb(140, 234, 255);
    private int fillAlpha = 85;
    private boolean drawHighlightCircle;
    private int highlightCircleFillColor = Color.WHITE;
    private int highlightCircleStrokeAlpha = 255;
    private float highlightCircleInnerRadius;
    private float highlightCircleOuterRadius = 4f;
    private boolean drawVerticalHighlight = true;
    private boolean drawHorizontalHighlight = true;

    public RadarDataSet(List<RadarEntry> entries, String label) {
        super(entries, label);
    }

    public float getLineWidth() { return lineWidth; }
    /**
     * Stores the width as given, while MPAndroidChart clamps it to between 0.2 and 10 and converts
     * it from dp to pixels.
     */
    public void setLineWidth(float width) { lineWidth = width; }
    public boolean isDrawFilledEnabled() { return drawFilled; }
    public void setDrawFilled(boolean filled) { drawFilled = filled; }
    public int getFillColor() { return fillColor; }
    public void setFillColor(int color) { fillColor = color; }
    public int getFillAlpha() { return fillAlpha; }
    public void setFillAlpha(int alpha) { fillAlpha = alpha; }
    public boolean isDrawHighlightCircleEnabled() { return drawHighlightCircle; }
    public void setDrawHighlightCircleEnabled(boolean enabled) { drawHighlightCircle = enabled; }
    public int getHighlightCircleFillColor() { return highlightCircleFillColor; }
    public void setHighlightCircleFillColor(int color) { highlightCircleFillColor = color; }
    public int getHighlightCircleStrokeAlpha() { return highlightCircleStrokeAlpha; }
    public void setHighlightCircleStrokeAlpha(int alpha) { highlightCircleStrokeAlpha = alpha; }
    public float getHighlightCircleInnerRadius() { return highlightCircleInnerRadius; }
    public void setHighlightCircleInnerRadius(float radius) { highlightCircleInnerRadius = radius; }
    public float getHighlightCircleOuterRadius() { return highlightCircleOuterRadius; }
    public void setHighlightCircleOuterRadius(float radius) { highlightCircleOuterRadius = radius; }
    public boolean isVerticalHighlightIndicatorEnabled() { return drawVerticalHighlight; }
    public void setDrawVerticalHighlightIndicator(boolean enabled) { drawVerticalHighlight = enabled; }
    public boolean isHorizontalHighlightIndicatorEnabled() { return drawHorizontalHighlight; }
    public void setDrawHorizontalHighlightIndicator(boolean enabled) { drawHorizontalHighlight = enabled; }
}
