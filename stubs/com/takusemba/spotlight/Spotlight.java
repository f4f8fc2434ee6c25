// Plain stand-in for the Spotlight library (com.takusemba.spotlight), written from the app's calls.
package com.takusemba.spotlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * An intro tour: a darkened layer over the activity's window with a hole around the current
 * target's anchor and the target's own overlay view on top. start() shows the first target,
 * next() moves on (finishing after the last), finish() removes the layer.
 */
public final class Spotlight {
    private final ViewGroup container;
    private final List<Target> targets;
    private final long duration;
    private final TourView view;
    private int current = -1;
    private boolean started;
    private boolean finished;

    private Spotlight(Builder builder) {
        container = builder.container;
        targets = builder.targets;
        duration = builder.duration;
        view = new TourView(container.getContext(), builder.backgroundColor);
    }

    /** Adds the layer over the window and shows the first target. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (duration > 0) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(duration).start();
        }
        if (targets.isEmpty()) {
            finish();
        } else {
            show(0);
        }
    }

    /** Ends the current target and shows the next one, or finishes after the last. */
    public void next() {
        if (!started || finished) {
            return;
        }
        int index = current;
        endCurrent();
        if (finished) {
            return;
        }
        if (index + 1 < targets.size()) {
            show(index + 1);
        } else {
            finish();
        }
    }

    /** Ends the current target and removes the layer. */
    public void finish() {
        if (finished) {
            return;
        }
        finished = true;
        endCurrent();
        // The layer goes at once, while the library fades it out over the duration first.
        view.animate().cancel();
        container.removeView(view);
    }

    private void show(int index) {
        current = index;
        Target target = targets.get(index);
        view.removeAllViews();
        if (target.overlay != null) {
            ViewGroup parent = (ViewGroup) target.overlay.getParent();
            if (parent != null) {
                parent.removeView(target.overlay);
            }
            view.addView(target.overlay, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view.target = target;
        view.invalidate();
        if (target.listener != null) {
            target.listener.onStarted();
        }
    }

    private void endCurrent() {
        if (current < 0) {
            return;
        }
        Target target = targets.get(current);
        current = -1;
        if (target.listener != null) {
            target.listener.onEnded();
        }
    }

    public static final class Builder {
        private final ViewGroup container;
        private List<Target> targets = new ArrayList<>();
        private int backgroundColor = 0xB3000000;
        private long duration;

        public Builder(Activity activity) {
            container = (ViewGroup) activity.getWindow().getDecorView();
        }

        public Builder setTargets(List<Target> targets) {
            this.targets = new ArrayList<>(targets);
            return this;
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        /** How long the layer takes to fade in, in milliseconds; 0 shows it at once. */
        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Spotlight build() {
            return new Spotlight(this);
        }
    }

    /** The layer: background colour with the target's shape cleared out, overlay on top. */
    private static final class TourView extends FrameLayout {
        private final int backgroundColor;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] location = new int[2];
        private final int[] anchorLocation = new int[2];
        Target target;

        TourView(Context context, int backgroundColor) {
            super(context);
            this.backgroundColor = backgroundColor;
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setWillNotDraw(false);
            // Touches stop here instead of reaching the screen below; the overlay handles its own.
            setClickable(true);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            int save = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null);
            canvas.drawColor(backgroundColor);
            if (target != null && target.shape != null) {
                target.shape.draw(canvas, center(target.anchor), clearPaint);
            }
            canvas.restoreToCount(save);
            super.dispatchDraw(canvas);
        }

        private PointF center(View anchor) {
            if (anchor == null) {
                return new PointF(getWidth() / 2f, getHeight() / 2f);
            }
            getLocationInWindow(location);
            anchor.getLocationInWindow(anchorLocation);
            return new PointF(anchorLocation[0] - location[0] + anchor.getWidth() / 2f,
                    anchorLocation[1] - location[1] + anchor.getHeight() / 2f);
        }
    }
}
