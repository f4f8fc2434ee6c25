// Plain stand-in for the MPAndroidChart library, written from the app's calls.
package com.github.mikephil.charting.interfaces.datasets;

/** A data set a radar chart draws; RadarDataSet is the one the app makes. */
public interface IRadarDataSet {
    void setDrawValues(boolean enabled);
}
