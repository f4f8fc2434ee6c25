/*
 * Draws a scrim drawable over the window-inset bands at this frame's edges. The constructors read
 * that drawable from the first attribute of the ScrimInsetsView styleable and turn drawing off.
 * fitSystemWindows then stores the insets, turns drawing back on when a drawable exists, schedules
 * a redraw and passes the insets to an optional listener. draw paints the children first and then
 * the four bands. The drawable is registered as a callback only while the view is attached.
 */
package com.map.michael.chemistry;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

public class ScrimInsetsFrameLayout extends FrameLayout {
    private Drawable scrimDrawable;

    /**
     * Null until fitSystemWindows runs, and draw paints no scrim while it stays null.
     */
    private Rect insets;
    /**
     * A single Rect is reused for all four bands, so draw allocates nothing per frame.
     */
    private Rect scrimBounds = new Rect();
    private InsetsCallback insetsCallback;


    public ScrimInsetsFrameLayout(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    /**
     * All three constructors go through here. Index 0 of the styleable array is the scrim
     * drawable, and it stays null when the attribute is unset. Drawing is disabled until insets
     * arrive, because there is nothing to paint before then.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyle){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScrimInsetsView, defStyle, 0);
        if (typedArray == null) {
            return;
        }

        scrimDrawable = typedArray.getDrawable(0);
        typedArray.recycle();
        setWillNotDraw(true);
    }

    @Override
    public void draw(Canvas canvas) {
        // Children are drawn first, so the scrim sits on top of them.
        super.draw(canvas);

        int width = getWidth();
        int height = getHeight();

        if (insets != null && scrimDrawable != null) {
            int saveCount = canvas.save();
            // Adding the scroll offset back pins the bands to the view's visible edges rather than
            // to the scrolled content.
            canvas.translate(getScrollX(), getScrollY());

            // Draw top scrim
            scrimBounds.set(0, 0, width, insets.top);
            scrimDrawable.setBounds(scrimBounds);
            scrimDrawable.draw(canvas);

            // Draw bottom scrim
            scrimBounds.set(0, height - insets.bottom, width, height);
            scrimDrawable.setBounds(scrimBounds);
            scrimDrawable.draw(canvas);

            // Draw left scrim
            scrimBounds.set(0, insets.top, insets.left, height - insets.bottom);
            scrimDrawable.setBounds(scrimBounds);
            scrimDrawable.draw(canvas);

            // Draw right scrim
            scrimBounds.set(width - insets.right, insets.top, width, height - insets.bottom);
            scrimDrawable.setBounds(scrimBounds);
            scrimDrawable.draw(canvas);

            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // The incoming Rect is copied before being stored. The listener below receives the
        // caller's Rect, not the copy.
        this.insets = new Rect(insets);
        setWillNotDraw(scrimDrawable == null);
        ViewCompat.postInvalidateOnAnimation(this);
        if (insetsCallback != null) {
            insetsCallback.onInsetsChanged(insets);
        }
        // super is not called, so no inset padding is applied here, and returning true reports the
        // insets as consumed.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrimDrawable != null) {
            // While attached, the view acts as the drawable's callback so the drawable can request
            // redraws. Detaching clears this again.
            scrimDrawable.setCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrimDrawable != null) {
            scrimDrawable.setCallback(null);
        }
    }



    public void setOnInsetsCallback(InsetsCallback insetsCallback) {
        this.insetsCallback = insetsCallback;
    }

    public interface InsetsCallback {
        void onInsetsChanged(Rect insets);
    }

}
