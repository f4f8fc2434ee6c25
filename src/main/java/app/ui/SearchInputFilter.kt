package app.ui

import android.text.InputFilter
import android.text.Spanned
import com.map.brilavio.MainActivity
import com.map.brilavio.SearchMode

class SearchInputFilter(private val activity: MainActivity) : InputFilter{
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence {
        val a = activity
        // Keep only the characters allowed in the current search mode
        return StringBuilder().apply {
            for (i in source) {
                val m = when (a.currentMode) {
                    // NAME mode lets everything through except line breaks, which "." does not
                    // match.
                    SearchMode.NAME -> Regex(".*").matches(i.toString())
                    SearchMode.FORMULA -> regexCheck.matches(i.toString())
                }
                if (m) {
                    append(i)
                } else {
                    // Each rejected character gets its own message and is dropped from the
                    // returned text.
                    showMessage("'$i' ${instance.strings.notAllowed}", a.binding.editTextLayout)
                }
            }
        }
    }
}
