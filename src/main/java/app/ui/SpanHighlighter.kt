package app.ui

import android.text.Spannable
import android.text.style.ForegroundColorSpan
import com.map.brilavio.MainActivity

class SpanHighlighter(
    private val activity: MainActivity,
    private val offset: Int
) : Runnable {

    override fun run() {
        val binding = activity.binding

        // Retrieve text from input field and apply a highlighted color to this character.
        val text = binding.inputField.text!!
        // Each character gets the same theme text colour as the earlier block.
        val scheme = AppSettings.forContext(activity)
        // offset + 1 must not exceed the field's text length, or setSpan throws.
        text.setSpan(
            ForegroundColorSpan(scheme.textColor),
            offset,
            offset + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
