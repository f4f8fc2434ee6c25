/*
 * Shows a modal that converts between mass and moles for one substance, using the molecular weight
 * passed in the launching intent. Both fields take input only from an on-screen numpad. numClicked
 * splices a key's label into the focused field, and each field's text watcher divides or
 * multiplies by the weight and writes the result into the other field through setInput. Two local
 * focus flags decide which watcher may react, so a write into one field does not convert back.
 * onCreate holds the enter transition until layout, then attaches selection watchers that toggle
 * the delete key and animates the numpad in.
 */
package com.map.brilavio

import android.animation.ObjectAnimator
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.SpanWatcher
import android.text.Spannable
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.map.michael.chemistry.R
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.properties.Delegates
import app.binding.ModalMassBinding
import app.ui.ThemeColors
import app.ui.AppStrings
import app.ui.ModalClickListener
import app.ui.PageState
import app.ui.ReadyObserver
import app.ui.TranslationManager
import app.ui.ActivityUtils
import app.ui.formatNumber
import app.ui.numParser
import app.brilavio.ui.DpUtil

class ModalMassActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any other member touches the views; reading it earlier throws.
     */
    lateinit var binding: ModalMassBinding
    /**
     * Delegates.notNull throws IllegalStateException if these are read before onCreate assigns
     * them.
     */
    private var primaryColor by Delegates.notNull<Int>()
    private var disabledColor by Delegates.notNull<Int>()
    private var warningColor by Delegates.notNull<Int>()

    private var skipNextTextChange by Delegates.notNull<Boolean>()
    /**
     * Set just before the first animateNumpad(true) call on both layout paths, and read again by
     * the closing animation.
     */
    private var animateUp by Delegates.notNull<Boolean>()

    private fun animateNumpad(open: Boolean) {
        // animateUp gives +24dp, so the numpad rises into place from below on open and drops back
        // down on close; otherwise it moves from and to 24dp above.
        val displacement = if (animateUp) DpUtil.toPx(TypedValue.COMPLEX_UNIT_DIP, 24f) else -DpUtil.toPx(TypedValue.COMPLEX_UNIT_DIP, 24f)
        if (open) {
            // Alpha is zeroed at once so the numpad stays hidden during the 200 ms start delay
            // instead of flashing at full opacity.
            with (binding.numpad.root) {
                alpha = 0f
                ObjectAnimator.ofFloat(binding.numpad.root, "alpha", 0f, 1f).apply {
                    duration = 200
                    startDelay = 200
                    interpolator = DecelerateInterpolator()
                }.start()
                ObjectAnimator.ofFloat(binding.numpad.root, "translationY", displacement, 0f).apply {
                    duration = 200
                    startDelay = 200
                    interpolator = AccelerateDecelerateInterpolator()
                }.start()
            }
        } else {
            // Closing has no start delay, so the numpad fades and slides away as soon as finishing
            // begins.
            ObjectAnimator.ofFloat(binding.numpad.root, "alpha", 1f, 0f).apply {
                duration = 200
            }.start()
            ObjectAnimator.ofFloat(binding.numpad.root, "translationY", 0f, displacement).apply {
                duration = 200
            }.start()
        }
    }

    /**
     * The default true returns the focused field and false returns the other one. Whenever the
     * mass field lacks focus, the mole field counts as focused, even if neither has focus.
     */
    private fun currEditText(isMassEditText: Boolean = true) : TextInputEditText {
        return when {
            binding.massEditText.isFocused -> if (isMassEditText) binding.massEditText else binding.moleEditText
            isMassEditText -> binding.moleEditText
            else -> binding.massEditText
        }
    }

    private fun setInput(s: String, isMass: Boolean = true) {
        // Read before the text is replaced, because clearing the field moves the cursor.
        val originalCursorPos = currEditText(isMass).selectionEnd
        // Cursor position after replacing the text, shifted by the change in length
        val totalLenChange = originalCursorPos + s.length - (currEditText(isMass).text?.length ?: 0)

        if (s.isNotEmpty()) {
            with (currEditText(isMass).text) {
                if (!this.isNullOrEmpty()) skipNextTextChange = true
                currEditText(isMass).text?.clear()
                currEditText(isMass).append(s)
                // Example: old "12" with the cursor at 2, new "123" gives 2 + 3 − 2 = 3, so the
                // cursor ends after the new digit. A result outside the new text's range leaves
                // the cursor where append put it, at the end.
                if (totalLenChange in 0..currEditText(isMass).text!!.length) {
                    currEditText(isMass).setSelection(totalLenChange)
                }
            }
        } else {
            // An empty string only clears the field, and does so only if it holds text, so an
            // already empty field fires no extra watcher callback.
            with (currEditText(isMass).text) {
                if (!this.isNullOrEmpty()) {
                    currEditText(isMass).text?.clear()
                }
            }
        }
    }

    /**
     * Result 888 is set first. With more than one page open, this finishes at once with a
     * fade-out. In every case pageIndex returns to 0.
     */
    override fun finishAfterTransition() {
        setResult(888)
        // pageIndex was raised by one in onCreate. Above 1, the shared-element return is skipped
        // and only a fade-out plays.
        if (PageState.pageIndex > 1) {
            PageState.pageIndex = 0
            finish()
            overridePendingTransition(0, android.R.anim.fade_out)
            return
        }
        PageState.pageIndex = 0
        super.finishAfterTransition()
        // Runs after the return transition has started, so the numpad fades and slides out while
        // the activity exits.
        animateNumpad(false)
    }
    fun numClicked(view : View) {
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        // The key always goes into the focused field, because currEditText(true) picks that field.
        val totalText = currEditText(true).text!!
        val startSel = currEditText(true).selectionStart
        val endSel = currEditText(true).selectionEnd
        val str = (view as TextView).text.toString()
        // A selection is replaced by the key's label. For example, "1.5" with 1..3 selected and
        // "7" pressed becomes "17".
        if ((startSel != endSel)) {
            val startStr = totalText.subSequence(0, startSel).toString()
            val endStr = totalText.subSequence(endSel, totalText.length).toString()
            setInput(startStr+str+endStr, true)
        } else if (endSel != 0) {
            val startStr = totalText.subSequence(0, endSel).toString()
            val endStr = totalText.subSequence(endSel, totalText.length).toString()
            setInput(startStr+str+endStr, true)
        } else {
            val endStr = totalText.subSequence(endSel, totalText.length).toString()
            setInput(str+endStr, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = ModalMassBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Counted so finishAfterTransition can tell whether more than one page is open.
        PageState.pageIndex++

        Firebase.analytics.logEvent("modalMass", null)

        TranslationManager.modelDownloaded.observe(this, ReadyObserver(this))

        // Resumed by startPostponedEnterTransition once the layout is ready, on either branch near
        // the end of onCreate.
        postponeEnterTransition()

        skipNextTextChange = false

        ThemeColors.cached = null

        primaryColor = ThemeColors.forContext(this).primary
        disabledColor = ThemeColors.forContext(this).disabled
        warningColor = ThemeColors.forContext(this).warning

        binding.root.setOnClickListener(ModalClickListener(this, 0))
        (binding.numpad.slot11 as View).setOnClickListener(ModalClickListener(this, 1))

        // Without the extra the weight is 1.0, so both fields show the same number.
        val molecularWeight = intent.getDoubleExtra("mass", 1.0)

        // Captured by the watchers below and updated by each field's focus listener. Each watcher
        // clears the other flag while it writes, so the other field's watcher ignores that change.
        var massFocus = false
        var moleFocus = false

        binding.massEditText.showSoftInputOnFocus = false
        // Appended before the text watcher is attached and while massFocus is still false, so the
        // starting value causes no conversion.
        binding.massEditText.append(molecularWeight.formatNumber(binding.root.context))
        binding.massEditText.hint = molecularWeight.formatNumber(binding.root.context)
        binding.massEditText.addTextChangedListener(object : TextWatcher {
            override
            fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override
            fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override
            fun afterTextChanged(p0: Editable?) {
                if (massFocus) {
                    moleFocus = false
                    if (p0.isNullOrEmpty()) {
                        setInput("", false)
                    } else {
                        // Example with weight 18.0: typing "36" gives 36 / 18 = 2 moles. A lone
                        // decimal separator counts as 0. A null parse result uses 1.0 as the
                        // numerator.
                        val moles = when {
                            (p0.length == 1 && p0[0] == DecimalFormatSymbols().decimalSeparator) -> 0.0
                            else -> (numParser.parse(p0.toString())?.toDouble() ?: 1.0)/molecularWeight
                        }
                        setInput(moles.formatNumber(binding.root.context), false)
                    }
                    // Set back so later edits in the mole field convert again, even if the mole
                    // field never had focus.
                    moleFocus = true
                }
            }
        })
        binding.massEditText.setOnFocusChangeListener { _, hasFocus -> massFocus = hasFocus }
        (binding.numpad.slot7 as TextView).text = DecimalFormatSymbols().decimalSeparator.toString()
        // Accepts digits and a decimal point but no sign, for the default locale.
        binding.massEditText.keyListener = DigitsKeyListener.getInstance(Locale.getDefault(), false, true)
        val outValue = TypedValue()
        // Its resource id is the ripple background that the delete key gets while it is enabled.
        theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)

        // Enables the delete key while the cursor is past the start of the text, disables it at the start
        val massSpanWatcher = object : SpanWatcher {
            override fun onSpanChanged(text: Spannable, what: Any, ostart: Int, oend: Int, nstart: Int, nend: Int) {
                // Only the focused field's watcher reacts, and only to changes of the cursor end.
                if (massFocus && what == Selection.SELECTION_END) {
                    // The null background means the key is currently disabled, so it is enabled
                    // only once per move away from the start.
                    if ((nend > 0)
                        && (binding.numpad.delete.background == null)) {
                        binding.numpad.delete.setColorFilter(ThemeColors.forContext(this@ModalMassActivity).primary)
                        binding.numpad.delete.setBackgroundResource(outValue.resourceId)
                    } else if ((nend == 0)
                        && (binding.numpad.delete.colorFilter == PorterDuffColorFilter(ThemeColors.forContext(this@ModalMassActivity).primary, PorterDuff.Mode.SRC_ATOP))) {
                        binding.numpad.delete.setColorFilter(ThemeColors.forContext(this@ModalMassActivity).disabled)
                        binding.numpad.delete.background = null
                    }
                }
            }

            override fun onSpanAdded(text: Spannable, what: Any, start: Int, end: Int) {}

            override fun onSpanRemoved(text: Spannable, what: Any, start: Int, end: Int) {}
        }

        binding.moleEditText.showSoftInputOnFocus = false
        binding.moleEditText.addTextChangedListener(object : TextWatcher {
            override
            fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override
            fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override
            fun afterTextChanged(p0: Editable?) {
                if (moleFocus) {
                    massFocus = false
                    if (p0.isNullOrEmpty()) {
                        setInput("", false)
                    } else {
                        // The reverse of the mass conversion. With weight 18.0, "2" moles gives
                        // 36, a lone separator gives 0, and a null parse uses 1.0 moles.
                        val mass = when {
                            (p0.length == 1 && p0[0] == DecimalFormatSymbols().decimalSeparator) -> 0.0
                            else -> (numParser.parse(p0.toString())?.toDouble() ?: 1.0)*molecularWeight
                        }
                        setInput(mass.formatNumber(binding.root.context), false)
                    }
                    massFocus = true
                }
            }
        })
        binding.moleEditText.setOnFocusChangeListener { _, hasFocus -> moleFocus = hasFocus }
        binding.moleEditText.keyListener = DigitsKeyListener.getInstance(Locale.getDefault(), false, true)

        val moleSpanWatcher = object : SpanWatcher {
            override fun onSpanChanged(text: Spannable, what: Any, ostart: Int, oend: Int, nstart: Int, nend: Int) {
                if (moleFocus && what == Selection.SELECTION_END) {
                    if ((nend > 0)
                        && (binding.numpad.delete.background == null)) {
                        binding.numpad.delete.setColorFilter(ThemeColors.forContext(this@ModalMassActivity).primary)
                        binding.numpad.delete.setBackgroundResource(outValue.resourceId)
                    } else if ((nend == 0)
                        && (binding.numpad.delete.colorFilter == PorterDuffColorFilter(ThemeColors.forContext(this@ModalMassActivity).primary, PorterDuff.Mode.SRC_ATOP))) {
                        binding.numpad.delete.setColorFilter(ThemeColors.forContext(this@ModalMassActivity).disabled)
                        binding.numpad.delete.background = null
                    }
                }
            }

            override fun onSpanAdded(text: Spannable, what: Any, start: Int, end: Int) {}

            override fun onSpanRemoved(text: Spannable, what: Any, start: Int, end: Int) {}
        }

        binding.massLabel.setOnClickListener(ModalClickListener(this, 2))
        binding.molLabel.setOnClickListener(ModalClickListener(this, 3))

        // Before the first layout, binding.content.y is not final, so the spans, the direction and
        // the animation wait for the next layout change.
        if (!binding.root.isLaidOut || binding.root.isLayoutRequested) {
            binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removed first so the work runs only once, not on every later relayout.
                    view!!.removeOnLayoutChangeListener(this)
                    // Spread over the whole text with INCLUSIVE_INCLUSIVE flags, so the watcher
                    // stays attached as text is cleared and appended.
                    binding.massEditText.text!!.setSpan(massSpanWatcher, 0, binding.massEditText.text!!.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    binding.moleEditText.text!!.setSpan(moleSpanWatcher, 0, binding.moleEditText.text!!.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    // Compares the "y" extra plus 16dp with the content's top edge to choose
                    // whether the numpad slides up or down.
                    animateUp = (intent.getFloatExtra("y", 0f) + DpUtil.toPx(TypedValue.COMPLEX_UNIT_DIP, 16f).toInt()) > binding.content.y
                    animateNumpad(true)
                    startPostponedEnterTransition()
                }
            })
        } else {
            binding.massEditText.text!!.setSpan(massSpanWatcher, 0, binding.massEditText.text!!.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            binding.moleEditText.text!!.setSpan(moleSpanWatcher, 0, binding.moleEditText.text!!.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            animateUp = (intent.getFloatExtra("y", 0f) + DpUtil.toPx(TypedValue.COMPLEX_UNIT_DIP, 16f).toInt()) > binding.content.y
            animateNumpad(true)
            startPostponedEnterTransition()
        }
        // Gets the same focused-field lookup and input setter that the numpad keys use.
        ActivityUtils.bindDeleteButton(binding.numpad.delete, ::currEditText, ::setInput, MutableLiveData(false))
        // 0 focuses mass with the cursor at the end, 1 focuses mass with the cursor left where it
        // is, and 2 focuses moles. Any other value requests no focus.
        when(intent.getIntExtra("selection", 0)) {
            0 -> {
                binding.massEditText.requestFocus()
                binding.massEditText.setSelection(binding.massEditText.text!!.length)
            }
            1 -> binding.massEditText.requestFocus()
            2 -> binding.moleEditText.requestFocus()
        }

        binding.background.background.setTint(
            ThemeColors.forContext(this).resolveColor(R.color.page1)
        )

        binding.numpad.label.text = AppStrings.strings.massRatio
        binding.numpad.label.setTextColor(ThemeColors.forContext(this).text)
    }
    override fun onStop() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // On API 29 and later, when not finishing, onSaveInstanceState is run into a new empty
            // Bundle that is then discarded.
            if (!isFinishing) {
                android.app.Instrumentation().callActivityOnSaveInstanceState(this, android.os.Bundle());
			}
		}
		super.onStop();
	}
}
