package com.map.brilavio

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.binding.MainBinding
import cache.Spotlight
import com.map.michael.chemistry.R
import kotlin.properties.Delegates
import scope.CoroutineScopeHolder
import ui.AppSettings
import app.ui.AppStrings
import app.ui.TranslationManager

class MainActivity : AppCompatActivity(), CoroutineScopeHolder {
    lateinit var cacheHolder: Spotlight

    lateinit var b: MainBinding
    val animating: Boolean by Delegates.observable(false) { _, _, _ -> }

    var currentPage: Int = 0

    lateinit var numberKeys: List<Button>
    lateinit var alphaKeys: List<Button>
    lateinit var bottomButtons: List<Button>
    lateinit var labelViews: List<TextView>
    lateinit var animatedViews: List<View>
    lateinit var pageNames: Array<String>
    lateinit var pageColors: Array<Int>
    lateinit var digitPool: Array<Int>
    private val adsEnabled: Boolean by Delegates.observable(true) { _, _, _ -> }
    private var autoTranslate: Boolean by Delegates.observable(false) { _, _, _ -> }
    private var darkModePrefKey: Boolean by Delegates.observable(true) { _, _, _ -> }

    var busy: Boolean by Delegates.observable(false) { _, _, _ -> }
    var isHeaderDesc: Boolean by Delegates.observable(true) { _, _, _ -> }

    var isHeaderFormula: Boolean by Delegates.observable(false) { _, _, _ -> }
    var exitFlag: Boolean by Delegates.observable(false) { _, _, _ -> }
    private val defaultColors = arrayOf<Int>()
    lateinit var currentMode: SearchMode

    lateinit var drawable: Drawable
    lateinit var activeBackground: Drawable

    fun initLists() {
        // Translated titles are used when the header shows descriptions or the translation model
        // is ready; otherwise the short resource titles.
        pageNames = if (isHeaderDesc || TranslationManager.modelDownloaded.current() == true) {
            arrayOf(
                AppStrings.strings.massComposition,
                AppStrings.strings.molarComposition,
                AppStrings.strings.elementalComposition,
                AppStrings.strings.chemicalProperties
            )
        } else {
            arrayOf(
                getString(R.string.page1_short),
                getString(R.string.page2_short),
                getString(R.string.page3_short),
                getString(R.string.page4_short)
            )
        }
        pageColors = arrayOf(
            AppSettings.palette(this).pageColor1,
            AppSettings.palette(this).pageColor2,
            AppSettings.palette(this).pageColor3,
            AppSettings.palette(this).pageColor4
        )
        digitPool = arrayOf(
            R.drawable.ic_random1, R.drawable.ic_random2, R.drawable.ic_random3,
            R.drawable.ic_random4, R.drawable.ic_random5, R.drawable.ic_random6
        )
        // Throws if either drawable cannot be loaded.
        drawable = ContextCompat.getDrawable(this, R.drawable.ic_shift)!!
        activeBackground = ContextCompat.getDrawable(this, R.drawable.ic_shift_on)!!
        numberKeys = listOf(
            b.appButton23, b.appButton34, b.appButton33,
            b.appButton11, b.appButton10, b.appButton31,
            b.appButton30, b.appButton8, b.appButton21, b.appButton41
        )
        alphaKeys = listOf(
            b.appButton27, b.appButton37, b.appButton7, b.appButton28, b.appButton32,
            b.appButton39, b.appButton35, b.appButton14, b.appButton22, b.appButton24,
            b.appButton1, b.appButton29, b.appButton5, b.appButton9, b.appButton12,
            b.appButton13, b.appButton15, b.appButton16, b.appButton17, b.appButton40,
            b.appButton38, b.appButton3, b.appButton36, b.appButton2, b.appButton19,
            b.appButton18
        )
        // Runs after numberKeys and alphaKeys are set; bottomButtons, labelViews and animatedViews
        // are still unset here.
        applyKeyboardLayout()
        bottomButtons = listOf(
            b.appButton25,
            b.appButton4,
            b.appButton26,
            b.appButton20,
            b.appButton6
        )
        labelViews = listOf(
            b.miniParen, b.miniCloseParen, b.miniHyphen,
            b.miniUnderscore, b.miniBracket, b.miniCloseBracket,
            b.miniColon, b.miniComma, b.miniSemi,
            b.miniEqual
        )
        animatedViews = listOf(b.leftSpaceKey, b.spaceTouchArea, b.rightSpaceKey)
    }

    // Doubles for each '(' and halves for each ')'; with proxy set, a '(' at or after index
    // and a ')' only count while the weight is above 1.
    fun parenWeight(proxy: Boolean, index: Int): Float {
        var weight = 1f
        var position = 0
        // Assumes the field's text is non-null; a '(' or ')' at any position changes the result,
        // so "())" gives 0.5 without proxy.
        b.editText.text!!.forEach {
            if (it == '(') {
                // With proxy and index 0, "()" stays at 1: the '(' is not before index and the
                // weight is not above 1, so the ')' is skipped too.
                if (!proxy || position < index || weight > 1) weight *= 2
            } else if (it == ')' && (!proxy || weight > 1)) weight *= 0.5f
            position++
        }
        return weight
    }

    fun setTextEnabled(view: TextView, enabled: Boolean) {
        view.isEnabled = enabled
        view.setTextColor(
            if (enabled) AppSettings.palette(this).enabledTextColor
            else AppSettings.palette(this).disabledTextColor
        )
    }

    // An empty value clears the field, or resets the keyboard state when the field is already empty.
    fun insertText(value: String, inputCode: Boolean) {
        // The value replaces the whole text, so the old cursor shifts by the change in length:
        // text "ab" with the cursor at 2 and value "abc" gives 2 + 3 - 2 = 3.
        val i1 = b.editText.selectionEnd + value.length
        val i = i1 - (b.editText.text?.length ?: 0)
        if (value.isEmpty().not()) {
            // The card and header are shown only when the field held text before it was replaced.
            if (b.editText.text?.isEmpty()?.not() == true) {
                setCardShown(true)
                setHeaderShown(true)
            }
            b.editText.text?.clear()
            b.editText.append(value)
            // If the shifted position falls outside the new text, the cursor stays where the
            // append left it, at the end.
            if (i <= b.editText.text!!.length && i > -1)
                b.editText.setSelection(i - (if (inputCode) 1 else 0))
        }
        else if (b.editText.text?.isEmpty()?.not() != true) {
            setKbShifted(true)

            // In NAME mode shift applies only at the start or after a space; the index check is
            // skipped when the cursor is at 0.
            if (currentMode == SearchMode.NAME) setKbShifted(b.editText.selectionStart == 0 || b.editText.text!![b.editText.selectionStart - 1] == ' ')
            updateKeysForInput(false, b.editText.selectionStart)
        }
        else b.editText.text?.clear()
    }
}
