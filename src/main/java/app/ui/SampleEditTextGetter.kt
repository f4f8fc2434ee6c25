/*
 * Function object that returns the sample edit text from the wrapped view holder's binding on
 * every call.
 */
package app.ui

import app.ui.EmpiricalSampleAdapter.SampleViewHolder as EditorBinder
import com.google.android.material.textfield.TextInputEditText

class SampleEditTextGetter(private val binder: EditorBinder): () -> TextInputEditText {
    override fun invoke(): TextInputEditText {
        return binder.binding.sampleEditText
    }
}
