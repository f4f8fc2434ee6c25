// Plain stand-in for the MPAndroidChart library, written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A view that keeps chart data, draws it on its canvas inside the padding and the extra offsets
 * (dp), keeps one highlighted entry and tells the selection listener when a tap or
 * highlightValue changes it.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    protected Highlight highlighted;
    private OnChartValueSelectedListener listener;
    private boolean touchEnabled = true;
    private final ChartAnimator animator = new ChartAnimator(a -> postInvalidate());
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private float extraLeft, extraTop, extraRight, extraBottom;
    private float downX, downY;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public ChartAnimator getAnimator() {
        return animator;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    /** Extra space (dp) between the view's padding and the chart; negative values enlarge it. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
        invalidate();
    }

    public float getExtraLeftOffset() {
        return extraLeft;
    }

    /** Highlights entry index x of data set dataSetIndex, or clears the highlight if there is none. */
    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        DataSet<?> set = data == null ? null : data.getDataSetByIndex(dataSetIndex);
        int index = (int) x;
        if (set == null || index < 0 || index >= set.getEntryCount()) {
            highlightValue(null, callListener);
        } else {
            highlightValue(new Highlight(x, set.getEntryForIndex(index).getY(), dataSetIndex), callListener);
        }
    }

    /** Highlights h (null clears), telling the listener when callListener is set. */
    public void highlightValue(Highlight h, boolean callListener) {
        Entry e = h == null || data == null ? null : data.getEntryForHighlight(h);
        highlighted = e == null ? null : h;
        if (callListener && listener != null) {
            if (e == null) listener.onNothingSelected();
            else listener.onValueSelected(e, h);
        }
        invalidate();
    }

    /** A tap highlights the entry under it; a tap on the highlighted entry or beside the chart clears. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are handled here; in the library, pie and radar charts also turn when dragged.
        if (!touchEnabled || data == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                highlightValue(h == null || h.equalTo(highlighted) ? null : h, true);
                performClick();
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The highlight for the entry drawn under (x, y), or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** The area the chart is drawn in: the view less its padding and the extra offsets. */
    protected RectF getContentRect() {
        return new RectF(getPaddingLeft() + dp(extraLeft), getPaddingTop() + dp(extraTop),
                getWidth() - getPaddingRight() - dp(extraRight), getHeight() - getPaddingBottom() - dp(extraBottom));
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
