/*
 * Copies each text change of one sample row into the shared EmpiricalSampleAdapter.samples list at
 * the row's index. When the holder's edited flag is set, that change is skipped instead.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputEditText
import app.ui.EmpiricalSampleAdapter.SampleViewHolder

class SampleTextWatcher(
    private val holder: SampleViewHolder,
    private val index: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The flag lasts for one change only: it is cleared here, so it must be set again before
        // each change that should not be stored.
        if (holder.edited) {
            holder.edited = false
            return
        }

        EmpiricalSampleAdapter.samples[index] = holder.binding.sampleEditText.text!!.toString()
    }

    override fun afterTextChanged(s: Editable?) {
    }

}
