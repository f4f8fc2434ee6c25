/*
 * Four shared click listeners that differ only by which. onClick reads neither which nor the
 * pressed button, so all four behave alike.
 */
package app.ui;

import android.content.DialogInterface;

public final class HistoryDialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public static final HistoryDialogClickListener historyListener = new HistoryDialogClickListener(0);
    public static final HistoryDialogClickListener settingsListener = new HistoryDialogClickListener(1);
    public static final HistoryDialogClickListener prefsListener = new HistoryDialogClickListener(2);
    public static final HistoryDialogClickListener closeListener = new HistoryDialogClickListener(3);

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // No action needed; the dialog dismisses itself.
    }

    /**
     * which is stored for callers, and nothing in this class branches on it.
     */
    public HistoryDialogClickListener(int which) {
        this.which = which;
    }
}
