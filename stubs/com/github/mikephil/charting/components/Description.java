// Plain stand-in for the MPAndroidChart library, written from the app's calls.
package com.github.mikephil.charting.components;

/** The chart's description; this stand-in only keeps its switch and draws no text. */
public class Description extends ComponentBase {
}
