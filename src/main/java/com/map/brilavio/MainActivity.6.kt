package com.map.brilavio

import a8.k1_2
import a8.w0_2
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.SharedPreferences
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Editable
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.get
import app.binding.MainBinding
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.ui.ActivityUtils
import ui.ThemeColors
import app.brilavio.ui.DpUtil

class MainActivity : AppCompatActivity(), CoroutineScope {
    lateinit var binding: MainBinding
    lateinit var job: w0_2
    lateinit var currentMode: SearchMode
    lateinit var sharedPrefs: SharedPreferences
    lateinit var alphaKeys: List<Button>
    lateinit var numberKeys: List<Button>
    lateinit var shiftOffIcon: Drawable
    lateinit var shiftOnIcon: Drawable

    private val keyboardLayouts: Map<String, Array<String>>

    // Key order for each layout name stored under the "keyboard" preference
    fun applyKeyboardLayout() {
        // The `!!` throws if the stored "keyboard" name is not a key of keyboardLayouts, and the
        // chosen array needs at least as many entries as alphaKeys or indexing fails.
        val layout = keyboardLayouts[sharedPrefs.getString("keyboard", "QWERTY")]!!
        var index = 0
        for (button in alphaKeys) {
            // Labels are assigned by position, so each layout array must list keys in the same
            // order as alphaKeys.
            button.text = layout[index]
            index++
        }
    }

    fun animateHint() {
        if (isAnimating) {
            val animator: ObjectAnimator =
                ObjectAnimator.ofFloat(
                    binding.text8,
                    "translationY",
                    0f,
                    DpUtil.toPx(1, -3f)
                )
            animator.setDuration(200)
            animator.interpolator = DecelerateInterpolator()
            // One reverse repeat plays the 3 dp lift and then the return, 200 ms each, for 400 ms
            // in total.
            animator.repeatCount = 1
            animator.repeatMode = ValueAnimator.REVERSE
            animator.start()
        }
    }

    fun exampleClicked(view: View) {
        infoOpen = true
        view.performHapticFeedback(
            HapticFeedbackConstants.KEYBOARD_TAP)
        // The clicked view must be a ViewGroup whose first child is a TextView, or the casts
        // throw.
        setInputText(((view as ViewGroup)[0] as TextView).text.toString(), false)
        animateInfo(false)

    }

    fun updateKeysForInput(shifted: Boolean, inputCursor: Int) {
        val input: Editable = binding.editText.text!!

        // Name mode returns here, so the charge, dot and parenthesis rules below apply only to the
        // other modes.
        if (currentMode === SearchMode.NAME) {
            if (isDialogShown()) {
                updateShiftKey(shifted)
            } else if (currentMode === SearchMode.NAME) {
                this.setKbShifted(false)
                binding.imageButton8.isEnabled = true
                binding.imageButton8.setColorFilter(ThemeColors.colorsFor(this).enabledColor)
                binding.imageButton8.setImageDrawable(this.shiftOffIcon)
                for (key in this.alphaKeys) {
                    key.setText(key.getText().toString().lowercase(Locale.getDefault()))
                    key.setPaintFlags(Paint.ANTI_ALIAS_FLAG)
                }
                for (key in this.numberKeys) {
                    key.isEnabled = true
                    key.setTextColor(ThemeColors.colorsFor(this).enabledColor)
                }
            }
            return
        }

        // With the cursor at the start this is a space, which matches no letter below and so falls
        // through to updateShiftKey.
        val modifiedChar = if (inputCursor > 0) input[inputCursor - 1] else ' '

        // The previous letter starts a symbol that cannot stand alone and still needs a second letter
        val incompleteSymbol = inputCursor > 0 &&
            ActivityUtils.keyChars[input[inputCursor - 1]]?.contains(' ') == false

        with(binding) {

            // Only one charge sign is allowed: once a '+' or a minus sign (U+2212) is anywhere in
            // the input, both sign keys stay off.
            setKeyEnabled(posKey, (!input.contains('+')
                && !input.contains('\u2212') && !incompleteSymbol))
            setKeyEnabled(negKey, (!input.contains('+')
                && !input.contains('\u2212') && !incompleteSymbol))
            // The dot cannot start the input and can appear only once.
            setKeyEnabled(dotKey, (!input.contains('\u2022') && inputCursor != 0
                    && !incompleteSymbol))
            setKeyEnabled(parenKey, !incompleteSymbol)
            setKeyEnabled(closeParenKey, (parenBalance(true, inputCursor) > 1f
                    && !incompleteSymbol))

        }

        when {
            shifted && this.isDialogShown() -> {
                updateShiftKey(shifted)
            }

            "ABCDEFGHIKLMNOPRSTUVWXYZ".contains(modifiedChar) -> {
                if (ActivityUtils.keyChars[modifiedChar]?.contains(' ') == true) {
                    // The symbol is complete on its own: every key stays usable, possible second letters are underlined
                    if (currentMode === SearchMode.FORMULA) {
                        this.setKbShifted(false)
                        binding.imageButton8.isEnabled = true
                        binding.imageButton8.setColorFilter(
                            ThemeColors.colorsFor(this).enabledColor,
                        )
                        binding.imageButton8.setImageDrawable(this.shiftOffIcon)
                        for (key in this.alphaKeys) {
                            // appButton15 and any key containing 'q' are never re-enabled by this
                            // loop.
                            if (key != binding.appButton15) {
                                if (!key.getText().contains('q', true) && !key.isEnabled()) {
                                    key.isEnabled = true
                                    key.setTextColor(ThemeColors.colorsFor(this).enabledColor)
                                }
                            }
                            // Possible second letters are shown lowercase and underlined, while
                            // all other letters are switched to uppercase.
                            if (ActivityUtils.keyChars[modifiedChar]?.contains(key.getText()[0].lowercaseChar()) == true) {
                                if (!key.getText()[0].isLowerCase()) {
                                    key.setText(key.getText().toString().lowercase(Locale.getDefault()))
                                    key.setPaintFlags(Paint.ANTI_ALIAS_FLAG or Paint.UNDERLINE_TEXT_FLAG)
                                }
                                continue
                            }
                            if (!key.getText()[0].isUpperCase()) {
                                key.setText(ActivityUtils.toggleCase(key.getText().toString()))
                                key.setPaintFlags(Paint.ANTI_ALIAS_FLAG)
                            }
                        }
                        for (key in this.numberKeys) {
                            key.isEnabled = true
                            key.setTextColor(ThemeColors.colorsFor(this).enabledColor)
                        }
                    }
                } else {
                    // Only the second letters of the started symbol can be typed
                    if (currentMode === SearchMode.FORMULA) {
                        this.setKbShifted(false)
                        binding.imageButton8.isEnabled = false
                        binding.imageButton8.setColorFilter(
                            ThemeColors.colorsFor(this).disabledColor,
                        )
                        binding.imageButton8.setImageDrawable(this.shiftOffIcon)
                        for (key in this.alphaKeys) {
                            if (ActivityUtils.keyChars[modifiedChar]?.contains(key.getText()[0].lowercaseChar()) == true) {
                                // J and Q are never re-enabled here, even if keyChars lists them
                                // as second letters.
                                if (!key.isEnabled && key.getText()[0].lowercaseChar() != 'j'
                                    && key.getText()[0].lowercaseChar() != 'q'
                                ) {
                                    key.isEnabled = true
                                    key.setTextColor(ThemeColors.colorsFor(this).enabledColor)
                                }
                                if (!key.getText()[0].isLowerCase()) {
                                    key.setText(key.getText().toString().lowercase(Locale.getDefault()))
                                    key.setPaintFlags(Paint.ANTI_ALIAS_FLAG or Paint.UNDERLINE_TEXT_FLAG)
                                }
                                continue
                            }
                            if (key.isEnabled) {
                                key.isEnabled = false
                                key.setTextColor(ThemeColors.colorsFor(this).disabledColor)
                            }
                        }
                        for (key in this.numberKeys) {
                            key.isEnabled = false
                            key.setTextColor(ThemeColors.colorsFor(this).disabledColor)
                        }
                    }
                }
            }

            else -> {
                updateShiftKey(shifted)
            }
        }
    }

    /**
     * The context is rebuilt on every access from the current job, and the empty handler drops any
     * uncaught exception from coroutines launched here.
     */
    override val coroutineContext: CoroutineContext
        get() = k1_2(job) + Dispatchers.Main + CoroutineName("MainActivity Scope") +
            CoroutineExceptionHandler { _, _ -> }

    /**
     * The shift state is always set on and the icon always ends as shiftOnIcon, whatever `shifted`
     * is.
     */
    fun updateShiftKey(shifted: Boolean) {
        this.setKbShifted(true)
        if (currentMode === SearchMode.NAME) {
            binding.imageButton8.isEnabled = true
            binding.imageButton8.setColorFilter(ThemeColors.colorsFor(this).enabledColor)

            for (key in this.alphaKeys) {
                key.text = ActivityUtils.toggleCase(key.getText().toString())
                key.setPaintFlags(Paint.ANTI_ALIAS_FLAG)
                key.isEnabled = true
                key.setTextColor(ThemeColors.colorsFor(this).enabledColor)
            }
        } else {
            // Outside name mode the shift key stays usable only while `shifted` is true.
            if (shifted) {
                binding.imageButton8.isEnabled = true
                binding.imageButton8.setColorFilter(ThemeColors.colorsFor(this).enabledColor)
            } else {
                binding.imageButton8.isEnabled = false
                binding.imageButton8.setColorFilter(ThemeColors.colorsFor(this).disabledColor)
            }
            for (key in this.alphaKeys) {
                // J and Q are left untouched, so they keep their current case and enabled state.
                if (key.getText() == "J" || key.getText() == "Q") continue
                key.text = ActivityUtils.toggleCase(key.getText().toString())
                key.setPaintFlags(Paint.ANTI_ALIAS_FLAG)
                key.isEnabled = true
                key.setTextColor(ThemeColors.colorsFor(this).enabledColor)
            }
            for (key in this.numberKeys) {
                key.isEnabled = true
                key.setTextColor(ThemeColors.colorsFor(this).enabledColor)
            }
        }
        binding.imageButton8.setImageDrawable(this.shiftOnIcon)
    }

}
