// Plain stand-in for the MPAndroidChart library, written from the app's calls.
package com.github.mikephil.charting.data;

/** The value on one spoke of a radar chart. */
public class RadarEntry extends Entry {
    public RadarEntry(float value) {
        super(0f, value);
    }
}
