package com.map.brilavio

import android.content.SharedPreferences
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import com.map.michael.chemistry.R
import app.binding.MainBinding
import kotlin.properties.Delegates
import kotlin.random.Random
import scope.CoroutineScopeHolder
import app.ui.ActivityUtils
import app.ui.AppStrings
import app.ui.ChemicalData
import ui.ThemeColors
import app.brilavio.ui.DpUtil

class MainActivity: AppCompatActivity(), CoroutineScopeHolder {

    private lateinit var binding: MainBinding

    private var autoTranslate: Boolean by Delegates.notNull()

    private var vibrate: Boolean by Delegates.notNull()

    private lateinit var currentMode: SearchMode

    private lateinit var editTextCache: MutableMap<SearchMode, String>

    private var activeBackground: Drawable? = null

    private lateinit var sharedPrefs: SharedPreferences

    private lateinit var alphaKeys: List<Button>
    private lateinit var formulaSpecialKeys: List<Button>
    private lateinit var nameSpecialKeys: List<TextView>
    private lateinit var spaceKeys: List<View>

    private var isAnimating: Boolean by Delegates.notNull()

    /**
     * Eight picks in 0..3, made once per activity instance, so the cards stay the same across mode
     * switches. Picks 0-3 serve formula mode and 4-7 name mode. Every group row used below must
     * hold at least four entries.
     */
    private val defaultColors = List(8) { Random.nextInt(0, 4) }.toTypedArray()

    fun setMode(mode: SearchMode) {
        if (::currentMode.isInitialized) {
            // Remember the text typed in the mode being left
            with(binding) {
                // The text typed in the mode being left is saved before the switch. Choosing the
                // same mode again saves the text and then restores it unchanged.
                when (currentMode) {
                    SearchMode.NAME -> {
                        editTextCache[SearchMode.NAME] = inputField.text.toString()
                    }
                    SearchMode.FORMULA -> editTextCache[SearchMode.FORMULA] = inputField.text.toString()
                }
            }
        } else {
            // Only the first call reaches this branch, and it needs editTextCache to already hold
            // an entry for this mode; a missing entry throws here.
            if (editTextCache[mode]!!.isEmpty()) {
                binding.image1.setColorFilter(ThemeColors.forContext(this).disabled)
                binding.image1.background = null
            }

            // The toggle icon shows the mode that can be switched to
            when (mode) {
                SearchMode.NAME -> {
                    currentMode = SearchMode.FORMULA
                    binding.modeToggleIcon.setImageResource(R.drawable.ic_formula_mode)
                    val params = binding.modeToggleIcon.layoutParams as FrameLayout.LayoutParams
                    // The formula toggle icon gets a 48 dp margin on every side, and the name icon
                    // gets 24 dp.
                    val margin = 48f
                    params.setMargins(
                        DpUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin).toInt(),
                        DpUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin).toInt(),
                        DpUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin).toInt(),
                        DpUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin).toInt()
                    )
                }
                SearchMode.FORMULA -> {
                    currentMode = SearchMode.NAME
                    binding.modeToggleIcon.setImageResource(R.drawable.ic_name_mode)
                    val params = binding.modeToggleIcon.layoutParams as FrameLayout.LayoutParams
                    val margin = 24f
                    params.setMargins(
                        DpUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin).toInt(),
                        DpUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin).toInt(),
                        DpUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin).toInt(),
                        DpUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin).toInt()
                    )
                }
            }
        }
        currentMode = mode

        // Stored as true for FORMULA and false otherwise, so any mode other than FORMULA reads
        // back as NAME.
        sharedPrefs.edit().putBoolean(
            getString(R.string.pref_mode_key), currentMode == SearchMode.FORMULA
        ).apply()

        with(binding) {
            when (mode) {
                SearchMode.FORMULA -> {
                    // INVISIBLE keeps the keys' layout space, while isVisible = false sets GONE
                    // and frees it. Name keys therefore take no room in formula mode, but formula
                    // keys keep theirs in name mode.
                    spaceKeys.forEach { it.visibility = View.INVISIBLE }
                    formulaSpecialKeys.forEach { it.isVisible = true }
                    nameSpecialKeys.forEach { it.isVisible = false }

                    // No element symbol contains J or Q, so those keys are disabled. X is
                    // relabelled to Xe because X alone is not a symbol.
                    alphaKeys.forEach { button ->
                        when {
                            button == binding.btnJ -> {
                                button.isEnabled = false
                                button.setTextColor(ThemeColors.forContext(this@MainActivity).disabled)
                            }
                            button == binding.btnX -> {
                                button.text = "Xe"
                                button.isEnabled = true
                                button.setTextColor(ThemeColors.forContext(this@MainActivity).enabled)
                            }
                            // The match ignores case, so any key whose label holds q or Q is
                            // disabled.
                            button.text.contains('q', true) -> {
                                button.isEnabled = false
                                button.setTextColor(ThemeColors.forContext(this@MainActivity).disabled)
                            }
                            else -> {
                                button.isEnabled = true
                                button.setTextColor(ThemeColors.forContext(this@MainActivity).enabled)
                            }
                        }
                        // The NAME branch never lowercases labels, so once formula mode has shown
                        // them they stay capitalized. The label must not be empty, or text[0]
                        // throws. The flags are replaced with anti-aliasing alone rather than
                        // added to.
                        if (!button.text[0].isUpperCase()) {
                            button.text = ActivityUtils.capitalizeFirst(button.text.toString())
                            button.paintFlags = Paint.ANTI_ALIAS_FLAG
                        }
                    }
                    inputField.hint = AppStrings.current.formulaHint

                    // With ads enabled, an empty saved formula closes the info panel before the
                    // text is restored.
                    if (isAdsEnabled()) {
                        if (editTextCache[SearchMode.FORMULA] == "")
                            setInfoOpen(false)
                    }

                    setInputText(editTextCache[SearchMode.FORMULA] ?: "", false)

                    text7.text = AppStrings.current.formulaModeLabel
                    imageView5.setImageResource(R.drawable.ic_formula_mode)
                    // The formula icon is 24 dp square and the name icon 28 dp.
                    imageView5.layoutParams.height = DpUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f).toInt()
                    imageView5.layoutParams.width = DpUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f).toInt()

                    for (cardText in listOf(cardText3, cardText4, cardText1, cardText2)) {
                        // Each view takes cardText3's typeface as its base. cardText3 comes first
                        // in the list, so the later views read it after it has been set to bold.
                        cardText.setTypeface(cardText3.typeface, Typeface.BOLD)
                    }
                    cardText3.setLines(1)
                    cardText4.setLines(1)
                    cardText1.setLines(1)
                    cardText2.setLines(2)
                    // Formula mode shows group names, translated for display, while each card tag
                    // keeps the untranslated entry. Text and card numbers differ: cardText3/card4
                    // take row 0, cardText4/card5 row 1, cardText1/card2 row 3 and cardText2/card3
                    // row 2.
                    val data = ChemicalData.nameChemicalGroups
                    if (isLargeScreen()) {
                        listOf(cardText3, cardText4, cardText1, cardText2).forEach {
                            // Uniform autosize from 18 to 24 sp in 1 sp steps on large screens,
                            // and 14 to 20 sp otherwise. Name mode uses sizes 2 sp smaller.
                            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                                it, 18, 24, 1, TypedValue.COMPLEX_UNIT_SP
                            )
                        }
                    } else {
                        listOf(cardText3, cardText4, cardText1, cardText2).forEach {
                            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                                it, 14, 20, 1, TypedValue.COMPLEX_UNIT_SP
                            )
                        }
                    }
                    cardText3.text = ActivityUtils.translate(data[0][defaultColors[0]], this@MainActivity)
                    card4.tag = data[0][defaultColors[0]]
                    cardText4.text = ActivityUtils.translate(data[1][defaultColors[1]], this@MainActivity)
                    card5.tag = data[1][defaultColors[1]]
                    cardText1.text = ActivityUtils.translate(data[3][defaultColors[2]], this@MainActivity)
                    card2.tag = data[3][defaultColors[2]]
                    cardText2.text = ActivityUtils.translate(data[2][defaultColors[3]], this@MainActivity)
                    card3.tag = data[2][defaultColors[3]]
                }
                SearchMode.NAME -> {
                    formulaSpecialKeys.forEach { it.visibility = View.INVISIBLE }
                    nameSpecialKeys.forEach { it.isVisible = true }
                    spaceKeys.forEach { it.isVisible = true }

                    alphaKeys.forEach { button ->
                        when {
                            // All keys are enabled again here, including J and Q, and X gets its
                            // plain label back.
                            button == binding.btnX -> {
                                button.text = "X"
                                button.isEnabled = true
                                button.setTextColor(ThemeColors.forContext(this@MainActivity).enabled)
                            }
                            else -> {
                                button.isEnabled = true
                                button.setTextColor(ThemeColors.forContext(this@MainActivity).enabled)
                            }
                        }
                    }
                    inputField.hint = AppStrings.current.nameHint

                    if (isAdsEnabled()) {
                        if (editTextCache[SearchMode.NAME] == "")
                            setInfoOpen(false)
                    }

                    setInputText(editTextCache[SearchMode.NAME] ?: "", false)

                    text7.text = AppStrings.current.nameModeLabel
                    imageView5.setImageResource(R.drawable.ic_name_mode)
                    imageView5.layoutParams.height = DpUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f).toInt()
                    imageView5.layoutParams.width = DpUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f).toInt()

                    for (cardText in listOf(cardText3, cardText4, cardText1, cardText2)) {
                        cardText.setTypeface(cardText3.typeface, Typeface.ITALIC)
                    }
                    cardText3.setLines(2)
                    cardText4.setLines(1)
                    cardText1.setLines(3)
                    cardText2.setLines(1)

                    // Name mode shows formulas as stored, with no translation. The rows are
                    // swapped against formula mode: cardText3/card4 take row 1 and cardText4/card5
                    // row 0.
                    val data = ChemicalData.formulaChemicalGroups
                    if (isLargeScreen()) {
                        listOf(cardText3, cardText4, cardText1, cardText2).forEach {
                            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                                it, 16, 22, 1, TypedValue.COMPLEX_UNIT_SP
                            )
                        }
                    } else {
                        listOf(cardText3, cardText4, cardText1, cardText2).forEach {
                            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                                it, 12, 18, 1, TypedValue.COMPLEX_UNIT_SP
                            )
                        }
                    }
                    cardText3.text = data[1][defaultColors[4]]
                    card4.tag = data[1][defaultColors[4]]
                    cardText4.text = data[0][defaultColors[5]]
                    card5.tag = data[0][defaultColors[5]]
                    cardText1.text = data[3][defaultColors[6]]
                    card2.tag = data[3][defaultColors[6]]
                    cardText2.text = data[2][defaultColors[7]]
                    card3.tag = data[2][defaultColors[7]]
                }
            }
        }
    }

}
