/*
 * Attaches a text watcher and a span watcher to the sample editor only while it has focus. It
 * detaches both when focus leaves, so edits made while unfocused reach neither.
 */
package app.ui

import android.text.SpanWatcher
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import app.ui.EmpiricalSampleAdapter.SampleViewHolder as EditorBinder

class EditorFocusListener(
    private val holder: EditorBinder,
    private val listener: TextWatcher,
    private val watcher: SpanWatcher,
): View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            holder.binding.sampleEditText.addTextChangedListener(
                listener
            )
            // The span covers the whole current text, for example 0 to 5 for five characters.
            // Being inclusive at both ends, it grows with text typed at either edge. The !! throws
            // if the editor has no text.
            holder.binding.sampleEditText.text!!.setSpan(
                watcher,
                0,
                holder.binding.sampleEditText.text!!.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        } else {
            holder.binding.sampleEditText.removeTextChangedListener(
                listener
            )
            // Removing by object detaches the span watcher wherever the span now lies.
            holder.binding.sampleEditText.text!!.removeSpan(watcher)
        }
    }
}
