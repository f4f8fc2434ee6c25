package com.map.michael.chemistry;

import android.content.Context;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Animates the history rows as they are added and removed.
 */
public class HistoryItemAnimator extends DefaultItemAnimator {

    /**
     * The context is not used here; the DefaultItemAnimator animations apply as they are.
     */
    public HistoryItemAnimator(Context context) {
        super();
    }
}
