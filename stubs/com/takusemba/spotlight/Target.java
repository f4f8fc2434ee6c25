// Plain stand-in for the Spotlight library (com.takusemba.spotlight), written from the app's calls.
package com.takusemba.spotlight;

import android.view.View;

import com.takusemba.spotlight.shape.Circle;
import com.takusemba.spotlight.shape.Shape;

/** One step of the tour: an optional anchor view, the hole's shape, the overlay shown above it. */
public final class Target {
    final View anchor;
    final Shape shape;
    final View overlay;
    final OnTargetListener listener;

    private Target(Builder builder) {
        anchor = builder.anchor;
        shape = builder.shape;
        overlay = builder.overlay;
        listener = builder.listener;
    }

    public static final class Builder {
        private View anchor;
        /**
         * Without setShape the default is a zero radius, so no hole is cut; Spotlight's own
         * default is Circle(100f).
         */
        private Shape shape = new Circle(0f);
        private View overlay;
        private OnTargetListener listener;

        /** The hole is centred on this view; without one it is centred on the screen. */
        public Builder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder setShape(Shape shape) {
            this.shape = shape;
            return this;
        }

        public Builder setOverlay(View overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder setOnTargetListener(OnTargetListener listener) {
            this.listener = listener;
            return this;
        }

        public Target build() {
            return new Target(this);
        }
    }
}
