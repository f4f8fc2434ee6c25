package app.ui

import android.os.Handler
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Ref

/**
 * The delete key's repeat: each run deletes the selection or the character before the cursor
 * through setInput, then runs again while the key is held (KeyTouchListener removes it on
 * release), the first time after a longer pause. Nothing is deleted while the screen is busy.
 */
class BackspaceRepeater(
    private val editText: () -> EditText,
    private val setInput: (String) -> Unit,
    private val firstBack: Ref.BooleanRef,
    private val handler: Handler,
    private val busy: MutableLiveData<Boolean>
) : Runnable {
    override fun run() {
        val field = editText()
        val start = field.selectionStart
        val end = field.selectionEnd
        // Returning without a repost ends the repeat. This happens while busy, or with the cursor
        // at 0 and no selection.
        if (busy.value == true || end <= 0) return
        setInput(field.text.toString().removeRange(if (start != end) start else end - 1, end))
        // The first repost waits 500 ms and later ones 100 ms. The flag is cleared after posting,
        // so only the first waits longer.
        handler.postDelayed(this, if (firstBack.element) 500L else 100L)
        firstBack.element = false
    }
}
