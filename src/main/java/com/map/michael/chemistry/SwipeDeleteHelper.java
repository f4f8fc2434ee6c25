/*
 * Decides in onInterceptTouchEvent whether a gesture is a horizontal swipe. Once it returns true,
 * RecyclerView sends the rest of the gesture to onTouchEvent instead of scrolling. The fields row,
 * downX, downY and swiping carry one gesture's state: they are set on ACTION_DOWN and cleared when
 * the gesture ends. Each callback gets the row's adapter position in a one-element array.
 */
package com.map.michael.chemistry;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Touch listener of a list whose rows are swiped sideways off the screen: a row swiped further
 * than a third of its width slides out and is handed to the callback, to the left as deleted,
 * to the right as dismissed; a shorter swipe slides back.
 */
public class SwipeDeleteHelper implements RecyclerView.OnItemTouchListener {

    public interface SwipeCallback {

        void onItemsDeleted(RecyclerView recyclerView, int[] position);

        boolean canDelete(int position);

        void onItemsDismissed(RecyclerView recyclerView, int[] position);
    }

    private final RecyclerView recyclerView;
    private final SwipeCallback callback;
    /**
     * Distance in pixels a finger must move before the movement counts as a drag.
     */
    private final int touchSlop;

    private View row;
    private float downX, downY;
    private boolean swiping;

    public SwipeDeleteHelper(RecyclerView recyclerView, SwipeCallback callback) {
        this.recyclerView = recyclerView;
        this.callback = callback;
        touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                row = rv.findChildViewUnder(e.getX(), e.getY());
                downX = e.getX();
                downY = e.getY();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(e.getX() - downX);
                // A swipe starts only when the sideways movement passes the slop and exceeds the
                // vertical movement. With a slop of 8, a move of 20 sideways and 5 down starts
                // one. A move of 20 sideways and 30 down is left to the list's scrolling.
                if (row != null && !swiping && dx > touchSlop && dx > Math.abs(e.getY() - downY)) {
                    int position = rv.getChildAdapterPosition(row);
                    // Checked at most once per gesture, since swiping stays true afterwards; rows
                    // with no adapter position, or rows that canDelete refuses, never swipe.
                    swiping = position != RecyclerView.NO_POSITION && callback.canDelete(position);
                }
                break;
            default:
                // Up, cancel and other actions end the gesture, so a later move cannot reuse this
                // row.
                row = null;
                break;
        }
        return swiping;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // Signed here, unlike in the intercept check, because the sign later picks delete or
        // dismiss.
        final float dx = e.getX() - downX;
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            row.setTranslationX(dx);
            return;
        }
        final View view = row;
        // The position is read before row is cleared, because the end-of-animation callback still
        // needs it.
        final int position = recyclerView.getChildAdapterPosition(view);
        row = null;
        swiping = false;
        // A cancel, or a swipe shorter than a third of the width, slides the row back. With a
        // width of 900 the threshold is 300: a dx of −250 returns and a dx of −400 slides out to
        // the left.
        if (e.getActionMasked() != MotionEvent.ACTION_UP || Math.abs(dx) < view.getWidth() / 3f) {
            view.animate().translationX(0).setListener(null);
            return;
        }
        // The row slides one full width in the direction of the swipe, so it leaves the screen.
        view.animate().translationX(Math.signum(dx) * view.getWidth()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The animator's listener stays set on the view, so it is removed here to keep a
                // later animation of this view from running this callback again.
                view.animate().setListener(null);
                // The view is reset to its place so it appears normally when it is rebound.
                view.setTranslationX(0);
                if (dx < 0) {
                    callback.onItemsDeleted(recyclerView, new int[]{position});
                } else {
                    callback.onItemsDismissed(recyclerView, new int[]{position});
                }
            }
        });
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
