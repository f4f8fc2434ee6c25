/*
 * Four shared listeners are built once with which 0 to 3. onClick ignores both which and the
 * clicked button, so choosing one instance over another changes nothing when a dialog button is
 * pressed.
 */
package app.ui;

import android.content.DialogInterface;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public static final SettingsDialogClickListener mainListener = new SettingsDialogClickListener(0);
    public static final SettingsDialogClickListener settingsListener = new SettingsDialogClickListener(1);
    public static final SettingsDialogClickListener resetListener = new SettingsDialogClickListener(2);
    public static final SettingsDialogClickListener dismissListener = new SettingsDialogClickListener(3);

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // No action needed; the dialog dismisses itself.
    }

    public SettingsDialogClickListener(int which) {
        this.which = which;
    }
}
