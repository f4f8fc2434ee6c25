/*
 * Dialog multi-choice listener that writes the latest checked state into the shared boolean ref,
 * whichever item was tapped.
 */
package app.ui

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

internal class WifiChoiceListener(private val wifi: Ref.BooleanRef): DialogInterface.OnMultiChoiceClickListener {
    public override fun onClick(dialog: DialogInterface, which: Int, isChecked: Boolean) {
        wifi.element = isChecked
    }
}
