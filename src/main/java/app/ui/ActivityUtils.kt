package app.ui

import java.text.DecimalFormat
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

    // -- pubchem --
    fun log(message: String, tag: String = "Chemistry") {
        android.util.Log.d(tag, message)
    }

    fun logInfo(message: String, tag: String) {
        android.util.Log.i(tag, message)
    }

    fun logWarning(message: String, tag: String) {
        android.util.Log.w(tag, message)
    }

    /** Shows the message in a snackbar on the view; 0 is Snackbar.LENGTH_LONG. The flags are unused. */
    fun showSnackbar(message: String, view: android.view.View, duration: Int, flags: Int) {
        com.google.android.material.snackbar.Snackbar.make(view, message, duration).show()
    }
}

/** Each word with its first letter in capitals: "sodium bicarbonate" gives "Sodium Bicarbonate". */
fun String.toTitleCase(): String = split(" ").joinToString(" ") { it.replaceFirstChar(Char::titlecase) }
