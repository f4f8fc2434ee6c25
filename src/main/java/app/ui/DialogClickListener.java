/*
 * Three shared click listeners that differ only by which; the pressed button id is ignored.
 */
package app.ui;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public static final DialogClickListener mainListener = new DialogClickListener(0);
    public static final DialogClickListener clearDataListener = new DialogClickListener(1);
    public static final DialogClickListener cacheListener = new DialogClickListener(2);

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Only which 1 acts, marking the translation model as not downloaded; listeners 0 and 2
        // return without any effect.
        switch (which) {
            case 1:
                TranslationManager.Companion.getModelDownloaded().setValue(Boolean.FALSE);
                return;
            default:
                break;
        }
    }

    public DialogClickListener(int which) {
        this.which = which;
    }
}
