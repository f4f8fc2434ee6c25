// Plain stand-in for the MPAndroidChart library, written from the app's calls.
package com.github.mikephil.charting.data;

import java.util.Collections;

/** A pie chart's data: one data set. */
public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }

    public PieDataSet getDataSet() {
        return getDataSets().get(0);
    }
}
