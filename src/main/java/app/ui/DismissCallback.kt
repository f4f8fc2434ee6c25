/*
 * Adapts a plain callback to a dialog dismiss listener, ignoring which dialog closed.
 */
package app.ui

import android.content.DialogInterface

class DismissCallback(
    private val doOnEnd: () -> Unit
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        doOnEnd()
    }
}
