package com.map.michael.chemistry;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener of the history list: scrolling down hides the header, scrolling up shows it.
 */
public abstract class ScrollCallback extends RecyclerView.OnScrollListener {

    public abstract void hideHeader();

    public abstract void showHeader();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy is the vertical scroll change in pixels. A change of zero leaves the header as it is.
        if (dy > 0) {
            hideHeader();
        } else if (dy < 0) {
            showHeader();
        }
    }
}
