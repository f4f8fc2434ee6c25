// Plain stand-in for the Spotlight library (com.takusemba.spotlight), written from the app's calls.
package com.takusemba.spotlight;

/** Told when a target of the tour is shown and when it is left. */
public interface OnTargetListener {
    void onStarted();

    void onEnded();
}
