/*
 * Forwards a dialog click to MainActivity. which 0 goes to confirmExit and any other value to
 * dismissExit, each given the activity, dialog and button id.
 */
package app.ui;

import android.content.DialogInterface;

import com.map.brilavio.MainActivity;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final MainActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        switch (which) {
            case 0:
                MainActivity.confirmExit(activity, dialog, id);
                break;
            default:
                MainActivity.dismissExit(activity, dialog, id);
                break;
        }
    }

    public MainDialogClickListener(MainActivity mainActivity, int which) {
        this.which = which;
        this.activity = mainActivity;
    }
}
