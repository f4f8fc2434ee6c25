package app.ui

import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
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

    /**
     * Euclid's algorithm. gcd(a, 0) is a, so a fold that starts from 0 begins with the first
     * value. gcd(12, 18) gives 6.
     */
    fun gcd(a: Int, b: Int): Int = if (b == 0) a else gcd(b, a % b)

    /**
     * [4, 6, 10] gives 2. An empty list or all zeros folds to 0, which is raised to 1 so dividing
     * by the result never divides by zero.
     */
    fun gcdOf(values: List<Int>): Int = values.fold(0) { acc, v -> gcd(acc, v) }.coerceAtLeast(1)

    /** With gesture navigation there is no back key on screen, so the screens show their own arrow. */
    fun shouldShowBackButton(activity: android.app.Activity): Boolean =
        android.provider.Settings.Secure.getInt(activity.contentResolver, "navigation_mode", 0) == 2

    /** A number as the screens show it: at most three decimals, in the user's locale. */
    fun formatNumber(value: Double, context: android.content.Context): String =
        DecimalFormat("0.###", DecimalFormatSymbols(context.resources.configuration.locales[0])).format(value)

    /** "84.007 g/mol": the unit after the first space is drawn smaller than the number. */
    fun formatUnits(text: String, context: android.content.Context): CharSequence {
        val space = text.indexOf(' ')
        // With no space there is no unit, so the text comes back without a span.
        if (space < 0) return text
        return android.text.SpannableString(text).apply {
            // In "84.007 g/mol" the span runs from index 6 to 12, so the space and "g/mol" are
            // drawn at 75%.
            setSpan(android.text.style.RelativeSizeSpan(0.75f), space, text.length, 0)
        }
    }

    /** Counts after an element or bracket become subscripts and a trailing charge a superscript: "SO4-2" gives "SO₄²⁻". */
    fun formatFormula(formula: String): String {
        val sub = "₀₁₂₃₄₅₆₇₈₉"
        val sup = "⁰¹²³⁴⁵⁶⁷⁸⁹"
        // The charge must end the text: a sign (hyphen, minus sign or plus) and any digits.
        // "SO4-2" splits into body "SO4" and charge "-2".
        val charge = Regex("[+\\-−][0-9]*$").find(formula)
        val body = if (charge != null) formula.substring(0, charge.range.first) else formula
        val out = StringBuilder()
        var inCount = false
        for (c in body) {
            // A number at the start or after the hydrate dot is a coefficient and stays full size.
            inCount = c.isDigit() && (inCount || out.isNotEmpty() && (out.last().isLetter() || out.last() == ')'))
            // A digit after a letter, ')' or another count digit becomes a subscript. "H2O" gives
            // "H₂O", and the leading 2 of "2H2O" stays full size.
            out.append(if (inCount) sub[c - '0'] else c)
        }
        if (charge != null) {
            val digits = charge.value.drop(1)
            out.append(digits.map { sup[it - '0'] }.joinToString(""))
            // Digits come first, then the sign. "-2" gives "²⁻", a bare "+" gives "⁺", and both
            // minus forms give "⁻".
            out.append(if (charge.value[0] == '+') '⁺' else '⁻')
        }
        return out.toString()
    }

    /** A compound name with its first letter in capitals. */
    fun formatName(name: String): String = name.replaceFirstChar(Char::titlecase)

    /** The structure image saved in the cache as imageName: the drawable or null, and whether the file is there. */
    fun loadImage(context: android.content.Context, imageName: String): Pair<android.graphics.drawable.BitmapDrawable?, Boolean> {
        val file = java.io.File(context.cacheDir, imageName)
        val bitmap = if (file.exists()) android.graphics.BitmapFactory.decodeFile(file.path) else null
        // exists() is read again here. A file that is there but does not decode gives (null,
        // true).
        return Pair(bitmap?.let { android.graphics.drawable.BitmapDrawable(context.resources, it) }, file.exists())
    }

    /** Click sound for a tapped control. */
    fun handleClick(view: android.view.View) = view.playSoundEffect(android.view.SoundEffectConstants.CLICK)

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

    /** A message under the main screen's input: duration as Snackbar's (0 = long), alignment as View.TEXT_ALIGNMENT_*. */
    fun showMessage(message: String, view: View, duration: Int = Snackbar.LENGTH_LONG, alignment: Int = View.TEXT_ALIGNMENT_CENTER) {
        val bar = Snackbar.make(view, message, duration)
        // The alignment goes on the Material snackbar_text view, because Snackbar.make takes none.
        bar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).textAlignment = alignment
        bar.show()
    }

    /** A message as showMessage's, on the given background colour (the current page's). */
    fun showColoredMessage(message: String, view: View, color: Int) {
        val bar = Snackbar.make(view, message, Snackbar.LENGTH_LONG).setBackgroundTint(color)
        bar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).textAlignment = View.TEXT_ALIGNMENT_CENTER
        bar.show()
    }
    /** Wires a numpad delete key: a tap deletes the selection or the character before the cursor. */
    fun bindDeleteButton(button: ImageButton, editText: () -> EditText, setInput: (String) -> Unit, held: MutableLiveData<Boolean>) {
        button.setOnClickListener {
            val field = editText()
            val text = field.text.toString()
            val start = field.selectionStart
            val end = field.selectionEnd
            // A selection is removed whole. With none, the character before the cursor goes, and
            // at position 0 nothing changes.
            if (start != end) setInput(text.removeRange(start, end))
            else if (end > 0) setInput(text.removeRange(end - 1, end))
            // Every tap clears held, even when nothing was deleted.
            held.value = false
        }
    }

    /** Wires the keyboard's delete key: a press deletes, a held key repeats it until release (KeyTouchListener); nothing while busy. */
    fun bindBackKey(key: ImageButton, editText: () -> EditText, setInput: (String) -> Unit, busy: MutableLiveData<Boolean>) {
        // The handler is on the main looper, so the repeats run on the UI thread with the views.
        val handler = android.os.Handler(android.os.Looper.getMainLooper())
        // This flag is shared by the listener and the repeater. It marks the first repeat, which
        // waits 500 ms instead of 100.
        val firstBack = kotlin.jvm.internal.Ref.BooleanRef()
        val repeater = BackspaceRepeater(editText, setInput, firstBack, handler, busy)
        key.setOnTouchListener(KeyTouchListener(key, kotlin.jvm.internal.Ref.BooleanRef(), editText, kotlin.jvm.internal.Ref.BooleanRef(), firstBack, repeater, handler))
    }

    /** Shows the table's arrows while it has rows above or below the visible part. */
    fun updateArrows(topArrow: View, manager: androidx.recyclerview.widget.LinearLayoutManager, bottomArrow: View, recycler: RecyclerView) {
        // The arrows are hidden through alpha, not visibility, so they keep their space in the
        // layout. -1 checks upwards and 1 downwards.
        topArrow.alpha = if (recycler.canScrollVertically(-1)) 1f else 0f
        bottomArrow.alpha = if (recycler.canScrollVertically(1)) 1f else 0f
    }

    /**
     * ViewPager2 holds its pages in a RecyclerView as child 0. The result is null when the page at
     * position is not bound.
     */
    fun findViewHolder(pager: ViewPager2, position: Int): RecyclerView.ViewHolder? =
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)



    /**
     * A new format is built on every read, in the default locale, with up to two decimals.
     */
    val numberFormat: NumberFormat get() = DecimalFormat("0.##")

    /** The text with the part from start on in a lighter, smaller style (the amount stays bold). */
    fun styleText(text: String, context: Context, start: Int): CharSequence =
        android.text.SpannableString(text).apply {
            // start must lie within the text, or setSpan throws. For "2 mol water" with start 2,
            // "2 " is bold and "mol water" is at 90%.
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

    /** The input's tokens for live formatting, back to back: symbols, digit runs, charges, any other single character. */
    val formulaTokens = Regex("[A-Z][a-z]*|[0-9]+|[+−][0-9]*|.")

    /** The tokens the Enter checks read: symbols, numbers (with a closing bracket or sign), brackets. */
    val tokenRegex get() = formulaRegex

    /** For each first letter of an element symbol, the second letters that follow it; a space when the letter alone is a symbol. */
    val elementLetters: Map<Char, String> by lazy {
        // 'H' maps to " eofgs" (H, He, Ho, Hf, Hg, Hs in list order). A letter that starts no
        // symbol, such as 'J', has no entry.
        Element.symbols.groupBy { it[0] }.mapValues { (_, list) -> list.joinToString("") { if (it.length == 1) " " else it.substring(1) } }
    }

    /** The letter keys the keyboard enables after a letter: as [elementLetters]. */
    val keyChars get() = elementLetters

    fun setCursorColor(editText: android.widget.EditText, color: Int) {
        // textCursorDrawable exists from API 29; before that the cursor keeps its theme colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) editText.textCursorDrawable?.setTint(color)
    }

    /** A PNG in base64, as the header image is saved. */
    fun decodeBitmap(data: String): android.graphics.Bitmap? {
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null for bytes that are not an image.
        val bytes = android.util.Base64.decode(data, android.util.Base64.DEFAULT)
        return android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    fun capitalizeFirst(text: String): String = text.replaceFirstChar(Char::titlecase)

    /** A key's label with shift on: its first letter capital, the rest small ("xe" gives "Xe"). */
    fun toggleCase(text: String): String =
        text.lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(Locale.getDefault()) }

    /** An example card's text as shown: the examples are formulas and names kept as given. */
    fun translate(text: String, context: android.content.Context): String = text

    /** Logs a search: the query and the key that sent it. */
    fun logSearch(query: String, source: String, failed: Boolean, level: Int) =
        android.util.Log.println(level, "Search", "$source: $query" + if (failed) " (failed)" else "")

    /** A key press: the view shrinks a little and springs back. */
    fun pressAnimate(view: View) {
        // Each half takes 60 ms, and the spring back starts only when the shrink ends.
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(60).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(60).start()
        }.start()
    }

    /** The radius of a circle from any point of the view that covers it: its diagonal. */
    fun revealRadius(view: android.view.View): Float = Math.hypot(view.width.toDouble(), view.height.toDouble()).toFloat()

    /**
     * The element order chosen in the settings (element_order: "Formula", "Value" = atomic weight,
     * "Atomic Number"), reversed with invert_element_order.
     */
    fun elementComparator(context: android.content.Context): Comparator<Element> {
        val prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context)
        // A missing or unknown value falls back to formula order.
        val order: Comparator<Element> = when (prefs.getString("element_order", "Formula")) {
            "Value" -> compareBy { Element.weights[it.index] }
            "Atomic Number" -> compareBy { it.atomNum }
            else -> compareBy { it.order }
        }
        return if (prefs.getBoolean("invert_element_order", false)) order.reversed() else order
    }
}

/** Each word with its first letter in capitals: "sodium bicarbonate" gives "Sodium Bicarbonate". */
fun String.toTitleCase(): String = split(" ").joinToString(" ") { it.replaceFirstChar(Char::titlecase) }

/** Parses numbers typed with the locale's decimal separator. */
val numParser: NumberFormat get() = NumberFormat.getInstance()

/** Up to four decimals, with the locale's separator and no grouping. */
fun Double.formatNumber(context: Context): String =
    DecimalFormat("0.####", DecimalFormatSymbols.getInstance()).format(this)

/**
 * The top-level function and the extension below would both compile to startAnimation(Animator,
 * long) in this file's class; the JVM name keeps them apart.
 */
@JvmName("startAnimationOf")
fun startAnimation(animator: android.animation.Animator, duration: Long) = animator.startAnimation(duration)

fun android.animation.Animator.startAnimation(duration: Long) {
    // The duration is set before start so the run uses it.
    this.duration = duration
    start()
}

fun String.formatText(): CharSequence = ActivityUtils.formatDescription(this)

fun String.formatOccurrence(): CharSequence = ActivityUtils.formatOccurrence(this)

fun String.formatOxidation(context: Context, uppercaseBonded: Boolean): CharSequence =
    ActivityUtils.formatOxidation(this, context, uppercaseBonded)

fun String.formatConfig(context: Context): CharSequence = ActivityUtils.formatConfig(this, context)

fun String.withLabelNotation(): String = this

/** The bitmap as a base64 PNG, as [ActivityUtils.decodeBitmap] reads it. */
fun android.graphics.Bitmap.encodeToString(): String {
    val out = java.io.ByteArrayOutputStream()
    // PNG is lossless, so the quality of 100 is ignored.
    compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out)
    // DEFAULT adds line breaks. decodeBitmap also decodes with DEFAULT, so the two round-trip.
    return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.DEFAULT)
}

/** Hides the system keyboard from the view's window. */
fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

fun EditText.tintCursor(color: Int) = ActivityUtils.setCursorColor(this, color)
