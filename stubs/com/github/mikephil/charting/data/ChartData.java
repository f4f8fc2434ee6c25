// Plain stand-in for the MPAndroidChart library, written from the app's calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

/** The data sets a chart shows. */
public abstract class ChartData<T> {
    private final List<T> dataSets;

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<>() : dataSets;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    /** The data set at index, as the DataSet all of this stand-in's sets are. */
    public DataSet<?> getDataSetByIndex(int index) {
        return index < 0 || index >= dataSets.size() ? null : (DataSet<?>) dataSets.get(index);
    }

    /** The entry a highlight points at (x is the entry's index), or null if there is none. */
    public Entry getEntryForHighlight(Highlight h) {
        // Takes x as the index; the library searches by x value.
        DataSet<?> set = getDataSetByIndex(h.getDataSetIndex());
        int index = (int) h.getX();
        return set == null || index < 0 || index >= set.getEntryCount() ? null : set.getEntryForIndex(index);
    }
}
