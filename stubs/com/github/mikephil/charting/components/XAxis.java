// Plain stand-in for the MPAndroidChart library, written from the app's calls.
package com.github.mikephil.charting.components;

/** The radar's spoke axis: its labels are the entry indices at the spoke ends. */
public class XAxis extends AxisBase {
}
