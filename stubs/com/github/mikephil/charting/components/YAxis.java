// Plain stand-in for the MPAndroidChart library, written from the app's calls.
package com.github.mikephil.charting.components;

/** The radar's value axis: its range scales the spokes, its label count sets the web's rings. */
public class YAxis extends AxisBase {
    private int labelCount = 5;
    private boolean customMin;
    private boolean customMax;
    private float axisMinimum;
    private float axisMaximum;

    /**
     * Unlike the library, ignores force and keeps counts outside 2-25.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setAxisMinimum(float min) {
        customMin = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMax = true;
        axisMaximum = max;
    }

    /** Takes the data's range for each end that was not set. */
    public void calculate(float dataMin, float dataMax) {
        if (!customMin) axisMinimum = Math.min(0f, dataMin);
        if (!customMax) axisMaximum = dataMax;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }
}
