/*
 * After the input field's next layout change, colors its text one character at a time. Characters
 * before a computed offset get the text color at once, and each later index up to the length of
 * text gets its own delayed SpanHighlighter task on the main looper, producing a typing-style
 * reveal.
 */
package app.ui

import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.View
import com.map.michael.chemistry.R
import com.map.brilavio.MainActivity

class LayoutSpanListener(
    private val activity: MainActivity,
    private val text: String
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first makes this one-shot, so later layouts schedule no second round of
        // tasks.
        view.removeOnLayoutChangeListener(this)

        val binding = activity.binding
        val offset = (binding.inputField.getOffsetForPosition(0f, 0f) - 1).takeIf { it >= 0 } ?: 0

        // Apply color span for earlier characters
        val color2 = AppSettings.forContext(activity).textColor
        binding.inputField.text!!.setSpan(
            ForegroundColorSpan(color2),
            0,
            offset,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val max = text.length

        // Schedule character-by-character updates for remaining characters
        var index = offset
        var delay = 0
        while (index < max) {
            val currentIndex = index
            val scheduledDelay = delay.toLong()

            Handler(Looper.getMainLooper()).postDelayed(
                SpanHighlighter(activity, currentIndex),
                250 + scheduledDelay * (if (activity.resources.getBoolean(R.bool.tablet)) 2 else 6)
            )
            index++
            delay++
        }
    }
}
