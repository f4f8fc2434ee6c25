package com.map.brilavio

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.binding.MainBinding
import com.map.michael.chemistry.R
import crash.CrashReporter
import scope.CoroutineScopeHolder
import app.ui.ActivityUtils
import app.ui.AppStrings
import app.ui.MainActivityRunnable
import ui.PageAdapter
import app.ui.PageState
import app.brilavio.ui.DpUtil
import app.util.ToolbarUtils

class MainActivity : AppCompatActivity(), CoroutineScopeHolder {

    lateinit var binding: MainBinding
    lateinit var pageAdapter: PageAdapter
    lateinit var currentMode: SearchMode
    lateinit var animHandler: Handler
    lateinit var bottomButtons: List<Button>
    lateinit var drawable: Drawable
    lateinit var pageColors: Array<Int>
    var currentInput: String = ""

    fun keyClicked(view: View) {
        if (!isHapticOff) {
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        }
        showHint(false)
        // The field's text must not be null, or the !! throws.
        val text = binding.editText.text!!
        val selectionStart = binding.editText.selectionStart
        val selectionEnd = binding.editText.selectionEnd
        // Any TextView key inserts its own label. Other views are told apart by their tag.
        if (view is Button || view is TextView) {
            val key = view as TextView
            var keyText: CharSequence = key.text
            // Pressing "(" while bracketDepth at the cursor is at least 1 inserts "()", and
            // closeBracket passes that fact on to setInput.
            val closeBracket = key.text == "(" && bracketDepth(false, selectionStart) >= 1f
            if (closeBracket) {
                keyText = "$keyText)"
            }
            // A selection is replaced by the key text; otherwise the text goes in at the cursor.
            if (selectionStart != selectionEnd) {
                setInput(text.subSequence(0, selectionStart).toString() + keyText
                        + text.subSequence(selectionEnd, text.length).toString(), closeBracket)
            } else if (selectionEnd != 0) {
                setInput(text.subSequence(0, selectionEnd).toString() + keyText
                        + text.subSequence(selectionEnd, text.length).toString(), closeBracket)
            } else {
                setInput(keyText.toString() + text.subSequence(selectionEnd, text.length).toString(), closeBracket)
            }
        } else {
            val tag = view.tag
            if (tag == "enter") {
                // Enter is ignored while a page animation runs or enter is locked.
                // PageState.animating must hold a value, or the !! throws.
                if (!PageState.animating.value!! && !isEnterLocked) {
                    animateEnter(true)
                    animHandler.postDelayed(MainActivityRunnable(this, 0), 800L)
                    ActivityUtils.pressAnimate(binding.enterKey)
                    val input = binding.editText.text.toString()
                    val valid = run validate@{
                        if (input.isEmpty()) {
                            // The empty-input message takes the colour of the current page.
                            ActivityUtils.showColoredMessage(
                                "\u2685 " + AppStrings.strings.emptyInputDice + " \u24d8 " + AppStrings.strings.emptyInputInfo,
                                binding.editTextLayout,
                                pageColors[PageState.currentPage()]
                            )
                            return@validate false
                        }
                        // Only formulas are checked further; any other non-empty input is
                        // accepted.
                        if (currentMode != SearchMode.FORMULA) {
                            return@validate true
                        }
                        // Kotlin's split keeps trailing empty pieces. Na+ gives two pieces and
                        // passes, while Na+Cl− gives three and is rejected, so at most one + or −
                        // sign is allowed.
                        if (Regex("[+\u2212]").split(input, 0).size > 2) {
                            ActivityUtils.showMessage(AppStrings.strings.tooManyCharges, binding.editTextLayout, 0, 4)
                            return@validate false
                        }
                        // Only one hydrate dot is allowed. CuSO4•5H2O splits into two parts:
                        // parts[0] is the main formula and parts[1] is the hydrate.
                        if (input.split("\u2022").size > 2) {
                            ActivityUtils.showMessage(AppStrings.strings.tooManyHydrateDots, binding.editTextLayout, 0, 4)
                            return@validate false
                        }
                        // Single-letter elements seen: [0] H, [1] O, [2] any other in the hydrate part; [3..5] the same in the main part
                        val singleElements = arrayOf(false, false, false, false, false, false)
                        val parts = input.split("\u2022")
                        val hydrateElements = ArrayList<String>()
                        if (parts.size > 1) {
                            val hydrateTokens = ActivityUtils.tokenRegex.findAll(parts[1], 0).map { it.value }.toMutableList()
                            if (hydrateTokens.isEmpty()) {
                                ActivityUtils.showMessage(AppStrings.strings.noHydrate, binding.editTextLayout, 0, 4)
                                return@validate false
                            }
                            for (token in hydrateTokens) {
                                if (Regex("[0-9]").containsMatchIn(token)) {
                                    val number = Regex("[+\u2212()]").replace(token, "")
                                    // Stripping signs and brackets leaves the digits. The length
                                    // check runs before toInt, so no more than three digits are
                                    // ever parsed and a token of 1000 is rejected here.
                                    if (number.length > 3) {
                                        ActivityUtils.showMessage("\"$token\" " + AppStrings.strings.numberTooLong, binding.editTextLayout, 0, 4)
                                        return@validate false
                                    }
                                    if (number.toInt() == 0) {
                                        ActivityUtils.showMessage(AppStrings.strings.zeroNumber, binding.editTextLayout, 0, 4)
                                        return@validate false
                                    }
                                } else if (Regex("[A-Z]").containsMatchIn(token)) {
                                    if (!hydrateElements.contains(token)) {
                                        hydrateElements.add(token)
                                    }
                                    if (token.length == 1) {
                                        val letters = ActivityUtils.elementLetters
                                        // The entry for a first letter lists the allowed second
                                        // letters, and a space in it means the letter alone is a
                                        // symbol.
                                        if (letters.containsKey(token[0]) && letters[token[0]]!!.contains(' ')) {
                                            when (token[0]) {
                                                'H' -> singleElements[0] = true
                                                'O' -> singleElements[1] = true
                                                else -> singleElements[2] = true
                                            }
                                            continue
                                        }
                                        ActivityUtils.showMessage("\"$token\" " + AppStrings.strings.unknownElement, binding.editTextLayout, 0, 4)
                                        return@validate false
                                    }
                                    // A two-letter token is accepted only if its second letter is
                                    // listed under its first.
                                    if (!ActivityUtils.elementLetters[token[0]]!!.contains(token[1])) {
                                        ActivityUtils.showMessage("\"$token\" " + AppStrings.strings.unknownElement, binding.editTextLayout, 0, 4)
                                        return@validate false
                                    }
                                }
                            }
                            // Tokens were found, but none holds a capital letter, so no element
                            // was named.
                            if (hydrateElements.isEmpty()) {
                                ActivityUtils.showMessage(AppStrings.strings.noHydrate, binding.editTextLayout, 0, 4)
                                return@validate false
                            }
                            // Each part counts its elements once, and the total for both parts is
                            // checked again below.
                            if (hydrateElements.size > 12) {
                                ActivityUtils.showMessage(AppStrings.strings.tooManyElements, binding.editTextLayout, 0, 4)
                                return@validate false
                            }
                            var depth = 0
                            // Brackets must balance within the hydrate part alone. "()" is
                            // rejected, and a ")" before its "(" drives depth below zero.
                            for ((index, c) in parts[1].withIndex()) {
                                if (c == '(') {
                                    if (index + 1 < parts[1].length && parts[1][index + 1] == ')') {
                                        ActivityUtils.showMessage(AppStrings.strings.emptyBrackets, binding.editTextLayout, 0, 4)
                                        return@validate false
                                    }
                                    depth++
                                } else if (c == ')') {
                                    depth--
                                    if (depth < 0) {
                                        ActivityUtils.showMessage(AppStrings.strings.unopenedBracketHydrate, binding.editTextLayout, 0, 4)
                                        return@validate false
                                    }
                                }
                            }
                            if (depth > 0) {
                                ActivityUtils.showMessage(AppStrings.strings.unclosedBracketHydrate, binding.editTextLayout, 0, 4)
                                return@validate false
                            }
                        }
                        val mainElements = ArrayList<String>()
                        val mainTokens = ActivityUtils.tokenRegex.findAll(parts[0], 0).map { it.value }.toMutableList()
                        if (mainTokens.isEmpty()) {
                            if (parts.size == 1) {
                                ActivityUtils.showMessage(AppStrings.strings.noFormula, binding.editTextLayout, 0, 4)
                                return@validate false
                            }
                            ActivityUtils.showMessage(AppStrings.strings.noFormulaBeforeHydrate, binding.editTextLayout, 0, 4)
                            return@validate false
                        }
                        for (token in mainTokens) {
                            if (Regex("[0-9]").containsMatchIn(token)) {
                                val number = Regex("[+\u2212()]").replace(token, "")
                                if (number.length > 3) {
                                    ActivityUtils.showMessage("\"$token\" " + AppStrings.strings.numberTooLong, binding.editTextLayout, 0, 4)
                                    return@validate false
                                }
                                if (number.toInt() == 0) {
                                    ActivityUtils.showMessage(AppStrings.strings.zeroNumber, binding.editTextLayout, 0, 4)
                                    return@validate false
                                }
                            } else if (Regex("[A-Z]").containsMatchIn(token)) {
                                if (!mainElements.contains(token)) {
                                    mainElements.add(token)
                                }
                                if (token.length == 1) {
                                    val letters = ActivityUtils.elementLetters
                                    if (letters.containsKey(token[0]) && letters[token[0]]!!.contains(' ')) {
                                        when (token[0]) {
                                            'H' -> singleElements[3] = true
                                            'O' -> singleElements[4] = true
                                            else -> singleElements[5] = true
                                        }
                                        continue
                                    }
                                    ActivityUtils.showMessage("\"$token\" " + AppStrings.strings.unknownElement, binding.editTextLayout, 0, 4)
                                    return@validate false
                                }
                                if (!ActivityUtils.elementLetters[token[0]]!!.contains(token[1])) {
                                    ActivityUtils.showMessage("\"$token\" " + AppStrings.strings.unknownElement, binding.editTextLayout, 0, 4)
                                    return@validate false
                                }
                            } else if (Regex("[a-z]").containsMatchIn(token)) {
                                ActivityUtils.showMessage("\"$token\" " + AppStrings.strings.unknownElement, binding.editTextLayout, 0, 4)
                                return@validate false
                            }
                        }
                        // With a hydrate, one of the two parts has to consist of H and O only
                        if (parts.size > 1 && (!singleElements[0] || !singleElements[1] || singleElements[2])
                                && (!singleElements[3] || !singleElements[4] || singleElements[5])) {
                            ActivityUtils.showMessage(AppStrings.strings.hydrateWithoutWater, binding.editTextLayout, 0, 4)
                            return@validate false
                        }
                        // Reached when main tokens exist but none holds a capital letter.
                        if (mainElements.isEmpty()) {
                            if (parts.size == 1) {
                                ActivityUtils.showMessage(AppStrings.strings.noFormula, binding.editTextLayout, 0, 4)
                                return@validate false
                            }
                            ActivityUtils.showMessage(AppStrings.strings.noFormulaBeforeHydrate, binding.editTextLayout, 0, 4)
                            return@validate false
                        }
                        // A symbol that appears in both parts counts twice here.
                        if (hydrateElements.size + mainElements.size > 12) {
                            ActivityUtils.showMessage(AppStrings.strings.tooManyElements, binding.editTextLayout, 0, 4)
                            return@validate false
                        }
                        var depth = 0
                        for ((index, c) in parts[0].withIndex()) {
                            if (c == '(') {
                                if (index + 1 < parts[0].length && parts[0][index + 1] == ')') {
                                    ActivityUtils.showMessage(AppStrings.strings.emptyBrackets, binding.editTextLayout, 0, 4)
                                    return@validate false
                                }
                                depth++
                            } else if (c == ')') {
                                depth--
                                if (depth < 0) {
                                    // The message differs depending on whether a hydrate part
                                    // exists.
                                    if (parts.size == 1) {
                                        ActivityUtils.showMessage(AppStrings.strings.unopenedBracket, binding.editTextLayout, 0, 4)
                                        return@validate false
                                    }
                                    ActivityUtils.showMessage(AppStrings.strings.unopenedBracketHydrate, binding.editTextLayout, 0, 4)
                                    return@validate false
                                }
                            }
                        }
                        if (depth > 0) {
                            if (parts.size == 1) {
                                ActivityUtils.showMessage(AppStrings.strings.unclosedBracket, binding.editTextLayout, 0, 4)
                                return@validate false
                            }
                            ActivityUtils.showMessage(AppStrings.strings.unclosedBracketHydrate, binding.editTextLayout, 0, 4)
                            return@validate false
                        }
                        true
                    }
                    if (valid) {
                        val query = binding.editText.text.toString()
                        ActivityUtils.sanitize(query, "Enter", false, 4)
                        val delay = resources.getInteger(R.integer.loading_delay).toLong()
                        setInputLocked(true)
                        if (currentMode == SearchMode.FORMULA) {
                            binding.text2.text = ActivityUtils.formatFormula(query)
                            val root = binding.root
                            // APPEARING and DISAPPEARING are turned off only while these views are
                            // hidden, so they vanish without the disappearing animation. The
                            // CHANGE transitions stay on.
                            root.layoutTransition.disableTransitionType(LayoutTransition.APPEARING)
                            root.layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING)
                            binding.text3.visibility = View.GONE
                            binding.text1.visibility = View.GONE
                            binding.imageView2.visibility = View.GONE
                            // The image is cleared as well as hidden.
                            binding.imageView2.setImageDrawable(null)
                            root.layoutTransition.enableTransitionType(LayoutTransition.APPEARING)
                            root.layoutTransition.enableTransitionType(LayoutTransition.DISAPPEARING)
                        }
                        animHandler.postDelayed(MainActivityRunnable(this, 1), delay)
                        try {
                            // The last argument tells the search whether the query equals
                            // currentInput.
                            pageAdapter.search(query, currentMode, query == currentInput)
                        } catch (e: Exception) {
                            // Reassigning the current value makes LiveData dispatch it again to
                            // active observers.
                            pageAdapter.pageLiveData.value = pageAdapter.pageLiveData.value
                            ToolbarUtils.getCrashlytics(CrashReporter.instance).recordException(e)
                            ActivityUtils.showMessage(AppStrings.strings.searchFailed, binding.editTextLayout, 0, 4)
                        }
                    }
                }
            } else if (tag == "shift") {
                val duration = resources.getInteger(R.integer.key_bounce_dur).toLong()
                val animator = ObjectAnimator.ofFloat(binding.shiftKey, "translationY", 0f, DpUtil.toPx(1, -3f))
                animator.duration = duration
                animator.interpolator = DecelerateInterpolator()
                // One reverse repeat plays the move up and then back down. The key ends at rest
                // after twice key_bounce_dur.
                animator.repeatCount = 1
                animator.repeatMode = ValueAnimator.REVERSE
                animator.start()
                setShifted(!isShifted())
                // Keys are refreshed at the cursor straight after shift toggles.
                refreshKeys(true, binding.editText.selectionStart)
            } else if (tag == "space") {
                // Space follows the same insertion rules as a key, but never adds a bracket.
                if (selectionStart != selectionEnd) {
                    setInput(text.subSequence(0, selectionStart).toString() + " "
                            + text.subSequence(selectionEnd, text.length).toString(), false)
                } else if (selectionEnd != 0) {
                    setInput(text.subSequence(0, selectionEnd).toString() + " "
                            + text.subSequence(selectionEnd, text.length).toString(), false)
                } else {
                    setInput(" " + text.subSequence(selectionEnd, text.length).toString(), false)
                }
            }
        }
    }
}
