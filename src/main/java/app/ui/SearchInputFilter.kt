package app.ui

import android.text.InputFilter
import android.text.Spanned
import com.map.brilavio.MainActivity
import com.map.brilavio.SearchMode

/** The characters the formula keyboard types: letters, digits, brackets, charges and the hydrate dot. */
private val formulaChars = Regex("[A-Za-z0-9()\\[\\]{}+\\-−.•]")

class SearchInputFilter(private val activity: MainActivity) : InputFilter{
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence {
        // Keep only the characters allowed in the current search mode
        return StringBuilder().apply {
            for (char in source) {
                val allowed = when (activity.currentMode) {
                    // NAME mode lets everything through except line breaks, which "." does not
                    // match.
                    SearchMode.NAME -> Regex(".*").matches(char.toString())
                    SearchMode.FORMULA -> formulaChars.matches(char.toString())
                }
                if (allowed) {
                    append(char)
                } else {
                    // Each rejected character gets its own message and is dropped from the
                    // returned text.
                    ActivityUtils.showMessage("'$char' ${AppStrings.strings.notAllowed}", activity.binding.editTextLayout)
                }
            }
        }
    }
}
