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


    val numberFormat: NumberFormat get() = DecimalFormat("0.##")

    /** The text with the part from start on in a lighter, smaller style (the amount stays bold). */
    fun styleText(text: String, context: Context, start: Int): CharSequence =
        android.text.SpannableString(text).apply {
            setSpan(android.text.style.StyleSpan(android.graphics.Typeface.BOLD), 0, start, 0)
            setSpan(android.text.style.RelativeSizeSpan(0.9f), start, text.length, 0)
        }

    fun formatDescription(text: String): CharSequence = text

    fun formatOccurrence(text: String): CharSequence = text

    /** "-1,+1" as "-1, +1"; no states as a dash. With uppercaseBonded the text is shown as is, else on one line. */
    fun formatOxidation(states: String, context: Context, uppercaseBonded: Boolean): CharSequence =
        if (states.isEmpty()) "—" else states.replace(",", ", ")

    /** Electron counts as superscripts: "[Ne] 3s2 3p4" gives "[Ne] 3s² 3p⁴". */
    fun formatConfig(config: String, context: Context): CharSequence =
        config.replace(Regex("([spdf])([0-9]+)")) { m -> m.groupValues[1] + m.groupValues[2].map { "⁰¹²³⁴⁵⁶⁷⁸⁹"[it - '0'] }.joinToString("") }
}

/** Each word with its first letter in capitals: "sodium bicarbonate" gives "Sodium Bicarbonate". */
fun String.toTitleCase(): String = split(" ").joinToString(" ") { it.replaceFirstChar(Char::titlecase) }

// -- modals --
/** Parses numbers typed with the locale's decimal separator. */
val numParser: NumberFormat get() = NumberFormat.getInstance()

/** Up to four decimals, with the locale's separator and no grouping. */
fun Double.formatNumber(context: Context): String =
    DecimalFormat("0.####", DecimalFormatSymbols.getInstance()).format(this)

@JvmName("startAnimationOf")
fun startAnimation(animator: android.animation.Animator, duration: Long) = animator.startAnimation(duration)

fun android.animation.Animator.startAnimation(duration: Long) {
    this.duration = duration
    start()
}

fun String.formatText(): CharSequence = ActivityUtils.formatDescription(this)

fun String.formatOccurrence(): CharSequence = ActivityUtils.formatOccurrence(this)

fun String.formatOxidation(context: Context, uppercaseBonded: Boolean): CharSequence =
    ActivityUtils.formatOxidation(this, context, uppercaseBonded)

fun String.formatConfig(context: Context): CharSequence = ActivityUtils.formatConfig(this, context)

fun String.withLabelNotation(): String = this
