package com.map.brilavio

import android.animation.ValueAnimator
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.SpanWatcher
import android.text.Spannable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.RelativeSizeSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.util.TypedValue
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.toColorInt
import androidx.core.view.doOnLayout
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.widget.ViewPager2
import c.c_2
import com.google.android.material.tabs.TabLayoutMediator
import com.map.michael.chemistry.R
import app.binding.MainBinding
import app.brilavio.ui.DpUtil
import app.brilavio.ui.TabHandler
import app.brilavio.ui.TranslationFailureListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import tour.Spotlight
import app.ui.ActivityUtils
import ui.AngleUpdateListener
import app.ui.AppStrings
import app.ui.MainClickListener
import app.ui.NameKeyLongClickListener
import app.ui.PageState
import ui.PubChemManager
import app.ui.SearchInputFilter
import app.ui.SwipeTouchListener
import ui.ThemeColors
import app.ui.TransitionClickListener

/**
 * Main screen, which hosts the search input, its custom keyboard and the four-page color-themed
 * pager.
 */
class MainActivity : AppCompatActivity(), CoroutineScope {

    private val defaultColors = arrayOf(
        "#0D47A1".toColorInt(),
        "#BF360C".toColorInt(),
        "#B71C1C".toColorInt(),
        "#1B5E20".toColorInt()
    )
    private var alphaKeys: List<Button>? = null
    private var animatedViews: List<View>? = null
    private lateinit var b: MainBinding
    private val busyState = MutableLiveData(false)
    private var digitPool: Array<Int>? = null
    private var editTextCache: MutableMap<SearchMode, String>? = null
    private var activeBackground: Drawable? = null
    private var labelViews: List<TextView>? = null
    private lateinit var numberKeys: List<Button>
    private lateinit var sharedPrefs: SharedPreferences
    private var spotlight: Spotlight? = null
    private var animHandler: Handler? = null
    private var bottomButtons: List<Button>? = null
    private var chemDataRepo: PubChemManager? = null
    private lateinit var pageNames: Array<String>
    private var activityBinding: Job? = null
    private lateinit var pageColors: Array<Int>
    private lateinit var currentMode: SearchMode
    /**
     * These delegates read and write preferences on every access.
     */
    private var hasBounced by appBooleanPref(PREF_HAS_BOUNCED, true)
    private var inputLocked by appBooleanPref(PREF_INPUT_DISABLED, false)
    private val animating by appBooleanPref(PREF_ANIMATION_FINISHED, false)
    private val darkModePref by appBooleanPref(PREF_IS_DARK_MODE, null)
    private val busy by appBooleanLive(busyState)
    private val autoTranslateDelegate by appBooleanPref(PREF_AUTO_TRANSLATE, true)
    private val headerVisibleProperty by appBooleanPref(PREF_HEADER_DISPLAYED, null)
    private var autoSizing by appBooleanPref(PREF_TEXT_SIZING, false)
    private val hapticEnabled by appBooleanPref(PREF_VIBRATORY_FEEDBACK, true)
    private val animatingDelegate by appBooleanPref(PREF_ANIMATION_ACTIVE, false)
    private val headerDesc by appStringPref(PREF_HEADER_DESC)
    private val headerFormula by appStringPref(PREF_HEADER_FORMULA)
    private val headerImage by appStringPref(PREF_HEADER_IMAGE)
    private var counter = 0
    private var currentInput: String? = null
    private val keyGroups: Map<String, Array<String>>

    // --- Setup Methods ---

    /**
     * Orchestrates listeners by delegating to specialized setup functions.
     */
    fun setUpListeners() {
        // The pager callback is registered before initializePreferences, so restoring the saved
        // page through setCurrentItem runs that callback whenever the saved page differs from the
        // current item. b, sharedPrefs, numberKeys, pageColors and pageNames must already be set,
        // as reading an unset lateinit throws.
        setupInputListener()
        setupSearchIcon()
        setupViewPagerCallback()
        setupTabLayout()
        initializePreferences()
        setupSpannerClick()
        setupInputField()
        setupClearButton()
        setupNameKeyboard()
        setupExampleCard()
        setupLabels()
        setupButtonListeners()
        setupActivityResult()
        setupPeekTap()
    }

    private fun setupInputListener() {
        b.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // With auto-translate on, only the header is hidden. Formatting, key updates and
                // text sizing are all skipped.
                if (autoTranslateDelegate) {
                    setHeaderShown(false)
                    return
                }
                if (currentMode == SearchMode.FORMULA) {
                    // Dots, square or curly brackets and ASCII hyphens are rewritten (dot to
                    // bullet, brackets to parentheses, hyphen to the minus sign) and handed to
                    // displayText. The method returns before any span is set.
                    if ("[\\[{\\]}\\-.]".toRegex().containsMatchIn(b.editText.text!!)) {
                        var text = b.editText.text!!.toString()
                        text = text.replace(".", "•")
                        text = text.replace("[\\[{]".toRegex(), "(")
                        text = text.replace("[]}]".toRegex(), ")")
                        text = text.replace("-", "−")
                        displayText(text)
                        return
                    }
                    val text = b.editText.text
                    if (text != null) {
                        // Spans from the previous keystroke are stripped before new ones are
                        // applied; otherwise spans would pile up on every edit.
                        val rs = text.getSpans(0, text.length, RelativeSizeSpan::class.java)
                        for (span in rs) {
                            text.removeSpan(span)
                        }
                        val ss = text.getSpans(0, text.length, SubscriptSpan::class.java)
                        for (span in ss) {
                            text.removeSpan(span)
                        }
                        val sps =
                            text.getSpans(0, text.length, SuperscriptSpan::class.java)
                        for (span in sps) {
                            text.removeSpan(span)
                        }
                        // Matching runs on the text with a bullet prepended, and tracker starts at
                        // −1 so positions line up with the unprefixed text again. Offsets stay
                        // correct only while the matches run back to back from index 0, because
                        // tracker advances by match length, not by match position.
                        val result =
                            ActivityUtils.formulaTokens.findAll("•$text")
                                .map { it.value }.toList()
                        // Offset by the leading bullet prepended before matching
                        var tracker = -1
                        for (m in result) {
                            // Digits are shrunk to 64% and subscripted; leading + or − tokens are
                            // shrunk and superscripted instead.
                            if (Character.isDigit(m[0])) {
                                text.setSpan(
                                    RelativeSizeSpan(.64f),
                                    tracker,
                                    tracker + m.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                text.setSpan(
                                    SubscriptSpan(),
                                    tracker,
                                    tracker + m.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            } else if (m[0] == '+' || m[0] == '−') {
                                text.setSpan(
                                    SuperscriptSpan(),
                                    tracker,
                                    tracker + m.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                text.setSpan(
                                    RelativeSizeSpan(.64f),
                                    tracker,
                                    tracker + m.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                            tracker += m.length
                        }
                    }
                }
                setKbShifted(false)
                updateKeysForInput(false, b.editText.selectionStart)
                if (s!!.isNotEmpty()) {
                    // autoSizing is stored as a preference and acts as an edge flag, so
                    // updateIcon(true) runs once per change from empty to non-empty, not on every
                    // keystroke.
                    if (!autoSizing) {
                        updateIcon(this@MainActivity, true)
                        autoSizing = true
                    }
                    // Formula text is drawn larger than name text, 22sp against 18sp, and
                    // landscape adds 2sp in both modes.
                    if (currentMode == SearchMode.FORMULA) {
                        if(isLandscape()){
                            b.editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
                        } else{
                            b.editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
                        }
                        
                    } else {
                        if(isLandscape()){
                            b.editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                        } else{
                            b.editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                        }
                    }
                } else {
                    if(isLandscape()){
                        b.editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                    } else{
                        b.editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                    }
                    updateIcon(this@MainActivity, false)
                    autoSizing = false
                }
            }
        })
    }

    private fun setupSearchIcon() {
        val outValue = TypedValue()
        theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        val sw: SpanWatcher = object : SpanWatcher {
            override fun onSpanAdded(text: Spannable, what: Any, start: Int, end: Int) {
            }

            override fun onSpanRemoved(text: Spannable, what: Any, start: Int, end: Int) {
            }

            override fun onSpanChanged(
                text: Spannable, what: Any,
                ostart: Int, oend: Int,
                nstart: Int, nend: Int
            ) {
                // A change to the selection-start span means the cursor moved.
                if (what == Selection.SELECTION_START) {
                    if (headerVisibleProperty) {
                        setPageShown(false)
                        return
                    }
                    if (currentMode == SearchMode.NAME) {
                        // In name mode the keyboard shifts at the start of the text or after a
                        // space. The nstart − 1 lookup runs only when nstart is above 0, because
                        // of the short-circuit.
                        setKbShifted(nstart == 0 || b.editText.text!![nstart - 1] == ' ')
                    }
                    updateKeysForInput(false, nstart)
                    return
                }
                if (what == Selection.SELECTION_END) {
                    // Back key is highlighted while the cursor is not at the start
                    if (nend > 0) {
                        // A null background marks the back key as not highlighted, so the accent
                        // filter and ripple are applied only once per move away from position 0.
                        if (b.backKey.background == null) {
                            b.backKey.setColorFilter(
                                ThemeColors.getInstance(this@MainActivity).accentColor
                            )
                            b.backKey.setBackgroundResource(outValue.resourceId)
                        }
                        return
                    }
                    // ImageView.setColorFilter(int) uses SRC_ATOP, so this equality matches only
                    // the accent highlight set above, and the reset runs only after that
                    // highlight.
                    if (nend == 0 &&
                        b.backKey.colorFilter ==
                        PorterDuffColorFilter(
                            ThemeColors.getInstance(this@MainActivity).accentColor,
                            PorterDuff.Mode.SRC_ATOP
                        )
                    ) {
                        b.backKey.setColorFilter(
                            ThemeColors.getInstance(this@MainActivity).iconColor
                        )
                        b.backKey.background = null
                    }
                    return
                }
            }
        }
        // The watcher is attached after layout and spans the whole text inclusively, so it keeps
        // covering the text as characters are added at either end.
        b.editText.doOnLayout { _ ->
            b.editText.text!!.setSpan(
                sw, 0, b.editText.text!!.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }

    private fun setupViewPagerCallback() {
        var direction = 0
        b.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Direction is −1 only when currentPage is above position, so currentPage is at
                // least 1 and nextPage never goes negative. From page 3 going forward, (3 + 1) % 4
                // wraps to 0.
                direction = if (PageState.currentPage <= position) 1 else -1
                val nextPage = (PageState.currentPage + direction) % 4
                val color = ThemeColors.getInstance(this@MainActivity).pageTransitionColor(
                    pageColors[PageState.currentPage], pageColors[nextPage],
                    positionOffset, false, direction
                )
                if (!getInfoOpen2(this@MainActivity) &&
                    isPortrait()
                ) b.text8.setTextColor(color)
                if (!isPortrait()) b.text9?.setTextColor(color)
                b.cardBackground.setCardBackgroundColor(color)
                b.imageView1.setColorFilter(color)
                if (!PageState.enabled) b.card6.setCardBackgroundColor(color)
                // Parallax: scroll the wide background proportionally to the pager offset
                val pagerOffset = b.scrollView.width * position + positionOffsetPixels
                val scaled =
                    ((b.scrollContent.width - b.viewPager.width) * pagerOffset).toFloat()
                b.scrollView.scrollTo(
                    (scaled / (b.viewPager.width.toFloat() * 4)).toInt(),
                    0
                )
            }

            override fun onPageSelected(position: Int) {
                if (!getInfoOpen2(this@MainActivity)) {
                    b.frameLayout1.setBackgroundColor(
                        ThemeColors.getInstance(this@MainActivity)
                            .adjustColor(pageColors[position], false)
                    )
                    if (isPortrait()) b.text8.text = pageNames[position]
                }
                if (!isPortrait()) b.text9?.text = pageNames[position]
                b.progressBar.indeterminateTintList = ColorStateList.valueOf(
                    pageColors[position]
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ActivityUtils.setCursorColor(b.editText, pageColors[position])
                    val cursorStart = b.editText.selectionStart
                    val cursorEnd = b.editText.selectionEnd
                    // Focus is cycled so the new cursor color takes effect, and the selection is
                    // saved beforehand and restored afterwards.
                    b.editText.clearFocus()
                    b.editText.requestFocus()
                    b.editText.setSelection(cursorStart, cursorEnd)
                    b.editText.highlightColor =
                        ThemeColors.getInstance(this@MainActivity).mixColors(
                            pageColors[position],
                            ThemeColors.getInstance(this@MainActivity).surfaceColor,
                            .65f,
                            false
                        )
                }
                if (!getInfoOpen2(this@MainActivity)) {
                    // hasBounced is read before it is cleared below, so a stored true suppresses
                    // the bounce for exactly one page selection.
                    if (!hasBounced) {
                        if (direction != 0) animateHint()
                        val peekAnimation = ValueAnimator
                            .ofInt(0, direction * DpUtil.toPx(1, 6).toInt())
                        peekAnimation.duration = resources
                            .getInteger(R.integer.bounce_dur).toLong()
                        peekAnimation.interpolator = DecelerateInterpolator()
                        // One reverse repeat makes the peek go out and come back, taking twice
                        // bounce_dur in total.
                        peekAnimation.repeatCount = 1
                        peekAnimation.repeatMode = ValueAnimator.REVERSE
                        peekAnimation.addUpdateListener(AngleUpdateListener(this@MainActivity))
                        peekAnimation.start()
                    }
                }
                hasBounced = false
                PageState.currentPage = position
                // The selected page is persisted here and read back in initializePreferences on
                // the next launch.
                sharedPrefs.edit()
                    .putInt(getString(R.string.pref_page_key), PageState.currentPage)
                    .apply()
            }
        })
    }

    private fun setupTabLayout() {
        TabLayoutMediator(
            b.tabLayout,
            b.viewPager,
            TabHandler.instance
        ).attach()
    }

    private fun initializePreferences() {
        // Each mode keeps its own cached input, seeded with the stored text or a default.
        editTextCache = mutableMapOf(
            SearchMode.FORMULA to sharedPrefs.getString(
                getString(R.string.pref_formula_input_key), "NaHCO3"
            ).toString(),
            SearchMode.NAME to sharedPrefs.getString(
                getString(R.string.pref_name_input_key), "Baking Soda"
            ).toString()
        )
        // Formula mode is used unless the mode preference holds false, including when it has never
        // been written.
        if (sharedPrefs.getBoolean(getString(R.string.pref_mode_key), true)) {
            setMode(SearchMode.FORMULA)
        } else setMode(SearchMode.NAME)
        PageState.enabled = true
        // The saved page is applied without smooth scrolling.
        PageState.currentPage = sharedPrefs.getInt(
            getString(R.string.pref_page_key), 0
        )
        b.viewPager.setCurrentItem(PageState.currentPage, false)
        b.text2.text = ActivityUtils.formatFormula(
            sharedPrefs.getString(
                getString(R.string.pref_header_formula_key), "NaHCO3"
            )!!
        )
        val headerName = sharedPrefs.getString(
            getString(R.string.pref_header_name_key), "Baking Soda"
        )
        // An explicitly stored empty string hides the view, while a missing key falls back to the
        // built-in default.
        if (headerName != "") b.text3.text = headerName else b.text3.visibility = View.GONE
        val headerDescription = sharedPrefs.getString(
            getString(R.string.pref_header_desc_key),
            "Sodium Bicarbonate is the monosodium salt of carbonic acid with " +
                    "alkalinizing and electrolyte replacement properties. Upon dissociation, " +
                    "sodium bicarbonate forms sodium and bicarbonate ions. Ion formation " +
                    "increases plasma bicarbonate and buffers excess hydrogen ion concentration," +
                    " resulting in raised blood pH."
        )
        if (headerDescription != "") b.text1.text = headerDescription
        else b.text1.visibility = View.GONE
        val headerImageData = sharedPrefs.getString(
            getString(R.string.pref_header_image_key),
            "iVBORw0KGgoAAAANSUhEUgAAADYAAAAlCAYAAAAJBxroAAAAAXNSR0IArs4c6QAAAARzQklUCAgICHwIZIgAAAGVSURBVFiF7Zc/S8NAGIefiKNQ6CAUoWNdKu5ugrq4hUIJSJeeIHRpu1TxC1iQpquQLsXBDmZ1EVxcuncxY79Bqauck9j8aWhiUky5Z7uXux/3vr+7lztQKBQKhSK7aHEWTUB6Y+UEtb5KJbYch4OYmgDbcRemyaHjxE7oh60kNvIfCXVMb7V8xyQ/n1O2LCYLsTLQbrdlr9eLVGkhhAzSSoJIjtmmiZTStRGACTCdTikUCrLf7/uK4UUIIQG5TIuAexfE3eObfHp5D5wbWuEgx2zTXLrGtm3Z7XYB6HQ66LrumiuEkJZlUa/XGQwGq7orc7WRL3iyv8PrxycAl0d57q9OXXqJ3jFd17XxeKwZhkGj0aBSqUhwOwRoEZIC0GbDqi/4fHuu3Zzt8mDs+ZKClLpis9nUAFksFuE3oSguuQhyDOD64nip3p/bagjSo+8dr0yuNvJdidmwGqq1se0+TbxVXqnTJcXGOqYSyxoqsayR6rdl8a+V1ON2VVJzzPu4XTcbexTXlti6HdxYxxQKhUKhyDLf0bx5fjh5lHwAAAAASUVORK5CYII="
        )
        // An empty stored string leaves imageView2 as it is and skips decoding.
        if (headerImageData != "") b.imageView2.setImageBitmap(
            ActivityUtils.decodeBitmap(headerImageData!!)
        )
    }

    private fun setupSpannerClick() {
        b.imageButton5.setOnClickListener(MainClickListener(this, 3))
    }

    private fun setupInputField() {
        b.editText.filters =
            arrayOf<InputFilter>(SearchInputFilter(this))
    }

    private fun setupClearButton() {
        b.imageButton9.setOnClickListener(MainClickListener(this, 4))
    }

    private fun setupNameKeyboard() {
        for (key in numberKeys) {
            key.setOnLongClickListener(NameKeyLongClickListener(this))
        }
    }

    private fun setupExampleCard() {
        b.imageButton6.setOnClickListener(MainClickListener(this, 5))
    }

    private fun setupLabels() {
        ActivityUtils.bindBackKey(
            b.backKey, {
                b.editText
            },
            InputSetterReference(this), busyState
        )
        b.frameLayout2.setOnClickListener(MainClickListener(this, 6))
        b.labelText1.text = AppStrings.labels.first
        b.labelText2.text = AppStrings.labels.second
        b.labelText3.text = AppStrings.labels.third
    }

    private fun setupButtonListeners() {
        b.labelButton1.setOnClickListener(MainClickListener(this, 7))
        b.labelButton2.setOnClickListener(MainClickListener(this, 8))
        b.actionButton1.setOnClickListener(MainClickListener(this, 9))
        b.actionButton2.setOnClickListener(MainClickListener(this, 1))
        b.imageView1.setOnClickListener(MainClickListener(this, 2))
    }

    private fun setupActivityResult() {
        // AndroidX allows registerForActivityResult only before the activity reaches STARTED; a
        // later call throws IllegalStateException.
        val transitionLauncher = registerForActivityResult(
            c_2(),
            TranslationFailureListener(this)
        )
        b.appButton14.setOnClickListener(
            TransitionClickListener(this, transitionLauncher)
        )
    }

    private fun setupPeekTap() {
        // appButton14 also carries the click listener from setupActivityResult, and each call here
        // creates fresh FloatRef holders.
        b.appButton14.setOnTouchListener(
            SwipeTouchListener(
                Ref.FloatRef(),
                Ref.FloatRef(),
                150,
                this
            )
        )
    }

    /**
     * The value is written through the preference delegate, so the lock persists beyond this
     * activity instance.
     */
    fun lockInput(locked: Boolean) {
        inputLocked = locked
    }

}
