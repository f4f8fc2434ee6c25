/*
 * Reveals a pie chart and a companion view together when run. Both fade from transparent to opaque
 * over 280 ms with a decelerating curve, while the chart's values also grow upward over 280 ms
 * with quadratic ease-in-out.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.github.mikephil.charting.charts.PieChart;

import com.github.mikephil.charting.animation.Easing;

public final class FadeInRunnable implements Runnable {
    public final View view;
    public final PieChart chart;

    @Override
    public final void run() {
        ObjectAnimator chartFade = ObjectAnimator.ofFloat(chart, "alpha", new float[]{0.0f, 1.0f});
        chartFade.setDuration(280L);
        chartFade.setInterpolator(new DecelerateInterpolator());
        chartFade.start();
        // This drives the chart's drawn values, separate from its alpha fade, so the two run at
        // once.
        chart.getAnimator().animateY((int) 280L, Easing.EaseInOutQuad);

        ObjectAnimator viewFade = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f});
        viewFade.setDuration(280L);
        viewFade.setInterpolator(new DecelerateInterpolator());
        viewFade.start();
    }

    public FadeInRunnable(PieChart chart, long duration, View view2) {
        this.chart = chart;
        this.view = view2;
    }
}
