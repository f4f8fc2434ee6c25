package app.ui

import android.content.Context
import android.util.Log
import android.widget.EditText
import android.widget.ImageButton
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Helpers shared by the screens and the formula engine.
 */
object ActivityUtils {
    /** Formula tokens: a symbol, a count, an opening bracket, a closing bracket with its count, a charge, a hydrate dot. */
    val formulaRegex = Regex("[A-Z][a-z]*|[0-9.]+|\\(|\\)[0-9.]*|[+−][0-9]*|•")

    /** Counts as the formula shows them: no trailing zeros. */
    val decimalFormat = DecimalFormat("0.###", DecimalFormatSymbols(Locale.US))

    /** The number in a count token such as "2", "2.5" or ")3"; a token without one counts 1. */
    fun parseNumber(token: String): Double = token.filter { it.isDigit() || it == '.' }.toDoubleOrNull() ?: 1.0

    fun gcdecimal(a: Int, b: Int): Int = if (b == 0) a else gcdecimal(b, a % b)

    fun gcdOf(values: List<Int>): Int = values.fold(0) { acc, v -> gcdecimal(acc, v) }.coerceAtLeast(1)

    // -- modals --
    /** Wires a numpad delete key: a tap deletes the selection or the character before the cursor. */
    fun bindDeleteButton(button: ImageButton, editText: () -> EditText, setInput: (String) -> Unit, held: MutableLiveData<Boolean>) {
        button.setOnClickListener {
            val field = editText()
            val text = field.text.toString()
            val start = field.selectionStart
            val end = field.selectionEnd
            if (start != end) setInput(text.removeRange(start, end))
            else if (end > 0) setInput(text.removeRange(end - 1, end))
            held.value = false
        }
    }

    fun findViewHolder(pager: ViewPager2, position: Int): RecyclerView.ViewHolder? =
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)

    fun log(step: String) = Log.d("Modal", step)

}

/** Each word with its first letter in capitals: "sodium bicarbonate" gives "Sodium Bicarbonate". */
fun String.toTitleCase(): String = split(" ").joinToString(" ") { it.replaceFirstChar(Char::titlecase) }

// -- modals --
/** Parses numbers typed with the locale's decimal separator. */
val numParser: NumberFormat get() = NumberFormat.getInstance()

/** Up to four decimals, with the locale's separator and no grouping. */
fun Double.formatNumber(context: Context): String =
    DecimalFormat("0.####", DecimalFormatSymbols.getInstance()).format(this)
