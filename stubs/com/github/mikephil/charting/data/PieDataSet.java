// Plain stand-in for the MPAndroidChart library, written from the app's calls.
package com.github.mikephil.charting.data;

import java.util.List;

/** The slices of a pie; a highlighted slice is pushed out by selectionShift (dp). */
public class PieDataSet extends DataSet<PieEntry> {
    private float selectionShift = 12f;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    public float getSelectionShift() {
        return selectionShift;
    }
}
