/*
 * Runs the app's main screen, where a custom on-screen keyboard fills a search field that looks up
 * a compound by formula or by name, and a four-page pager shows the results below a header holding
 * the last compound. onCreate inflates the binding, resets the state flags, builds the key lists
 * and the page adapter, then attaches listeners in a fixed order and starts the intro tour on the
 * first launch. Each key press goes through keyClicked and setInput; the resulting text change
 * reaches a TextWatcher that styles formula text and calls updateKeysForInput, which decides which
 * keys are enabled, underlined or capitalised. Enter validates a formula and hands it to the
 * adapter's search, while animateKeyboard, animateInfo and animateModeSwitch move between the
 * keyboard, result, info-panel and mode states. Many flags live in the default SharedPreferences
 * through the delegates at the end of the file, and onPause writes the input, mode, page and
 * header back for the next onCreate.
 */
package com.map.brilavio

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.LayoutTransition
import android.content.DialogInterface
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Instrumentation
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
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
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.app.SharedElementCallback
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ads.AdUtils
import com.applovin.sdk.AppLovinSdk
import app.binding.MainBinding
import app.brilavio.ui.DpUtil
import app.brilavio.ui.TabHandler
import app.brilavio.ui.TranslationFailureListener
import app.ui.ActivityUtils
import app.ui.AnimationController
import app.ui.AnimationUpdateListener
import app.ui.AnimatorHelper
import app.ui.AppSettings
import app.ui.AppStrings
import app.ui.ChartFadeRunnable
import app.ui.ChemicalData
import app.ui.ClearIconUpdater
import app.ui.CompositionViewHolder
import app.ui.CornerRadiusAnimator
import app.ui.DeveloperOptionsClickListener
import app.ui.DialogClickListener
import app.ui.ElementViewHolder
import app.ui.FadeInRunnable
import app.ui.FeatureRadarViewHolder
import app.ui.FormulaHeaderObserver
import app.ui.IconState
import app.ui.HistoryItemJsonConverter
import app.ui.MainActivityRunnable
import app.ui.MainClickListener
import app.ui.MainDialogClickListener
import app.ui.MoleculeTableHolder
import app.ui.NameKeyLongClickListener
import app.ui.PageAdapter
import app.ui.PageRegistry
import app.ui.PageState
import app.ui.ProgressStep
import app.ui.PubChemManager
import app.ui.RotationUpdateListener
import app.ui.SearchInputFilter
import app.ui.SelectPair
import app.ui.SettingsDialogClickListener
import app.ui.SharedElementExitListener
import app.ui.SwipeTouchListener
import app.ui.TransitionClickListener
import app.ui.TranslationManager
import app.ui.promptTranslation
import app.ui.TransitionFlags
import app.ui.encodeToString
import app.ui.applySelection
import app.ui.diagonalRadius
import app.ui.findPageHolder
import app.ui.setArrowShown
import app.ui.showIntroText
import app.ui.startChartAnimation
import app.ui.viewHolderAt
import app.ui.itemView
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.applovin.mediation.ads.MaxAdView
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayoutMediator
import com.map.michael.chemistry.BuildConfig
import com.map.michael.chemistry.R
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.Circle
import com.takusemba.spotlight.shape.RoundedRectangle
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.properties.Delegates
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.random.Random
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Most state is either a lateinit field filled in onCreate or a Delegates.notNull flag that
 * onCreate assigns before its first read; reading either kind earlier throws, so code that runs
 * before those assignments must not touch them.
 */
class MainActivity : AppCompatActivity(), CoroutineScope {

    /**
     * Parent of every coroutine context this activity hands out; onCreate creates it before the
     * page adapter, because coroutineContext reads it each time a coroutine is launched on this
     * scope.
     */
    lateinit var job: Job

    lateinit var binding: MainBinding
    /**
     * Main-looper Handler that runs the delayed steps: the enter unlock, the loading step, chart
     * fades and the slide resets of the keyboard animation.
     */
    lateinit var animHandler: Handler
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Set first by setMode during initializePreferences; setMode checks whether it is initialised
     * to tell its first call, which has no previous mode to save, from a real switch.
     */
    lateinit var currentMode: SearchMode
    /**
     * Last text typed in each mode, so switching modes restores each mode's own input; filled from
     * preferences in initializePreferences, updated on each switch and written back in onPause.
     */
    lateinit var editTextCache: MutableMap<SearchMode, String>

    lateinit var pageAdapter: PageAdapter
    lateinit var pageState: PageState
    /**
     * The root's LayoutTransition, kept so code that sets layout6's transition to null around a
     * change can put the same object back afterwards.
     */
    lateinit var layoutTransition: LayoutTransition

    /**
     * The 26 letter keys in keyboard order; applyKeyboardLayout writes letter i of the chosen
     * layout onto key i, so this list and every layout array must keep the same length and order.
     */
    lateinit var alphaKeys: List<Button>
    /**
     * The ten digit keys; formula mode disables them while a symbol still waits for its second
     * letter.
     */
    lateinit var numberKeys: List<Button>
    lateinit var nameSpecialKeys: List<TextView>
    /**
     * setMode swaps these groups: formula mode shows formulaSpecialKeys and hides the space keys
     * and name punctuation, name mode does the reverse.
     */
    lateinit var formulaSpecialKeys: List<Button>
    lateinit var spaceKeys: List<View>

    /**
     * The shift key's two icons: updateShiftKey sets the on icon, the other branches of
     * updateKeysForInput the off icon.
     */
    lateinit var shiftOffIcon: Drawable
    lateinit var shiftOnIcon: Drawable

    /**
     * Indexed by page position 0 to 3, so each array holds one entry per pager page; pageColors
     * tints the title, card, cursor, progress bar and keyboard button as the pages change.
     */
    lateinit var pageNames: Array<String>
    lateinit var pageColors: Array<Int>
    lateinit var randIcons: Array<Int>

    /**
     * Set only by startIntroTour; introNext and introFinish use it and so assume the tour has been
     * started.
     */
    lateinit var spotlight: Spotlight
    /**
     * Created only in the free flavour; isFooterShown and onDestroy check isInitialized before
     * touching it.
     */
    lateinit var adUtils: AdUtils

    var skipNextBounce: Boolean by Delegates.notNull()
    val historyRepository = HistoryItemJsonConverter()
    var loadingHeader: Boolean by Delegates.notNull()
    var skipNextHeaderAnim: Boolean by Delegates.notNull()
    /**
     * True while the keyboard shows its shifted state: the shift key toggles it, any text change
     * clears it, and in name mode the cursor at the start or after a space sets it, which
     * capitalises each new word.
     */
    var kbShifted: Boolean by Delegates.notNull()
    var skipFirstEndRotation: Boolean by Delegates.notNull()
    var skipNextTextChange: Boolean by Delegates.notNull()
    var skipNextSpanChange: Boolean by Delegates.notNull()
    var inputHadText: Boolean by Delegates.notNull()

    /**
     * Passed with the back key to ActivityUtils.bindBackKey and cleared when the mode switch ends;
     * the busy delegate reads it as false while it holds no value.
     */
    val busyState = MutableLiveData(false)

    /**
     * Serves as the enter lock that isEnterLocked reports; animateEnter sets it and
     * setLoading(false) clears it.
     */
    var enterAnimating: Boolean by Delegates.notNull()
    var skipHaptic: Boolean by Delegates.notNull()
    /**
     * The intro preference defaults to true, so introFinished stays false until introFinish has
     * written false to it on an earlier run.
     */
    var introFinished: Boolean by Delegates.notNull()

    private var isGNav: Boolean by Delegates.notNull()
    /**
     * A smallest width of 600 dp or more counts as a large screen, which picks the larger
     * auto-size ranges for the example cards in setMode.
     */
    private var isTablet: Boolean by Delegates.notNull()

    var layoutMode: Int = 3
    // The compound picked at random, set by ResultObserver (formula) and TranslationStatusObserver
    // (name) for the typing animation
    var currentInput: String = ""
    var pagerReady = false

    /**
     * While true, page scrolls and selections leave the portrait title and the bar colour alone
     * because the info panel's label sits there, and no bounce runs; animateInfo sets and clears
     * it.
     */
    private var infoOpen: Boolean by Delegates.notNull()

    /**
     * Eight indices from 0 to 9, drawn once per activity instance: 0 to 3 pick the formula
     * examples and 4 to 7 the name examples, so each group in ChemicalData must hold at least ten
     * entries and the examples stay the same across mode switches until the activity is recreated.
     */
    val exampleIndices = Array(8) { Random.nextInt(0, 10) }

    // Letter order of each supported keyboard layout
    val keyboardLayouts = mapOf(
        "QWERTY" to arrayOf(
            "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P",
                            "A", "S", "D", "F", "G", "H", "J", "K", "L",
                                       "Z", "X", "C", "V", "B", "N", "M"
        ),
        "QWERTZ" to arrayOf(
            "Q", "W", "E", "R", "T", "Z", "U", "I", "O", "P",
                            "A", "S", "D", "F", "G", "H", "J", "K", "L",
                                       "Y", "X", "C", "V", "B", "N", "M"
        ),
        "AZERTY" to arrayOf(
            "A", "Z", "E", "R", "T", "Y", "U", "I", "O", "P",
                            "Q", "S", "D", "F", "G", "H", "J", "K", "L",
                                       "W", "X", "C", "V", "B", "N", "M"
        ),
        "QZERTY" to arrayOf(
            "Q", "Z", "E", "R", "T", "Y", "U", "I", "O", "P",
                            "A", "S", "D", "F", "G", "H", "J", "K", "L",
                                       "W", "X", "C", "V", "B", "N", "M"
        )
    )

    // Spins the icon and swaps it halfway through, or swaps it at once when it is already spinning
    fun updateIcon(hasInput: Boolean) {
        // IconState.animating must hold a value for the !! read, which onCreate gives it; a spin
        // already running or an animator scale of 0 sends the call to the instant swap below.
        if (!IconState.animating.value!! && !shouldSkipAnimation()) {
            // Set before the rotation starts, so a call during the spin swaps at once instead of
            // starting a second turn on top of this one.
            IconState.animating.value = true
            val duration = resources.getInteger(R.integer.icon_anim_dur).toLong()
            // rotationBy adds a full 360° to the current angle, so the icon ends facing the way it
            // started; RotationUpdateListener follows each frame.
            binding.iconButton.animate().rotationBy(360f).setUpdateListener(RotationUpdateListener)
                .setInterpolator(AccelerateDecelerateInterpolator()).setDuration(duration).start()
            // Posted at half the spin, e.g. 150 ms into a 300 ms turn; hasInput is captured now,
            // so the icon chosen matches the field at call time.
            Handler(mainLooper).postDelayed(ClearIconUpdater(this, hasInput), duration / 2)
        } else {
            // Clears the flag so a later call may spin again.
            setIconAnimating(false)
            val button = binding.iconButton
            // The clear icon while the field has text, the examples icon while it is empty; the
            // content description follows so accessibility services announce the right action.
            val icon = if (hasInput) {
                binding.iconButton.contentDescription = "Clear"
                R.drawable.ic_clear
            } else {
                binding.iconButton.contentDescription = "Examples"
                R.drawable.ic_info
            }
            button.setImageResource(icon)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated and set first, since every later step reaches its views
        // through it.
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this)
        animHandler = Handler(mainLooper)
        // The scope's job must exist before the page adapter, which launches on this scope
        job = SupervisorJob()
        // Gives the root a LayoutTransition when the layout declares none, so layoutTransition is
        // never null for the code that disables and restores it.
        if (binding.root.layoutTransition == null) binding.root.layoutTransition = LayoutTransition()
        layoutTransition = binding.root.layoutTransition
        pubChemMan = PubChemManager.getSingleton(this)
        isTablet = resources.configuration.smallestScreenWidthDp >= 600
        isGNav = false
        infoOpen = false
        kbShifted = false
        keyboardVisible = true
        skipNextBounce = false
        loadingHeader = false
        skipNextHeaderAnim = false
        skipFirstEndRotation = false
        skipNextTextChange = false
        skipNextSpanChange = false
        inputHadText = false
        enterAnimating = false
        skipHaptic = false
        // On a first launch the preference is still at its default of true, so introFinished
        // starts false and startIntroTour runs at the end of this method.
        introFinished = !sharedPrefs.getBoolean("intro", true)
        // Both shared flags must hold a value before updateIcon, animateInfo and keyClicked read
        // them with !!; they live outside the activity, so a true left behind would also block
        // those animations.
        IconState.animating.value = false
        PageState.animating.value = false
        // The skip flags live in the preferences, so a run that ended halfway leaves none set
        setCardShown(false)
        setHeaderShown(false)
        setPageShown(false)
        // Clears the stored input lock, which keyClicked sets in preferences once a search starts.
        lockInput(false)
        // Must run before the adapter and the listeners: setMode, called from
        // initializePreferences, reads the key lists, and the page callbacks read pageNames and
        // pageColors.
        initLists()
        // Builds the four pages; on the first run after the algorithm update the adapter shows
        // the one-time reset4 notice and clears the old history
        pageAdapter = PageAdapter(this, binding.viewPager)
        binding.viewPager.adapter = pageAdapter
        // Listeners are attached after the adapter exists, because initializePreferences moves the
        // pager to the saved page and fills the field through setMode.
        setUpListeners()
        binding.tabLayout.alpha = 1f
        pageAdapter.pageLiveData.observe(this, FormulaHeaderObserver(1, this))
        // After a recreate the pages show the last calculation again once loading has ended
        if (savedInstanceState != null) PageState.pageLiveData.observe(this, InitialPageObserver(this))
        // Posted, so it runs on the main looper after onCreate has returned.
        animHandler.post(OffscreenPageLimitRunnable(this))
        // Starts the tour on the first launch, and again whenever the intro preference is set back
        // to true.
        if (sharedPrefs.getBoolean("intro", true)) startIntroTour()
        // The screens rely on animations: scales set off their default get the notice and a way to reset them
        val scales = listOf(android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, android.provider.Settings.Global.TRANSITION_ANIMATION_SCALE,
            android.provider.Settings.Global.WINDOW_ANIMATION_SCALE).map { android.provider.Settings.Global.getFloat(contentResolver, it, 1f) }
        // Any of the three scales away from 1, e.g. 0.5 or 0, brings up the dialog; all three
        // current values go to DeveloperOptionsClickListener.
        if (scales.any { it != 1f }) MaterialAlertDialogBuilder(this, R.style.DialogStyle).apply {
            setMessage(AppStrings.strings.animationScaleNotice)
            setPositiveButton(AppStrings.strings.resetAnimationScale, DeveloperOptionsClickListener(this@MainActivity, scales[0], scales[1], scales[2]))
            show()
        }
        // The free build shows the banner at the foot of the screen once the ad SDK is ready
        if (BuildConfig.FLAVOR == "free") {
            adUtils = AdUtils(binding.root)
            AppLovinSdk.getInstance(this).initializeSdk(TranslationFailureListener(adUtils))
        }
    }

    fun isLandscape() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    fun isPortrait() = !isLandscape()
    fun isLargeScreen() = isTablet

    // A key press brings the cursor back that the random-compound animation hid
    fun showHint(shown: Boolean) {
        binding.editText.isCursorVisible = !shown
    }

    // Enter stays locked from its press until MainActivityRunnable(0) ends the loading
    val isEnterLocked get() = enterAnimating
    /**
     * Locks (true) or unlocks the enter key; keyClicked locks it on each accepted enter press.
     */
    fun animateEnter(locked: Boolean) {
        enterAnimating = locked
    }

    /**
     * Records the loading state; when loading ends the enter lock is released too, so the key is
     * usable again whatever the search's outcome.
     */
    fun setLoading(loading: Boolean) {
        loadingHeader = loading
        if (!loading) enterAnimating = false
    }

    // Applies changed settings: the key labels of the chosen layout and the mode's keys
    fun refreshLayout() {
        applyKeyboardLayout()
        setMode(currentMode)
    }

    /**
     * Empty input is ignored; otherwise the adapter searches in the current mode, with rand passed
     * through unchanged.
     */
    fun processInput(input: String, rand: Boolean) {
        if (input.isNotEmpty()) pageAdapter.search(input, currentMode, rand)
    }

    fun onLoadingChanged(loading: Boolean) {
        // INVISIBLE rather than GONE keeps the bar's space, so the layout does not shift when
        // loading starts or stops.
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.INVISIBLE
    }

    fun onTranslatedChanged(translated: Boolean?) {
        // Only a true value refreshes the screen; false and null leave it as it is.
        if (translated != true) return
        // Rebinds every page so its views pick up the translated strings.
        pageAdapter.notifyDataSetChanged()
        // The labels outside the pages take the new texts too
        b.labelText1.text = AppStrings.labels.first
        b.labelText2.text = AppStrings.labels.second
        b.labelText3.text = AppStrings.labels.third
        b.text7.text = if (currentMode == SearchMode.NAME) AppStrings.strings.nameMode else AppStrings.strings.formulaMode
    }

    // The mode step's end marks the tour's own part as seen; the tour goes on to its last step
    fun finishIntro() { introFinished = true }



    /**
     * These delegates read and write the default preferences on every access; hasBounced defaults
     * to true, which keeps the very first page selection from bouncing.
     */
    var hasBounced by appBooleanPref(PREF_HAS_BOUNCED, true)
    /**
     * Set by lockInput; true from an accepted enter press, and onCreate clears any lock left by a
     * run that ended mid-search.
     */
    var inputLocked by appBooleanPref(PREF_INPUT_DISABLED, false)
    /**
     * Stored under the animation-finished key; introFinish sets it and isAnimating reads it.
     */
    var animating by appBooleanPref(PREF_ANIMATION_FINISHED, false)
    private val darkModePref by appBooleanPref(PREF_IS_DARK_MODE, null)
    private val busy by appBooleanLive(busyState)
    /**
     * A one-shot skip for the text watcher: setCardShown(true) sets it before setInput clears the
     * field, the watcher clears it again on the next change and returns, so the clear is ignored
     * and the following append is processed.
     */
    var autoTranslateDelegate by appBooleanPref(PREF_AUTO_TRANSLATE, true)
    /**
     * A one-shot skip for the span watcher: setHeaderShown(true) sets it in setInput, and the next
     * move of the selection start clears it and returns without updating the keys.
     */
    var headerVisibleProperty by appBooleanPref(PREF_HEADER_DISPLAYED, null)
    /**
     * Records whether the icon already shows the clear symbol, so further typing into a non-empty
     * field does not spin it again; reset to false when the field empties.
     */
    private var autoSizing by appBooleanPref(PREF_TEXT_SIZING, false)
    /**
     * Defaults to true; key presses and the keyboard button vibrate only while it is set.
     */
    var hapticEnabled by appBooleanPref(PREF_VIBRATORY_FEEDBACK, true)
    private val animatingDelegate by appBooleanPref(PREF_ANIMATION_ACTIVE, false)
    private val headerDesc by appStringPref(PREF_HEADER_DESC)
    private val headerFormula by appStringPref(PREF_HEADER_FORMULA)
    private val headerImage by appStringPref(PREF_HEADER_IMAGE)
    private var counter = 0

    // --- Setup Methods ---

    /**
     * Orchestrates listeners by delegating to specialized setup functions.
     */
    fun setUpListeners() {
        setupInputListener()
        setupSearchIcon()
        // Registered before initializePreferences moves the pager, so a move to a saved page other
        // than the first already goes through onPageSelected and gets its title and colours.
        setupViewPagerCallback()
        setupTabLayout()
        // Runs after the text and span watchers are attached, so the text restored through setMode
        // gets its styling and key state; the input filter is added only afterwards, so that
        // restored text is not passed through it.
        initializePreferences()
        setupSpannerClick()
        setupInputField()
        setupClearButton()
        // Needs numberKeys, which initLists filled before setUpListeners ran.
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

            // Runs on every edit, including those made by setInput, which this method itself calls
            // when it rewrites characters.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Consumes the one-shot skip described at autoTranslateDelegate, so the text
                // change caused by setInput's clear does nothing here.
                if (autoTranslateDelegate) {
                    setCardShown(false)
                    return
                }
                if (currentMode == SearchMode.FORMULA) {
                    // Dots, square or curly brackets and ASCII hyphens are rewritten (dot to
                    // bullet, brackets to parentheses, hyphen to the minus sign) and handed to
                    // setInput. The method returns before any span is set.
                    if ("[\\[{\\]}\\-.]".toRegex().containsMatchIn(b.editText.text!!)) {
                        var text = b.editText.text!!.toString()
                        text = text.replace(".", "•")
                        text = text.replace("[\\[{]".toRegex(), "(")
                        text = text.replace("[]}]".toRegex(), ")")
                        text = text.replace("-", "−")
                        // setInput clears and appends, which runs this watcher again on text free
                        // of these characters, so the nested run does the styling and the key
                        // update; e.g. "CuSO4.5H2O" comes back as "CuSO4•5H2O".
                        setInput(text, false)
                        return
                    }
                    val text = b.editText.text
                    if (text != null) {
                        // Old size and position spans are removed first so every edit restyles the
                        // whole text from scratch.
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
                        // Matching runs on a copy with a bullet in front; tracker maps each match
                        // back to text offsets by adding lengths, which holds only while the
                        // matches cover the string from its start with no gaps.
                        val result =
                            ActivityUtils.formulaTokens.findAll("•$text")
                                .map { it.value }.toList()
                        // Offset by the leading bullet prepended before matching
                        var tracker = -1
                        for (m in result) {
                            // A match starting with a digit is a count, shrunk to 64 % and lowered
                            // as a subscript.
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
                                // A match starting with + or the minus sign is a charge, raised as
                                // a superscript and shrunk the same way.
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
                            // Advances by the match length whether or not the match was styled,
                            // keeping tracker in step with the text.
                            tracker += m.length
                        }
                    }
                }
                // Any edit drops shift; updateKeysForInput then recomputes the keys from the
                // character before the cursor.
                kbShifted = false
                updateKeysForInput(false, b.editText.selectionStart)
                if (s!!.isNotEmpty()) {
                    // The icon spins to the clear symbol only on the change from empty to text,
                    // which autoSizing records.
                    if (!autoSizing) {
                        updateIcon(true)
                        autoSizing = true
                    }
                    // Formula text gets the larger size, 22 sp or 24 sp in landscape; names and
                    // the empty field get 18 sp or 20 sp.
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
                    // The field is now empty: spin back to the examples icon and reset the record.
                    updateIcon(false)
                    autoSizing = false
                }
            }
        })
    }

    private fun setupSearchIcon() {
        val outValue = TypedValue()
        // Resolved once; its resourceId is the theme's selectable background, set on the back key
        // when it becomes active.
        theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        // Listens to selection spans rather than text, so it reports cursor moves, which the
        // TextWatcher does not see.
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
                // The cursor start moved: in name mode shift turns on at the start of the field or
                // after a space, e.g. "Baking |" gives true and "Bak|ing" false.
                if (what == Selection.SELECTION_START) {
                    if (headerVisibleProperty) {
                        setHeaderShown(false)
                        return
                    }
                    if (currentMode == SearchMode.NAME) {
                        kbShifted = nstart == 0 || b.editText.text!![nstart - 1] == ' '
                    }
                    updateKeysForInput(false, nstart)
                    return
                }
                if (what == Selection.SELECTION_END) {
                    // Back key is highlighted while the cursor is not at the start
                    if (nend > 0) {
                        // A null background marks the inactive state, so the tint and ripple are
                        // applied once rather than on every cursor move.
                        if (b.backKey.background == null) {
                            b.backKey.setColorFilter(
                                AppSettings.getInstance(this@MainActivity).accentColor
                            )
                            b.backKey.setBackgroundResource(outValue.resourceId)
                        }
                        return
                    }
                    // Deactivates only if the key still carries the accent filter; the comparison
                    // builds a filter with SRC_ATOP, the mode ImageView.setColorFilter(int)
                    // applies.
                    if (nend == 0 &&
                        b.backKey.colorFilter ==
                        PorterDuffColorFilter(
                            AppSettings.getInstance(this@MainActivity).accentColor,
                            PorterDuff.Mode.SRC_ATOP
                        )
                    ) {
                        b.backKey.setColorFilter(
                            AppSettings.getInstance(this@MainActivity).iconColor
                        )
                        b.backKey.background = null
                    }
                    return
                }
            }
        }
        // The inclusive flags let the span stretch over text inserted at either end, so it keeps
        // covering the whole field as the user types.
        b.editText.doOnLayout { _ ->
            b.editText.text!!.setSpan(
                sw, 0, b.editText.text!!.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }

    private fun setupViewPagerCallback() {
        // Shared by both callbacks: the last scroll direction, 1 forward or -1 back, which
        // onPageSelected uses for the bounce; 0 until the first scroll.
        var direction = 0
        b.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // PageState.currentPage still holds the page the swipe started from, because
                // onPageSelected updates it only at its end.
                direction = if (PageState.currentPage <= position) 1 else -1
                // The neighbour the colour blends toward; on page 3 moving forward, (3 + 1) % 4
                // wraps to 0.
                val nextPage = (PageState.currentPage + direction) % 4
                val color = AppSettings.getInstance(this@MainActivity).pageTransitionColor(
                    pageColors[PageState.currentPage], pageColors[nextPage],
                    positionOffset, false, direction
                )
                // The portrait title is left alone while the info panel owns it; the landscape
                // title is a nullable binding view, present only in some layouts.
                if (!infoOpen &&
                    isPortrait()
                ) b.text8.setTextColor(color)
                if (!isPortrait()) b.text9?.setTextColor(color)
                b.cardBackground.setCardBackgroundColor(color)
                b.imageView1.setColorFilter(color)
                // With the keyboard hidden, PageState.enabled is false and card6 follows the page
                // colour too.
                if (!PageState.enabled) b.card6.setCardBackgroundColor(color)
                // Parallax: scroll the wide background proportionally to the pager offset
                val pagerOffset = b.scrollView.width * position + positionOffsetPixels
                // Example: with the scroll view and pager both W wide and the content 2W wide,
                // page 2 at offset 0 gives pagerOffset 2W, scaled W × 2W, and a scroll of 2W² / 4W
                // = W / 2.
                val scaled =
                    ((b.scrollContent.width - b.viewPager.width) * pagerOffset).toFloat()
                b.scrollView.scrollTo(
                    (scaled / (b.viewPager.width.toFloat() * 4)).toInt(),
                    0
                )
            }

            override fun onPageSelected(position: Int) {
                if (!infoOpen) {
                    // adjustColor derives the bar colour from the page colour; left as it is while
                    // the info panel is open, which sets its own.
                    b.frameLayout1.setBackgroundColor(
                        AppSettings.getInstance(this@MainActivity)
                            .adjustColor(pageColors[position], false)
                    )
                    if (isPortrait()) b.text8.text = pageNames[position]
                }
                if (!isPortrait()) b.text9?.text = pageNames[position]
                b.progressBar.indeterminateTintList = ColorStateList.valueOf(
                    pageColors[position]
                )
                // The cursor colour is set from API 29 on; older versions keep the default cursor
                // and highlight.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ActivityUtils.setCursorColor(b.editText, pageColors[position])
                    val cursorStart = b.editText.selectionStart
                    val cursorEnd = b.editText.selectionEnd
                    // Focus is dropped and regained after the colour change, and the selection
                    // read beforehand is set back afterwards so the cursor stays where it was.
                    b.editText.clearFocus()
                    b.editText.requestFocus()
                    b.editText.setSelection(cursorStart, cursorEnd)
                    // The selection highlight is the page colour mixed with the surface colour at
                    // 0.65.
                    b.editText.highlightColor =
                        AppSettings.getInstance(this@MainActivity).mixColors(
                            pageColors[position],
                            AppSettings.getInstance(this@MainActivity).surfaceColor,
                            .65f,
                            false
                        )
                }
                if (!infoOpen) {
                    // The bounce runs only while hasBounced is false; every selection sets it
                    // false below, so setting it true elsewhere suppresses just the next bounce.
                    if (!hasBounced) {
                        if (direction != 0) animateHint()
                        val peekAnimation = ValueAnimator
                            .ofInt(0, direction * DpUtil.toPx(1, 6).toInt())
                        peekAnimation.duration = resources
                            .getInteger(R.integer.bounce_dur).toLong()
                        peekAnimation.interpolator = DecelerateInterpolator()
                        peekAnimation.repeatCount = 1
                        peekAnimation.repeatMode = ValueAnimator.REVERSE
                        peekAnimation.addUpdateListener(AnimationUpdateListener(this@MainActivity))
                        peekAnimation.start()
                    }
                }
                hasBounced = false
                // Kept both in PageState, for the scroll callback and the keyboard animation, and
                // in preferences, so the pager reopens on this page.
                PageState.currentPage = position
                sharedPrefs.edit()
                    .putInt(getString(R.string.pref_page_key), PageState.currentPage)
                    .apply()
            }
        })
    }

    private fun setupTabLayout() {
        // The tabs follow the pager's adapter, so this needs binding.viewPager.adapter set, which
        // onCreate does before setUpListeners.
        TabLayoutMediator(
            b.tabLayout,
            b.viewPager,
            TabHandler.handler0
        ).attach()
    }

    private fun initializePreferences() {
        // Defaults are a sample compound, so a first launch shows one in each mode.
        editTextCache = mutableMapOf(
            SearchMode.FORMULA to sharedPrefs.getString(
                getString(R.string.pref_formula_input_key), "NaHCO3"
            ).toString(),
            SearchMode.NAME to sharedPrefs.getString(
                getString(R.string.pref_name_input_key), "Baking Soda"
            ).toString()
        )
        // The mode preference stores true for formula mode and defaults to it.
        if (sharedPrefs.getBoolean(getString(R.string.pref_mode_key), true)) {
            setMode(SearchMode.FORMULA)
        } else setMode(SearchMode.NAME)
        // PageState.enabled true means the keyboard is up; animateKeyboard sets it and
        // onBackPressed reads it.
        PageState.enabled = true
        PageState.currentPage = sharedPrefs.getInt(
            getString(R.string.pref_page_key), 0
        )
        // Without smooth scrolling, so the pager opens directly on the saved page.
        b.viewPager.setCurrentItem(PageState.currentPage, false)
        // The header defaults to the same sample compound; formatFormula turns the stored plain
        // text into its display form.
        b.text2.text = ActivityUtils.formatFormula(
            sharedPrefs.getString(
                getString(R.string.pref_header_formula_key), "NaHCO3"
            )!!
        )
        val headerName = sharedPrefs.getString(
            getString(R.string.pref_header_name_key), "Baking Soda"
        )
        // An empty stored name hides the view; onPause stores whatever the header shows, so a
        // hidden name stays hidden.
        if (headerName != "") b.text3.text = headerName else b.text3.visibility = View.GONE
        val headerDescription = sharedPrefs.getString(
            getString(R.string.pref_header_desc_key),
            "Sodium Bicarbonate is the monosodium salt of carbonic acid with " +
                    "alkalinizing and electrolyte replacement properties. Upon dissociation, " +
                    "sodium bicarbonate forms sodium and bicarbonate ions. Ion formation " +
                    "increases plasma bicarbonate and buffers excess hydrogen ion concentration," +
                    " resulting in raised blood pH."
        )
        // The description follows the same rule: an empty string hides it.
        if (headerDescription != "") b.text1.text = headerDescription
        else b.text1.visibility = View.GONE
        // The default is an encoded image string; onPause writes an empty string when no image is
        // shown.
        val headerImageData = sharedPrefs.getString(
            getString(R.string.pref_header_image_key),
            "iVBORw0KGgoAAAANSUhEUgAAADYAAAAlCAYAAAAJBxroAAAAAXNSR0IArs4c6QAAAARzQklUCAgICHwIZIgAAAGVSURBVFiF7Zc/S8NAGIefiKNQ6CAUoWNdKu5ugrq4hUIJSJeeIHRpu1TxC1iQpquQLsXBDmZ1EVxcuncxY79Bqauck9j8aWhiUky5Z7uXux/3vr+7lztQKBQKhSK7aHEWTUB6Y+UEtb5KJbYch4OYmgDbcRemyaHjxE7oh60kNvIfCXVMb7V8xyQ/n1O2LCYLsTLQbrdlr9eLVGkhhAzSSoJIjtmmiZTStRGACTCdTikUCrLf7/uK4UUIIQG5TIuAexfE3eObfHp5D5wbWuEgx2zTXLrGtm3Z7XYB6HQ66LrumiuEkJZlUa/XGQwGq7orc7WRL3iyv8PrxycAl0d57q9OXXqJ3jFd17XxeKwZhkGj0aBSqUhwOwRoEZIC0GbDqi/4fHuu3Zzt8mDs+ZKClLpis9nUAFksFuE3oSguuQhyDOD64nip3p/bagjSo+8dr0yuNvJdidmwGqq1se0+TbxVXqnTJcXGOqYSyxoqsayR6rdl8a+V1ON2VVJzzPu4XTcbexTXlti6HdxYxxQKhUKhyDLf0bx5fjh5lHwAAAAASUVORK5CYII="
        )
        // An empty string skips decoding and leaves the image view as it is.
        if (headerImageData != "") b.imageView2.setImageBitmap(
            ActivityUtils.decodeBitmap(headerImageData!!)
        )
    }

    private fun setupSpannerClick() {
        // Each MainClickListener gets an action number telling it which button it serves: 3 here,
        // 4 the clear button, 5 the example card, and 1, 2 and 6 to 9 the buttons below.
        b.imageButton5.setOnClickListener(MainClickListener(this, 3))
    }

    private fun setupInputField() {
        // Assigning the array replaces any filters from the layout with SearchInputFilter alone.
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
        // The field is passed through a lambda, so it is looked up at each use rather than
        // captured once.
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
        // Registered from onCreate, as the result API requires registration before the activity is
        // started; the launcher is handed to the click target's listener.
        val transitionLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            TranslationFailureListener(this)
        )
        b.clickTarget.setOnClickListener(
            TransitionClickListener(this, transitionLauncher)
        )
    }

    private fun setupPeekTap() {
        // clickTarget also carries the click listener from setupActivityResult, and each call here
        // creates fresh FloatRef holders.
        b.clickTarget.setOnTouchListener(
            SwipeTouchListener(
                Ref.FloatRef(),
                Ref.FloatRef(),
                this
            )
        )
    }

    fun lockInput(locked: Boolean) {
        // Kept in preferences, so the lock outlives the activity until onCreate clears it.
        inputLocked = locked
    }




    fun setMode(mode: SearchMode) {
        // Only a real switch has an old mode whose text must be cached; the first call comes from
        // initializePreferences.
        if (::currentMode.isInitialized) {
            // Remember the text typed in the mode being left
            with(binding) {
                when (currentMode) {
                    SearchMode.NAME -> {
                        editTextCache[SearchMode.NAME] = inputField.text.toString()
                    }
                    SearchMode.FORMULA -> editTextCache[SearchMode.FORMULA] = inputField.text.toString()
                }
            }
        } else {
            // On the first call an empty cached text greys image1 and removes its background.
            if (editTextCache[mode]!!.isEmpty()) {
                binding.image1.setColorFilter(AppSettings.getInstance(this).disabledColor)
                binding.image1.background = null
            }

            // The toggle icon shows the mode that can be switched to
            when (mode) {
                SearchMode.NAME -> {
                    // currentMode is set to the other mode here and overwritten with mode just
                    // below; what lasts is the toggle icon and its margins, 48 dp for the formula
                    // icon and 24 dp for the name icon.
                    currentMode = SearchMode.FORMULA
                    binding.modeToggleIcon.setImageResource(R.drawable.ic_formula_mode)
                    val params = binding.modeToggleIcon.layoutParams as FrameLayout.LayoutParams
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

        // Written at once, as well as again in onPause.
        sharedPrefs.edit().putBoolean(
            getString(R.string.pref_mode_key), currentMode == SearchMode.FORMULA
        ).apply()

        with(binding) {
            when (mode) {
                SearchMode.FORMULA -> {
                    // Formula mode: no space keys, and formula symbols in place of the name
                    // punctuation.
                    spaceKeys.forEach { it.visibility = View.INVISIBLE }
                    formulaSpecialKeys.forEach { it.isVisible = true }
                    nameSpecialKeys.forEach { it.isVisible = false }

                    alphaKeys.forEach { button ->
                        when {
                            // In formula mode J and any key whose label holds q stay disabled, and
                            // the X key reads "Xe", so a press inserts both letters since
                            // keyClicked inserts the key's label.
                            button == binding.btnJ -> {
                                button.isEnabled = false
                                button.setTextColor(AppSettings.getInstance(this@MainActivity).disabledColor)
                            }
                            button == binding.btnX -> {
                                button.text = "Xe"
                                button.isEnabled = true
                                button.setTextColor(AppSettings.getInstance(this@MainActivity).enabledColor)
                            }
                            button.text.contains('q', true) -> {
                                button.isEnabled = false
                                button.setTextColor(AppSettings.getInstance(this@MainActivity).disabledColor)
                            }
                            else -> {
                                button.isEnabled = true
                                button.setTextColor(AppSettings.getInstance(this@MainActivity).enabledColor)
                            }
                        }
                        // Labels are capitalised and lose any underline flag that
                        // updateKeysForInput set.
                        if (!button.text[0].isUpperCase()) {
                            button.text = ActivityUtils.capitalizeFirst(button.text.toString())
                            button.paintFlags = Paint.ANTI_ALIAS_FLAG
                        }
                    }
                    inputField.hint = AppStrings.strings.enterFormulaPrompt

                    if (isAdsEnabled()) {
                        if (editTextCache[SearchMode.FORMULA] == "")
                            setInfoOpen(false)
                    }

                    // Filling the field runs the text watcher, which styles the text and updates
                    // the keys for the restored cursor.
                    setInput(editTextCache[SearchMode.FORMULA] ?: "", false)

                    text7.text = AppStrings.strings.formulaMode
                    imageView5.setImageResource(R.drawable.ic_formula_mode)
                    imageView5.layoutParams.height = DpUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f).toInt()
                    imageView5.layoutParams.width = DpUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f).toInt()

                    for (cardText in listOf(cardText3, cardText4, cardText1, cardText2)) {
                        cardText.setTypeface(cardText3.typeface, Typeface.BOLD)
                    }
                    cardText3.setLines(1)
                    cardText4.setLines(1)
                    cardText1.setLines(1)
                    cardText2.setLines(2)
                    // Formula mode shows example formulas, translated for display, while each card tag
                    // keeps the untranslated entry. Text and card numbers differ: cardText3/card4
                    // take row 0, cardText4/card5 row 1, cardText1/card2 row 3 and cardText2/card3
                    // row 2.
                    val data = ChemicalData.formulaGroups
                    // Step 1 sp: 18 to 24 sp on large screens, 14 to 20 sp otherwise.
                    if (isLargeScreen()) {
                        listOf(cardText3, cardText4, cardText1, cardText2).forEach {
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
                    cardText3.text = ActivityUtils.translate(data[0][exampleIndices[0]], this@MainActivity)
                    card4.tag = data[0][exampleIndices[0]]
                    cardText4.text = ActivityUtils.translate(data[1][exampleIndices[1]], this@MainActivity)
                    card5.tag = data[1][exampleIndices[1]]
                    cardText1.text = ActivityUtils.translate(data[3][exampleIndices[2]], this@MainActivity)
                    card2.tag = data[3][exampleIndices[2]]
                    cardText2.text = ActivityUtils.translate(data[2][exampleIndices[3]], this@MainActivity)
                    card3.tag = data[2][exampleIndices[3]]
                }
                SearchMode.NAME -> {
                    // Name mode: formula symbols hidden, name punctuation and the space keys
                    // shown.
                    formulaSpecialKeys.forEach { it.visibility = View.INVISIBLE }
                    nameSpecialKeys.forEach { it.isVisible = true }
                    spaceKeys.forEach { it.isVisible = true }

                    // Every letter is enabled again, J and q included, and X returns to a single
                    // letter; case is left to updateKeysForInput, which the text watcher calls.
                    alphaKeys.forEach { button ->
                        when {
                            button == binding.btnX -> {
                                button.text = "X"
                                button.isEnabled = true
                                button.setTextColor(AppSettings.getInstance(this@MainActivity).enabledColor)
                            }
                            else -> {
                                button.isEnabled = true
                                button.setTextColor(AppSettings.getInstance(this@MainActivity).enabledColor)
                            }
                        }
                    }
                    inputField.hint = AppStrings.strings.enterNamePrompt

                    if (isAdsEnabled()) {
                        if (editTextCache[SearchMode.NAME] == "")
                            setInfoOpen(false)
                    }

                    setInput(editTextCache[SearchMode.NAME] ?: "", false)

                    text7.text = AppStrings.strings.nameMode
                    imageView5.setImageResource(R.drawable.ic_name_mode)
                    imageView5.layoutParams.height = DpUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f).toInt()
                    imageView5.layoutParams.width = DpUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f).toInt()

                    for (cardText in listOf(cardText3, cardText4, cardText1, cardText2)) {
                        // Names are shown in italic, formulas in bold.
                        cardText.setTypeface(cardText3.typeface, Typeface.ITALIC)
                    }
                    cardText3.setLines(2)
                    cardText4.setLines(1)
                    cardText1.setLines(3)
                    cardText2.setLines(1)

                    // Name mode shows names as stored, with no translation. The rows are
                    // swapped against formula mode: cardText3/card4 take row 1 and cardText4/card5
                    // row 0.
                    val data = ChemicalData.nameGroups
                    // A smaller range for names: 16 to 22 sp on large screens, 12 to 18 sp
                    // otherwise.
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
                    cardText3.text = data[1][exampleIndices[4]]
                    card4.tag = data[1][exampleIndices[4]]
                    cardText4.text = data[0][exampleIndices[5]]
                    card5.tag = data[0][exampleIndices[5]]
                    cardText1.text = data[3][exampleIndices[6]]
                    card2.tag = data[3][exampleIndices[6]]
                    cardText2.text = data[2][exampleIndices[7]]
                    card3.tag = data[2][exampleIndices[7]]
                }
            }
        }
    }



    var currentPage = 0
    lateinit var pubChemMan: PubChemManager

    @JvmName("openInfo") fun setInfoOpen(value: Boolean) { adsEnabled = value }
    /**
     * Sets the record read by the text watcher before it spins the icon; showing a history entry
     * sets it so the incoming text does not spin the icon.
     */
    fun setPageShown(value: Boolean) { autoSizing = value }
    fun setTextShown(value: Boolean) { hapticEnabled = value }
    /**
     * Arms the span watcher's one-shot skip described at headerVisibleProperty.
     */
    fun setHeaderShown(value: Boolean) { headerVisibleProperty = value }
    /**
     * Arms the text watcher's one-shot skip described at autoTranslateDelegate.
     */
    fun setCardShown(value: Boolean) { autoTranslateDelegate = value }

    // Opens or closes the info panel with a circular reveal centred on imageButton3.
    fun animateInfo(open: Boolean) {
        // Returns at once while another panel animation runs; the closing reveal's end listener
        // clears the flag.
        if (PageState.animating.value!!) return
        PageState.animating.value = true

        val dur = resources.getInteger(R.integer.info_open_dur).toLong()

        if (open) {
            infoOpen = true
            // layout6's transition is dropped while its views change, so they switch without
            // animating, and is put back before the reveal starts.
            binding.layout6.layoutTransition = null
            if (isPortrait()) {
                binding.text8.setTextColor(AppSettings.forContext(this).accent)
                binding.text8.text = AppStrings.strings.infoLabel
            } else {
                binding.text9?.setTextColor(AppSettings.forContext(this).accent)
                binding.text9?.text = AppStrings.strings.infoLabel
            }
            // The bar takes the neutral no_page colour while the panel is open.
            binding.frameLayout1.setBackgroundColor(
                AppSettings.forContext(this).applyTint(R.color.no_page, true)
            )
            if (isPortrait())
                binding.imageButton6.visibility = View.INVISIBLE
            binding.infoLayout.visibility = View.VISIBLE
            binding.layout6.layoutTransition = layoutTransition
            // The reveal is centred on imageButton3 and grows from 0 to diagonalRadius, large
            // enough to cover the panel from that point.
            val anim = ViewAnimationUtils.createCircularReveal(
                binding.infoLayout,
                (binding.imageButton3.x + binding.imageButton3.width / 2).toInt(),
                (binding.imageButton3.y + binding.imageButton3.height / 2).toInt(),
                0f,
                binding.infoLayout.diagonalRadius()
            )
            anim.duration = dur
            anim.interpolator = AccelerateDecelerateInterpolator()
            anim.start()
            anim.addListener(ResetFlagAnimatorListener())
        } else {
            infoOpen = false
            binding.layout6.layoutTransition = null
            if (isPortrait()) {
                // Title and its colour return to the current page.
                binding.text8.text = pageNames[PageState.currentPage]
                binding.text8.setTextColor(pageColors[PageState.currentPage])
            } else {
                binding.text9?.text = pageNames[PageState.currentPage]
                binding.text9?.setTextColor(pageColors[PageState.currentPage])
            }
            binding.frameLayout1.setBackgroundColor(
                AppSettings.forContext(this).let {
                    it.applyTint(pageColors[PageState.currentPage], false)
                }
            )
            if (isPortrait())
                binding.imageButton6.visibility = View.VISIBLE
            // Same centre, shrinking to 0; the panel stays visible until the end callback hides
            // it.
            val anim = ViewAnimationUtils.createCircularReveal(
                binding.infoLayout,
                (binding.imageButton3.x + binding.imageButton3.width / 2).toInt(),
                (binding.imageButton3.y + binding.imageButton3.height / 2).toInt(),
                binding.infoLayout.diagonalRadius(),
                0f
            )
            anim.duration = dur
            anim.interpolator = AccelerateDecelerateInterpolator()
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Only when the shrink ends is the panel hidden, the transition restored and
                    // PageState.animating freed for the next call.
                    binding.infoLayout.visibility = View.INVISIBLE
                    binding.layout6.layoutTransition = layoutTransition
                    PageState.animating.value = false
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            anim.start()
        }

        // Runs in both directions, but animateHint does nothing until the intro has been finished.
        animateHint()
    }

    fun startIntroTour() {
        binding.viewPager.setCurrentItem(0, false) // Reset the ViewPager to the first page
        setMode(SearchMode.FORMULA) // Always enable formula search in intro mode

        // Create start view
        val overlay = layoutInflater.inflate(R.layout.layout_intro_start, FrameLayout(this)).also {
            it.findViewById<TextView>(R.id.welcome).setText(AppStrings.strings.welcomeTo)
            it.findViewById<TextView>(R.id.tap).setText(AppStrings.strings.tapToContinue)
            it.findViewById<Button>(R.id.skip_button).setText(AppStrings.strings.skip)
        }

        // Create input view
        val overlay2 = layoutInflater.inflate(R.layout.layout_intro_top, FrameLayout(this)).also {
            it.findViewById<TextView>(R.id.text).setText(AppStrings.strings.enterFormulaHint)
            it.findViewById<Button>(R.id.skip_button).setText(AppStrings.strings.skip)
        }

        // Create mode view
        val overlay3 = layoutInflater.inflate(R.layout.layout_intro_top, FrameLayout(this)).also {
            it.findViewById<TextView>(R.id.text).setText(AppStrings.strings.switchKeyboardHint)
            it.findViewById<Button>(R.id.skip_button).setText(AppStrings.strings.skip)
        }

        // Create window views
        val overlay4 = layoutInflater.inflate(R.layout.layout_intro_window, FrameLayout(this)).also {
            it.findViewById<TextView>(R.id.text).setText(AppStrings.strings.massPageInfo)
            it.findViewById<Button>(R.id.skip_button).setText(AppStrings.strings.skip)
        }
        val overlay5 = layoutInflater.inflate(R.layout.layout_intro_window, FrameLayout(this)).also {
            it.findViewById<TextView>(R.id.text).setText(AppStrings.strings.molePageInfo)
            it.findViewById<Button>(R.id.skip_button).setText(AppStrings.strings.skip)
        }
        val overlay6 = layoutInflater.inflate(R.layout.layout_intro_window, FrameLayout(this)).also {
            it.findViewById<TextView>(R.id.text).setText(AppStrings.strings.elementPageInfo)
            it.findViewById<Button>(R.id.skip_button).setText(AppStrings.strings.skip)
        }

        // Create close keyboard view
        val overlay7 = layoutInflater.inflate(R.layout.layout_intro_top, FrameLayout(this)).also {
            it.findViewById<TextView>(R.id.text).setText(AppStrings.strings.closeKeyboardHint)
            it.findViewById<Button>(R.id.skip_button).setText(AppStrings.strings.skip)
        }

        // Create element view
        val overlay8 = layoutInflater.inflate(R.layout.layout_intro_window, FrameLayout(this)).also {
            it.findViewById<TextView>(R.id.text).setText(AppStrings.strings.tapLayoutsHint)
            it.findViewById<Button>(R.id.skip_button).setText(AppStrings.strings.skip)
        }

        // Create header view
        val overlay9 = layoutInflater.inflate(R.layout.layout_intro_top, FrameLayout(this)).also {
            it.findViewById<TextView>(R.id.text).setText(AppStrings.strings.tapHeaderHint)
            it.findViewById<Button>(R.id.skip_button).setText(AppStrings.strings.skip)
        }

        // Create end view
        val overlay10 = layoutInflater.inflate(R.layout.layout_intro_end, FrameLayout(this)).also {
            it.findViewById<TextView>(R.id.happy).setText(AppStrings.strings.happyCalculating)
            it.findViewById<TextView>(R.id.tap).setText(AppStrings.strings.tapToEnter)
        }

        // Filled in the order the tour shows its steps: start, input, mode, three page windows,
        // close keyboard, element, header and end.
        val targets = ArrayList<Target>()
        val root = binding.root
        // Build the targets right away if the root is laid out, otherwise after its next layout
        if (ViewCompat.isLaidOut(root) && !root.isLayoutRequested) {
            // Create start target
            targets.add(Target.Builder().apply {
                // Shapes use the anchors' measured sizes, which are 0 before layout, hence the
                // check above; a radius of 0 opens no hole, so the start and end steps only dim
                // the screen.
                setShape(Circle(0.0f))
                setOverlay(overlay)
            }.build())

            // Create input target
            targets.add(Target.Builder().apply {
                setAnchor(binding.editText)
                // A corner radius of half the height gives the field's pill shape.
                setShape(RoundedRectangle(
                    binding.editText.height.toFloat(),
                    binding.editText.width.toFloat(),
                    binding.editText.height / 2.0f
                ))
                setOverlay(overlay2)
            }.build())

            // Create mode target
            targets.add(Target.Builder().apply {
                setAnchor(binding.switchModeButton)
                // A circle of 1.25 times the button width, e.g. 50 px for a 40 px button.
                setShape(Circle(binding.switchModeButton.width * 5 / 4.0f))
                setOverlay(overlay3)
                setOnTargetListener(FinishStepListener(this@MainActivity))
            }.build())

            // Create table target
            targets.add(Target.Builder().apply {
                // The three page steps share this anchor and shape and differ only in overlay and
                // listener.
                setAnchor(binding.introWindow)
                setShape(RoundedRectangle(
                    binding.introWindow.height.toFloat(),
                    binding.introWindow.width.toFloat(),
                    0.0f
                ))
                setOverlay(overlay4)
            }.build())

            // Create table target2
            targets.add(Target.Builder().apply {
                setAnchor(binding.introWindow)
                setShape(RoundedRectangle(
                    binding.introWindow.height.toFloat(),
                    binding.introWindow.width.toFloat(),
                    0.0f
                ))
                setOverlay(overlay5)
                setOnTargetListener(PageOneListener(this@MainActivity))
            }.build())

            // Create table target3
            targets.add(Target.Builder().apply {
                setAnchor(binding.introWindow)
                setShape(RoundedRectangle(
                    binding.introWindow.height.toFloat(),
                    binding.introWindow.width.toFloat(),
                    0.0f
                ))
                setOverlay(overlay6)
                setOnTargetListener(PageTwoListener(this@MainActivity))
            }.build())

            // Create close keyboard target
            targets.add(Target.Builder().apply {
                setAnchor(binding.closeKeyboardButton)
                // Integer multiply before the float divide: a 48 px button gives 432 / 8 = 54 px.
                setShape(Circle(binding.closeKeyboardButton.height * 9 / 8.0f))
                setOverlay(overlay7)
                setOnTargetListener(CloseKeyboardListener(this@MainActivity))
            }.build())

            // Create element target
            targets.add(Target.Builder().apply {
                setAnchor(binding.introElm)
                setShape(RoundedRectangle(
                    binding.introElm.height.toFloat(),
                    binding.introElm.width.toFloat(),
                    0.0f
                ))
                setOverlay(overlay8)
            }.build())

            // Create header target
            targets.add(Target.Builder().apply {
                setAnchor(binding.headerBackground)
                setShape(RoundedRectangle(
                    binding.headerBackground.height.toFloat(),
                    binding.headerBackground.width.toFloat(),
                    0.0f
                ))
                setOverlay(overlay9)
            }.build())

            // Create end target
            targets.add(Target.Builder().apply {
                setShape(Circle(0.0f))
                setOverlay(overlay10)
            }.build())

            // Built and started at once; the field keeps the tour for introNext and introFinish,
            // which the overlays' buttons call; zero duration switches steps without a fade.
            Spotlight.Builder(this).apply {
                setTargets(targets)
                setBackgroundColor(AppSettings.forContext(this@MainActivity).spotlightColor)
                setDuration(0L)
            }.build().also { spotlight ->
                this.spotlight = spotlight
                spotlight.start()
            }
        } else {
            // Not laid out yet: the listener gets the empty target list and all ten overlays and
            // builds the same steps after the next layout.
            root.addOnLayoutChangeListener(
                SpotlightLayoutChangeListener(
                    targets,
                    overlay,
                    this,
                    overlay2,
                    overlay3,
                    overlay4,
                    overlay5,
                    overlay6,
                    overlay7,
                    overlay8,
                    overlay9,
                    overlay10
                )
            )
        }
    }

    // Key order for each layout name stored under the "keyboard" preference
    fun applyKeyboardLayout() {
        // The stored name must be one of the four map keys, otherwise the lookup is null and !!
        // throws; QWERTY when nothing is stored.
        val layout = keyboardLayouts[sharedPrefs.getString("keyboard", "QWERTY")]!!
        var index = 0
        // Key i takes letter i, so alphaKeys must list the keys in the layouts' row order of 10, 9
        // and 7 letters.
        for (button in alphaKeys) {
            button.text = layout[index]
            index++
        }
    }

    fun animateHint() {
        // isAnimating reads the animation-finished preference, so the title bounces only once the
        // intro has been finished.
        if (isAnimating) {
            // The title moves 3 dp up over 200 ms and, with one reverse repeat, back.
            val animator: ObjectAnimator =
                ObjectAnimator.ofFloat(
                    binding.text8,
                    "translationY",
                    0f,
                    DpUtil.toPx(1, -3f)
                )
            animator.setDuration(200)
            animator.interpolator = DecelerateInterpolator()
            animator.repeatCount = 1
            animator.repeatMode = ValueAnimator.REVERSE
            animator.start()
        }
    }

    fun exampleClicked(view: View) {
        infoOpen = true
        view.performHapticFeedback(
            HapticFeedbackConstants.KEYBOARD_TAP)
        // The card's first child must be a TextView; its shown text, translated in formula mode,
        // goes into the field.
        setInput(((view as ViewGroup)[0] as TextView).text.toString(), false)
        // Closing goes through animateInfo, so a click during another panel animation fills the
        // field but leaves the panel open.
        animateInfo(false)

    }

    fun updateKeysForInput(shifted: Boolean, inputCursor: Int) {
        // The field must hold an Editable; it is read now, so edits made just before the call are
        // seen.
        val input: Editable = binding.editText.text!!

        // Name mode allows every letter: only the case changes with the shift state.
        if (currentMode === SearchMode.NAME) {
            if (kbShifted) {
                updateShiftKey(shifted)
            } else if (currentMode === SearchMode.NAME) {
                kbShifted = false
                binding.imageButton8.isEnabled = true
                binding.imageButton8.setColorFilter(AppSettings.getInstance(this).enabledColor)
                binding.imageButton8.setImageDrawable(this.shiftOffIcon)
                for (key in this.alphaKeys) {
                    key.setText(key.getText().toString().lowercase(Locale.getDefault()))
                    key.setPaintFlags(Paint.ANTI_ALIAS_FLAG)
                }
                for (key in this.numberKeys) {
                    key.isEnabled = true
                    key.setTextColor(AppSettings.getInstance(this).enabledColor)
                }
            }
            return
        }

        // The character before the cursor, or a space at the start; e.g. "Na|" gives 'a'.
        val modifiedChar = if (inputCursor > 0) input[inputCursor - 1] else ' '

        // The previous letter starts a symbol that cannot stand alone and still needs a second letter
        val incompleteSymbol = inputCursor > 0 &&
            ActivityUtils.keyChars[input[inputCursor - 1]]?.contains(' ') == false

        with(binding) {

            // A formula takes one charge: both charge keys go off once a + or − is present, and
            // also while a symbol waits for its second letter.
            setTextEnabled(posKey, (!input.contains('+')
                && !input.contains('\u2212') && !incompleteSymbol))
            setTextEnabled(negKey, (!input.contains('+')
                && !input.contains('\u2212') && !incompleteSymbol))
            // At most one hydrate dot, never at the start of the field.
            setTextEnabled(dotKey, (!input.contains('\u2022') && inputCursor != 0
                    && !incompleteSymbol))
            setTextEnabled(parenKey, !incompleteSymbol)
            // Closing is offered only while an earlier '(' is still open, e.g. "Ca(OH|" has weight
            // 2 and enables it, "Ca(OH)|" has weight 1.
            setTextEnabled(closeParenKey, (parenWeight(true, inputCursor) > 1f
                    && !incompleteSymbol))

        }

        when {
            // A shift press that left shift on takes over regardless of the previous letter.
            shifted && kbShifted -> {
                updateShiftKey(shifted)
            }

            "ABCDEFGHIKLMNOPRSTUVWXYZ".contains(modifiedChar) -> {
                // keyChars lists the letters that may follow a letter as its second letter, with a
                // space when the letter alone is a symbol; the capital set above leaves out J and
                // Q, so text ending in those, a digit or a symbol reaches the last branch.
                if (ActivityUtils.keyChars[modifiedChar]?.contains(' ') == true) {
                    // The symbol is complete on its own: every key stays usable, possible second letters are underlined
                    if (currentMode === SearchMode.FORMULA) {
                        kbShifted = false
                        binding.imageButton8.isEnabled = true
                        binding.imageButton8.setColorFilter(
                            AppSettings.getInstance(this).enabledColor,
                        )
                        binding.imageButton8.setImageDrawable(this.shiftOffIcon)
                        for (key in this.alphaKeys) {
                            if (key != binding.appButton15) {
                                if (!key.getText().contains('q', true) && !key.isEnabled()) {
                                    key.isEnabled = true
                                    key.setTextColor(AppSettings.getInstance(this).enabledColor)
                                }
                            }
                            // Possible second letters show lowercase and underlined; continue
                            // keeps them from being turned back to capitals below.
                            if (ActivityUtils.keyChars[modifiedChar]?.contains(key.getText()[0].lowercaseChar()) == true) {
                                if (!key.getText()[0].isLowerCase()) {
                                    key.setText(key.getText().toString().lowercase(Locale.getDefault()))
                                    key.setPaintFlags(Paint.ANTI_ALIAS_FLAG or Paint.UNDERLINE_TEXT_FLAG)
                                }
                                continue
                            }
                            // Every other key returns to a capital for starting a new symbol.
                            if (!key.getText()[0].isUpperCase()) {
                                key.setText(ActivityUtils.toggleCase(key.getText().toString()))
                                key.setPaintFlags(Paint.ANTI_ALIAS_FLAG)
                            }
                        }
                        for (key in this.numberKeys) {
                            key.isEnabled = true
                            key.setTextColor(AppSettings.getInstance(this).enabledColor)
                        }
                    }
                } else {
                    // Only the second letters of the started symbol can be typed
                    if (currentMode === SearchMode.FORMULA) {
                        kbShifted = false
                        // Shift is off and unusable, since the second letter of a symbol is
                        // lowercase.
                        binding.imageButton8.isEnabled = false
                        binding.imageButton8.setColorFilter(
                            AppSettings.getInstance(this).disabledColor,
                        )
                        binding.imageButton8.setImageDrawable(this.shiftOffIcon)
                        for (key in this.alphaKeys) {
                            if (ActivityUtils.keyChars[modifiedChar]?.contains(key.getText()[0].lowercaseChar()) == true) {
                                // J and Q stay disabled even when keyChars lists them.
                                if (!key.isEnabled && key.getText()[0].lowercaseChar() != 'j'
                                    && key.getText()[0].lowercaseChar() != 'q'
                                ) {
                                    key.isEnabled = true
                                    key.setTextColor(AppSettings.getInstance(this).enabledColor)
                                }
                                if (!key.getText()[0].isLowerCase()) {
                                    key.setText(key.getText().toString().lowercase(Locale.getDefault()))
                                    key.setPaintFlags(Paint.ANTI_ALIAS_FLAG or Paint.UNDERLINE_TEXT_FLAG)
                                }
                                continue
                            }
                            // Keys that cannot follow are disabled, as are all digits below, so
                            // nothing else can come between the two letters.
                            if (key.isEnabled) {
                                key.isEnabled = false
                                key.setTextColor(AppSettings.getInstance(this).disabledColor)
                            }
                        }
                        for (key in this.numberKeys) {
                            key.isEnabled = false
                            key.setTextColor(AppSettings.getInstance(this).disabledColor)
                        }
                    }
                }
            }

            else -> {
                // After a digit, symbol, J or Q, or at the start, the shift logic decides; from
                // the text watcher shifted is false, which in formula mode leaves the shift button
                // disabled.
                updateShiftKey(shifted)
            }
        }
    }

    /**
     * Read anew on every launch: each coroutine gets a fresh SupervisorJob whose parent is job, so
     * cancelling job reaches all of them while one failing coroutine leaves its siblings running;
     * the empty handler drops uncaught exceptions.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob(job) + Dispatchers.Main + CoroutineName("MainActivity Scope") +
            CoroutineExceptionHandler { _, _ -> }

    fun updateShiftKey(shifted: Boolean) {
        // Leaves shift on whatever shifted is.
        kbShifted = true
        if (currentMode === SearchMode.NAME) {
            binding.imageButton8.isEnabled = true
            binding.imageButton8.setColorFilter(AppSettings.getInstance(this).enabledColor)

            for (key in this.alphaKeys) {
                // toggleCase flips each label, so two calls in a row return the keys to their
                // first case.
                key.text = ActivityUtils.toggleCase(key.getText().toString())
                key.setPaintFlags(Paint.ANTI_ALIAS_FLAG)
                key.isEnabled = true
                key.setTextColor(AppSettings.getInstance(this).enabledColor)
            }
        } else {
            // In formula mode the shift button stays usable only when the call came from the shift
            // key itself.
            if (shifted) {
                binding.imageButton8.isEnabled = true
                binding.imageButton8.setColorFilter(AppSettings.getInstance(this).enabledColor)
            } else {
                binding.imageButton8.isEnabled = false
                binding.imageButton8.setColorFilter(AppSettings.getInstance(this).disabledColor)
            }
            for (key in this.alphaKeys) {
                // Labels that are exactly "J" or "Q" keep their case and their disabled state.
                if (key.getText() == "J" || key.getText() == "Q") continue
                key.text = ActivityUtils.toggleCase(key.getText().toString())
                key.setPaintFlags(Paint.ANTI_ALIAS_FLAG)
                key.isEnabled = true
                key.setTextColor(AppSettings.getInstance(this).enabledColor)
            }
            for (key in this.numberKeys) {
                key.isEnabled = true
                key.setTextColor(AppSettings.getInstance(this).enabledColor)
            }
        }
        binding.imageButton8.setImageDrawable(this.shiftOnIcon)
    }



    fun animateKeyboard(shown: Boolean) {
        // pageLiveData must hold a value; here it serves as the keyboard animation's lock.
        val pagerHasFocus = PageState.pageLiveData.value!!
        // Returns without animating while the PageState.pageLiveData flag is set, so overlapping
        // calls cannot start competing animator sets.
        if (pagerHasFocus) return

        // Setting the flag to true makes every later call return at the guard above until the
        // animator set below ends.
        PageState.pageLiveData.value = true
        if (hapticEnabled) {
            binding.keyboardFab.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        }
        // Set first, so code reading it during the animation already sees the target state.
        PageState.enabled = shown

        // An IntRef so slideOut and slideIn read the same delay; 50 ms shorter when hiding.
        val duration = Ref.IntRef().apply {
            element = resources.getInteger(R.integer.keyboard_anim_dur) - if (shown) 0 else 50
        }

        val dur = duration.element.toLong()

        // E.g. a 300 ms keyboard duration gives popDur 200 ms and fastDur 100 ms.
        val popDur = dur * 2 / 3
        val fastDur = dur / 3

        for (i in 0..3) {
            // Pages whose holder is not found are passed over.
            val holder = findPageHolder(binding.viewPager, i) ?: continue
            val layout = holder.itemView as MotionLayout

            // Only the visible page animates; the others are set straight to their state through
            // their holders' methods below.
            if (i == PageState.currentPage) {
                if (shown) {
                    layout.progress = 0f

                    when (i) {
                        // Feature page: touch is turned off, the radar fades and spins away, the
                        // solubility row fades and drops 8 dp in 150 ms, and the badges fade in
                        // after the full duration.
                        3 -> {
                            layout.findViewById<View>(R.id.current_background).isEnabled = false
                            layout.findViewById<View>(R.id.touch_area).isEnabled = false

                            FeatureRadarViewHolder.collapsed = true
                            val layout1 = layout.findViewById<View>(R.id.solubility_layout)
                            AnimatorHelper.startAnimation(ObjectAnimator.ofFloat(layout1, "alpha", 1f, 0f), 150)

                            ObjectAnimator.ofFloat(layout1, "translationY", 0f, DpUtil.toPixels(1, 8f)).apply {
                                setDuration(150)
                                interpolator = AccelerateInterpolator()
                                start()
                                addListener(ViewResetAnimatorListener(layout1))
                            }

                            val layout2 = layout.findViewById<View>(R.id.feat_badges_layout).apply {
                                alpha = 0f
                            }
                            ObjectAnimator.ofFloat(layout2, "alpha", 0f, 1f).apply {
                                setDuration(300)
                                startDelay = duration.element.toLong()
                                interpolator = DecelerateInterpolator()
                                start()
                                addListener(ResetFlagAnimatorListener2())
                            }
                            val circle = layout.findViewById<FrameLayout>(R.id.feat_circle_layout)
                            fadeOut(popDur, layout.findViewById(R.id.radar_chart), true)
                            fadeOut(popDur, circle, true)
                            fadeOut(popDur, layout.findViewById(R.id.radar_background), false)
                            fadeOut(popDur, layout.findViewById(R.id.radar_scrim), false)
                            fadeOut(popDur, layout.findViewById(R.id.radar_arrow), false)
                            val count = circle.childCount
                            if (count > 0) {
                                for (k in 0 until count) {
                                    val view = circle.getChildAt(k)
                                    val rotation = view.rotation
                                    // Each child of the circle turns 120° back;
                                    // RotateEndAnimatorListener gets the starting rotation.
                                    ObjectAnimator.ofFloat(view, "rotation", rotation - 120).apply {
                                        setDuration(popDur)
                                        interpolator = AccelerateInterpolator()
                                        start()
                                        addListener(RotateEndAnimatorListener(view, rotation))
                                    }

                                }
                            }
                        }

                        // Element page: the inner motion is reset and disabled, the top recycler
                        // fades in once popDur has passed, and the frame, label and icon slide
                        // out.
                        2 -> {
                            layout.findViewById<MotionLayout>(R.id.element_layout).also {
                                it.progress = 0f
                                it.isEnabled = false
                            }
                            val recycler = layout.findViewById<RecyclerView>(R.id.elm_table_recycler_top)
                            layout.findViewById<View>(R.id.top_arrow_top).setArrowShown(isShown = false)
                            layout.findViewById<View>(R.id.bottom_arrow_top).setArrowShown()

                            ObjectAnimator.ofFloat(recycler, "alpha", 0f, 1f).apply {
                                setDuration(fastDur)
                                startDelay = popDur
                                interpolator = DecelerateInterpolator()
                                start()
                            }
                            // duration is passed by reference; slideOut waits that long after its
                            // slide before putting each view's offset back.
                            slideOut(100, this, duration, layout.findViewById(R.id.elm_table_frame))
                            slideOut(100, this, duration, layout.findViewById(R.id.elements_label))
                            slideOut(100, this, duration, layout.findViewById(R.id.elements_icon))
                            val layout4 = layout.findViewById<View>(R.id.elm_table_layout_top)
                            val scrim = layout.findViewById<View>(R.id.element_scrim)

                            // The corner radius shrinks from 12 dp to 0 over the full duration.
                            ValueAnimator.ofFloat(DpUtil.toPixels(1, 12f), 0f).apply {
                                start()
                                setDuration(duration.element.toLong())
                                interpolator = AccelerateInterpolator()
                                addUpdateListener(CornerRadiusAnimator(layout, scrim, layout4, 0))
                            }
                        }

                        else -> {
                            // Pages 0 and 1 disable their inputs while the keyboard is up.
                            if (i == 0) {
                                layout.findViewById<EditText>(R.id.mass_edit_text).isEnabled = false
                                layout.findViewById<EditText>(R.id.mole_edit_text).isEnabled = false
                                layout.findViewById<TextView>(R.id.mass_label).isEnabled = false
                                layout.findViewById<TextView>(R.id.mol_label).isEnabled = false
                                layout.findViewById<View>(R.id.vinculum).isEnabled = false
                                layout.findViewById<View>(R.id.mass_background).isEnabled = false
                            } else {
                                layout.findViewById<View>(R.id.empirical_button).isEnabled = false
                            }
                            val chart = layout.findViewById<PieChart>(R.id.top_comp_chart)
                            chart.setTouchEnabled(true)
                            // The top chart fades after popDur through ChartFadeRunnable, while
                            // the bottom chart and the table fade out over popDur.
                            animHandler.postDelayed(ChartFadeRunnable(chart, 280), popDur)
                            val chart2 = layout.findViewById<PieChart>(R.id.bottom_comp_chart)
                            AnimatorHelper.startAnimation(ObjectAnimator.ofFloat(chart2, "alpha", 1f, 0f), popDur)

                            chart2.let {
                                startChartAnimation(it.getAnimator(), popDur.toInt(), Easing.EaseInOutQuad, it)
                            }
                            AnimatorHelper.startAnimation(ObjectAnimator.ofFloat(layout.findViewById(R.id.comp_table_layout), "alpha", 1f, 0f), popDur)
                        }
                    }
                } else {
                    // Hiding: the page moves to the end state of its MotionLayout.
                    layout.transitionToEnd()

                    when (i) {
                        2 -> { // element

                            layout.findViewById<MotionLayout>(R.id.element_layout).apply {
                                transitionToEnd()
                                this.isEnabled = true
                            }
                            animHandler.postDelayed({ layout.requestLayout() }, fastDur)
                            layout.findViewById<View>(R.id.top_arrow).setArrowShown(isShown = false)
                            layout.findViewById<View>(R.id.bottom_arrow).setArrowShown()
                            AnimatorHelper.startAnimation(
                                ObjectAnimator.ofFloat(layout.findViewById(R.id.elm_table_recycler_top), "alpha", 1f, 0f),
                                fastDur
                            )
                            // Each slides in 32 dp over 200 ms, starting 100 ms before the
                            // keyboard duration runs out; see slideIn.
                            slideIn(200, duration, layout.findViewById(R.id.elm_table_frame))
                            slideIn(200, duration, layout.findViewById(R.id.elements_icon))
                            slideIn(200, duration, layout.findViewById(R.id.elements_label))
                            val layout4 = layout.findViewById<View>(R.id.elm_table_layout_top)
                            val scrim = layout.findViewById<View>(R.id.element_scrim)

                            // The corner radius grows back from 0 to 12 dp.
                            ValueAnimator.ofFloat(0f, DpUtil.toPixels(1, 12f)).apply {
                                start()
                                setDuration(duration.element.toLong())
                                interpolator = AccelerateInterpolator()
                                addUpdateListener(CornerRadiusAnimator(layout, scrim, layout4, 1))
                            }
                        }

                        3 -> { // feature
                            FeatureRadarViewHolder.collapsed = false
                            layout.findViewById<View>(R.id.current_background).isEnabled = true
                            layout.findViewById<View>(R.id.touch_area).isEnabled = true
                            AnimatorHelper.startAnimation(ObjectAnimator.ofFloat(layout.findViewById(R.id.feat_badges_layout), "alpha", 1f, 0f), 150)

                            layout.findViewById<View>(R.id.radar_arrow).also { it.setArrowShown(isShown = false, isAnimate = true, isEnabled = true) }
                            val layout2 = layout.findViewById<View>(R.id.solubility_layout).apply {
                                alpha = 0f
                                translationY = 0f
                            }
                            ObjectAnimator.ofFloat(layout2, "alpha", 0f, 1f).apply {
                                setDuration(300)
                                startDelay = duration.element.toLong()
                                interpolator = DecelerateInterpolator()
                                start()
                            }
                            val circle2 = layout.findViewById<FrameLayout>(R.id.feat_circle_layout)
                            // Radar parts fade in over 280 ms after popDur; the chart and the
                            // circle also spin back from 120° ahead.
                            fadeIn(280, popDur, layout.findViewById(R.id.radar_chart), true)
                            fadeIn(280, popDur, circle2, true)
                            fadeIn(280, popDur, layout.findViewById(R.id.radar_background), false)
                            fadeIn(280, popDur, layout.findViewById(R.id.radar_scrim), false)
                            val count2 = circle2.childCount
                            if (count2 > 0) {
                                for (l in 0 until count2) {
                                    val view2 = circle2.getChildAt(l)
                                    val rotation2 = view2.rotation
                                    // Children of the circle turn from 120° behind back to where
                                    // they are.
                                    ObjectAnimator.ofFloat(view2, "rotation", rotation2 - 120, rotation2).apply {
                                        setDuration(280)
                                        startDelay = popDur
                                        interpolator = DecelerateInterpolator()
                                        start()
                                    }
                                }
                            }
                        }

                        else -> {
                            if (i == 0) {
                                layout.findViewById<EditText>(R.id.mass_edit_text).isEnabled = true
                                layout.findViewById<EditText>(R.id.mole_edit_text).isEnabled = true
                                layout.findViewById<TextView>(R.id.mass_label).isEnabled = true
                                layout.findViewById<TextView>(R.id.mol_label).isEnabled = true
                                layout.findViewById<View>(R.id.vinculum).isEnabled = true
                                layout.findViewById<View>(R.id.mass_background).isEnabled = true
                            } else {
                                layout.findViewById<View>(R.id.empirical_button).apply {
                                    isEnabled = true
                                }
                            }

                            // The top chart fades out over the full duration while its chart
                            // animation runs, and its touch goes off, the reverse of the show
                            // path.
                            layout.findViewById<PieChart>(R.id.top_comp_chart).also {
                                AnimatorHelper.startAnimation(ObjectAnimator.ofFloat(it, "alpha", 1f, 0f), duration.element.toLong())
                                it.let { it2 ->
                                    startChartAnimation(it2.getAnimator(), duration.element, Easing.EaseInOutQuad, it2)
                                }
                                it.setTouchEnabled(false)
                            }
                            val comp2 = layout.findViewById<PieChart>(R.id.bottom_comp_chart).apply {
                                alpha = 0f
                            }
                            val compTable = layout.findViewById<View>(R.id.comp_table_layout).apply {
                                alpha = 0f
                            }

                            layout.findViewById<View>(R.id.top_arrow).setArrowShown(isShown = false)
                            layout.findViewById<View>(R.id.bottom_arrow).setArrowShown()

                            // The bottom chart and table, made transparent above, fade in after
                            // popDur.
                            animHandler.postDelayed(FadeInRunnable(comp2, 280, compTable), popDur)
                        }
                    }
                }
            } else {
                // Pages off screen: the casts assume page 0 holds a CompositionViewHolder, 1 a
                // MoleculeTableHolder, 2 an ElementViewHolder and 3 a FeatureRadarViewHolder.
                when (i) {
                    2 -> { // element
                        (holder as ElementViewHolder).updateMotionState()
                    }

                    3 -> { // feature
                        (holder as FeatureRadarViewHolder).setRadarVisible()
                    }

                    else -> {
                        if (i == 0) {
                            (holder as CompositionViewHolder).setInputsEnabled()
                        } else {
                            (holder as MoleculeTableHolder).applyViewMode()
                        }
                    }
                }
            }
        }

        // Showing eases out, hiding eases in.
        val interpolator = if (shown) DecelerateInterpolator() else AccelerateInterpolator()
        // From 0 to 1 when showing, the button blends from the page colour to the accent colour,
        // and back when hiding.
        val cardBg = if (shown) ValueAnimator.ofFloat(0f, 1f) else ValueAnimator.ofFloat(1f, 0f)
        cardBg.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(p0: ValueAnimator) {
                val f = p0.animatedValue as Float
                binding.keyboardFab.apply {
                    // pageColors is indexed by PageState.currentPage, so it needs one entry per
                    // page. The blend moves from that page colour to the accent colour as the
                    // value goes from 0 to 1.
                    setCardBackgroundColor(
                        AppSettings.settingsFor(this@MainActivity).blendColors(
                            pageColors[PageState.currentPage],
                            AppSettings.settingsFor(this@MainActivity).accentColor,
                            f,
                            false
                        )
                    )
                }
            }
        })

        cardBg.apply {
            setDuration(fastDur)
            setInterpolator(interpolator)
        }

        // 0 when no footer is shown.
        val footerHeight = resources.getDimension(R.dimen.footer_height) * if (isFooterShown) 1 else 0
        val fabSize = resources.getDimension(R.dimen.fab_size)
        // A 16 dp margin with a footer in the pro flavour, 8 dp otherwise.
        val bottomMargin = if (isFooterShown && BuildConfig.FLAVOR == "pro") {
            DpUtil.toPixels(1, 16f)
        } else {
            DpUtil.toPixels(1, 8f)
        }

        // The button's state with the keyboard shown, built from the current view sizes;
        // ProgressAnimatorUpdateListener moves between this and finalState as the value runs.
        val progressState = ProgressStep(
            binding.keyboardFab,
            fabSize,
            binding.layout6.getWidth().toFloat(),
            fabSize,
            binding.layout5.getHeight().toFloat(),
            bottomMargin,
            if (isFooterShown && BuildConfig.FLAVOR == "pro") {
                binding.layout6.getHeight() - footerHeight - fabSize / 2
            } else {
                binding.layout6.getHeight() - footerHeight - bottomMargin - fabSize
            },
            0f,
            binding.layout6.getHeight() - footerHeight - binding.layout5.getHeight(),
            fabSize / 2,
            binding.layout5.getHeight() / 2f,
            6f,
            0f
        )

        // Captures the button's size, position and elevation as they are now.
        val finalState = ProgressStep(
            binding.keyboardFab,
            binding.keyboardFab.getWidth().toFloat(),
            -1f,
            binding.keyboardFab.getHeight().toFloat(),
            -1f,
            binding.keyboardFab.getX(),
            binding.keyboardFab.getY(),
            -1f,
            -1f,
            binding.layout5.getHeight() / 2f,
            0f,
            binding.keyboardFab.getElevation(),
            -1f
        )

        val interpolator2 = AccelerateDecelerateInterpolator()
        // Forward when showing, reversed when hiding, so one listener serves both directions.
        val animator = if (shown) ValueAnimator.ofFloat(0f, 1f) else ValueAnimator.ofFloat(1f, 0f)

        animator.addUpdateListener(
            ProgressAnimatorUpdateListener(
                progressState,
                this,
                finalState
            )
        )

        // The button morph takes popDur.
        animator.setDuration(popDur)
        animator.interpolator = interpolator2


        // The input row slides down by its own height when hidden: at value 0 the offset is the
        // full height, at 1 there is none.
        val hidden = binding.editTextLayout.height
        val interpolator3 = if (shown) DecelerateInterpolator() else AccelerateInterpolator()
        val bottomAnim = if (shown) ValueAnimator.ofFloat(0f, 1f) else ValueAnimator.ofFloat(1f, 0f)

        bottomAnim.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(p0: ValueAnimator) {
                val alpha = p0.animatedValue as Float
                val hiddenProgress = 1 - alpha
                // E.g. a 120 px row at value 0.25 keeps 90 px of offset.
                binding.editTextLayout.translationY = hidden * hiddenProgress
                binding.inputField.translationY = hidden * hiddenProgress
                binding.imageButton3.translationY = hidden * hiddenProgress
                binding.imageButton5.translationY = hidden * hiddenProgress
                binding.imageButton9.translationY = hidden * hiddenProgress
                // imageButton7 stays in place while a footer shows.
                if (!isFooterShown) {
                    binding.imageButton7.translationY = hidden * hiddenProgress
                }
                binding.layout5.translationY = resources.getDimension(R.dimen.slide_distance) * hiddenProgress
                binding.layout5.alpha = alpha
            }
        })

        bottomAnim.duration = fastDur
        bottomAnim.interpolator = interpolator3

        if (shown) {
            // Showing: the input row becomes visible as it starts sliding up, and imageButton4
            // hides.
            bottomAnim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                    // 4 is View.INVISIBLE.
                    binding.imageButton4.setVisibility(4)
                    binding.editTextLayout.setVisibility(View.VISIBLE)
                    binding.layout5.setVisibility(View.VISIBLE)
                    if (isFooterShown && BuildConfig.FLAVOR == "pro") {
                        binding.text8.elevation = TypedValue.applyDimension(1, 6f, Resources.getSystem().displayMetrics)
                        binding.layout1.elevation = TypedValue.applyDimension(1, 6f, Resources.getSystem().displayMetrics)
                        binding.imageButton6.elevation = TypedValue.applyDimension(1, 6f, Resources.getSystem().displayMetrics)
                    }
                }

                override fun onAnimationEnd(p0: Animator) {}

                override fun onAnimationCancel(p0: Animator) {}

                override fun onAnimationRepeat(p0: Animator) {}
            })
        } else {
            // Hiding: the row goes invisible when the button starts morphing, which comes after
            // the row has slid out.
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                    binding.editTextLayout.setVisibility(View.INVISIBLE)
                    binding.layout5.setVisibility(View.INVISIBLE)
                    binding.imageButton4.setVisibility(View.VISIBLE)
                    if (isFooterShown && BuildConfig.FLAVOR == "pro") {
                        binding.text8.elevation = 0f
                        binding.layout1.elevation = 0f
                        binding.imageButton6.elevation = 0f
                    }
                }

                override fun onAnimationEnd(p0: Animator) {}

                override fun onAnimationCancel(p0: Animator) {}

                override fun onAnimationRepeat(p0: Animator) {}
            })
        }

        if (shown) {
            // The layout transition is off for the whole set so visibility changes do not animate
            // on top of it; the end listener restores it.
            binding.layout6.setLayoutTransition(null)
            AnimatorSet().apply {
                // Show order: the button morphs first, then the row slides in while the button
                // changes colour.
                play(animator).before(bottomAnim)
                play(bottomAnim).with(cardBg)
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {}

                    override fun onAnimationEnd(p0: Animator) {
                        // Focus returns to the field and the lock is released, so the next call
                        // can animate.
                        binding.inputField.requestFocus()
                        binding.layout6.setLayoutTransition(this@MainActivity.layoutTransition)
                        PageState.pageLiveData.value = false
                    }

                    override fun onAnimationCancel(p0: Animator) {}

                    override fun onAnimationRepeat(p0: Animator) {}
                })
                start()
            }
        } else {
            binding.layout6.setLayoutTransition(null)
            AnimatorSet().apply {
                // Hide order: the row slides out together with the colour change, then the button
                // morphs.
                play(bottomAnim).with(cardBg).before(animator)
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {}

                    override fun onAnimationEnd(p0: Animator) {
                        binding.layout6.setLayoutTransition(this@MainActivity.layoutTransition)
                        PageState.pageLiveData.value = false
                    }

                    override fun onAnimationCancel(p0: Animator) {}

                    override fun onAnimationRepeat(p0: Animator) {}
                })
                start()
            }
        }
    }

    fun introFinish(view: View) {
        // Shows the hint on replaying the tour above the input, in the intro colour.
        showIntroText(
            AppStrings.strings.replayTutorialHint,
            binding.editTextLayout,
            AppSettings.settingsFor(this).introColor
        )
        // Marks the intro as done for isAnimating, which turns on the title bounce and changes
        // what back does.
        this.animating = true
        spotlight.finish()
        // Keeps the tour from starting on later launches.
        sharedPrefs.edit().putBoolean("intro", false).apply()
    }

    fun introNext(view: View) {
        // Needs spotlight from startIntroTour.
        spotlight.next()
    }

    var keyboardVisible: Boolean by Delegates.notNull()
    private var shouldAnimate: Boolean by Delegates.notNull()
    private var darkMode: Boolean by Delegates.notNull()
    private var enabled: Boolean by Delegates.notNull()


    fun keyClicked(view: View) {
        if (hapticEnabled) {
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        }
        // Any key press brings the cursor back.
        showHint(false)
        val text = binding.editText.text!!
        val selectionStart = binding.editText.selectionStart
        val selectionEnd = binding.editText.selectionEnd
        // Labelled keys insert their text; other views are handled by their tag.
        if (view is Button || view is TextView) {
            val key = view as TextView
            var keyText: CharSequence = key.text
            // Pressing "(" while parenWeight at the cursor is at least 1 inserts "()", and
            // closeBracket passes that fact on to setInput.
            val closeBracket = key.text == "(" && parenWeight(false, selectionStart) >= 1f
            if (closeBracket) {
                // E.g. "Ca" with the cursor at the end: "(" becomes "()", and setInput puts the
                // cursor between the two.
                keyText = "$keyText)"
            }
            // A selection is replaced by the key text; with none, the text goes in at the cursor,
            // or at the front when the cursor is at 0.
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
                // Enter is ignored during a panel animation or while a previous press still holds
                // the lock.
                if (!PageState.animating.value!! && !isEnterLocked) {
                    animateEnter(true)
                    // The unlock is scheduled before validation, so a rejected input also frees
                    // the key after 800 ms.
                    animHandler.postDelayed(MainActivityRunnable(this, 0), 800L)
                    ActivityUtils.pressAnimate(binding.enterKey)
                    val input = binding.editText.text.toString()
                    // The labelled run lets each check return false from the block at its first
                    // failure, after showing its message.
                    val valid = run validate@{
                        // Empty input shows a hint in the page colour instead of searching.
                        if (input.isEmpty()) {
                            ActivityUtils.showColoredMessage(
                                "\u2685 " + AppStrings.strings.forRandomOr + " \u24d8 " + AppStrings.strings.forExamples,
                                binding.editTextLayout,
                                pageColors[PageState.currentPage]
                            )
                            return@validate false
                        }
                        // Names get no further checks.
                        if (currentMode != SearchMode.FORMULA) {
                            return@validate true
                        }
                        // More than one charge sign splits into three or more pieces, e.g.
                        // "Na+Cl+" gives "Na", "Cl" and "".
                        if (Regex("[+\u2212]").split(input, 0).size > 2) {
                            ActivityUtils.showMessage(AppStrings.strings.onlyOneCharge, binding.editTextLayout, 0, 4)
                            return@validate false
                        }
                        // Likewise at most one hydrate dot.
                        if (input.split("\u2022").size > 2) {
                            ActivityUtils.showMessage(AppStrings.strings.onlyOneHydrate, binding.editTextLayout, 0, 4)
                            return@validate false
                        }
                        // Single-letter elements seen: [0] H, [1] O, [2] any other in the hydrate part; [3..5] the same in the main part
                        val singleElements = arrayOf(false, false, false, false, false, false)
                        // parts[0] is the main compound, parts[1] the hydrate when there is one.
                        val parts = input.split("\u2022")
                        val hydrateElements = ArrayList<String>()
                        if (parts.size > 1) {
                            // tokenRegex splits the part into tokens; those with digits are
                            // checked as counts, those with capitals as symbols.
                            val hydrateTokens = ActivityUtils.tokenRegex.findAll(parts[1], 0).map { it.value }.toMutableList()
                            if (hydrateTokens.isEmpty()) {
                                ActivityUtils.showMessage(AppStrings.strings.noCompoundAfterDot, binding.editTextLayout, 0, 4)
                                return@validate false
                            }
                            for (token in hydrateTokens) {
                                if (Regex("[0-9]").containsMatchIn(token)) {
                                    // Charge and bracket characters are removed before measuring,
                                    // and a count of four or more digits, e.g. 1000, or of value 0
                                    // is rejected.
                                    val number = Regex("[+\u2212()]").replace(token, "")
                                    if (number.length > 3) {
                                        ActivityUtils.showMessage("\"$token\" " + AppStrings.strings.mustBeThreeDigits, binding.editTextLayout, 0, 4)
                                        return@validate false
                                    }
                                    if (number.toInt() == 0) {
                                        ActivityUtils.showMessage(AppStrings.strings.cantHaveZero, binding.editTextLayout, 0, 4)
                                        return@validate false
                                    }
                                } else if (Regex("[A-Z]").containsMatchIn(token)) {
                                    // Each distinct symbol is recorded once, for the element
                                    // limit.
                                    if (!hydrateElements.contains(token)) {
                                        hydrateElements.add(token)
                                    }
                                    if (token.length == 1) {
                                        val letters = ActivityUtils.elementLetters
                                        // A lone capital passes only when its elementLetters entry
                                        // contains a space; H and O are tracked apart from the
                                        // rest for the water rule.
                                        if (letters.containsKey(token[0]) && letters[token[0]]!!.contains(' ')) {
                                            when (token[0]) {
                                                'H' -> singleElements[0] = true
                                                'O' -> singleElements[1] = true
                                                else -> singleElements[2] = true
                                            }
                                            continue
                                        }
                                        ActivityUtils.showMessage("\"$token\" " + AppStrings.strings.notAnElement, binding.editTextLayout, 0, 4)
                                        return@validate false
                                    }
                                    // Two-letter tokens pass when elementLetters lists the second
                                    // letter under the first.
                                    if (!ActivityUtils.elementLetters[token[0]]!!.contains(token[1])) {
                                        ActivityUtils.showMessage("\"$token\" " + AppStrings.strings.notAnElement, binding.editTextLayout, 0, 4)
                                        return@validate false
                                    }
                                }
                            }
                            if (hydrateElements.isEmpty()) {
                                ActivityUtils.showMessage(AppStrings.strings.noCompoundAfterDot, binding.editTextLayout, 0, 4)
                                return@validate false
                            }
                            // At most 12 distinct symbols in the hydrate; both parts together are
                            // checked again below.
                            if (hydrateElements.size > 12) {
                                ActivityUtils.showMessage(AppStrings.strings.tooManyElements, binding.editTextLayout, 0, 4)
                                return@validate false
                            }
                            // Brackets: an empty pair, a ')' with nothing open, or a '(' left open
                            // ends validation.
                            var depth = 0
                            for ((index, c) in parts[1].withIndex()) {
                                if (c == '(') {
                                    if (index + 1 < parts[1].length && parts[1][index + 1] == ')') {
                                        ActivityUtils.showMessage(AppStrings.strings.emptyParenthesis, binding.editTextLayout, 0, 4)
                                        return@validate false
                                    }
                                    depth++
                                } else if (c == ')') {
                                    depth--
                                    if (depth < 0) {
                                        ActivityUtils.showMessage(AppStrings.strings.missingOpenParenSecond, binding.editTextLayout, 0, 4)
                                        return@validate false
                                    }
                                }
                            }
                            if (depth > 0) {
                                ActivityUtils.showMessage(AppStrings.strings.missingCloseParenSecond, binding.editTextLayout, 0, 4)
                                return@validate false
                            }
                        }
                        val mainElements = ArrayList<String>()
                        val mainTokens = ActivityUtils.tokenRegex.findAll(parts[0], 0).map { it.value }.toMutableList()
                        // No tokens before the dot: without a dot the input holds no compound at
                        // all, with one the main part is missing.
                        if (mainTokens.isEmpty()) {
                            if (parts.size == 1) {
                                ActivityUtils.showMessage(AppStrings.strings.noCompoundError, binding.editTextLayout, 0, 4)
                                return@validate false
                            }
                            ActivityUtils.showMessage(AppStrings.strings.noCompoundBeforeDot, binding.editTextLayout, 0, 4)
                            return@validate false
                        }
                        for (token in mainTokens) {
                            if (Regex("[0-9]").containsMatchIn(token)) {
                                val number = Regex("[+\u2212()]").replace(token, "")
                                if (number.length > 3) {
                                    ActivityUtils.showMessage("\"$token\" " + AppStrings.strings.mustBeThreeDigits, binding.editTextLayout, 0, 4)
                                    return@validate false
                                }
                                if (number.toInt() == 0) {
                                    ActivityUtils.showMessage(AppStrings.strings.cantHaveZero, binding.editTextLayout, 0, 4)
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
                                    ActivityUtils.showMessage("\"$token\" " + AppStrings.strings.notAnElement, binding.editTextLayout, 0, 4)
                                    return@validate false
                                }
                                if (!ActivityUtils.elementLetters[token[0]]!!.contains(token[1])) {
                                    ActivityUtils.showMessage("\"$token\" " + AppStrings.strings.notAnElement, binding.editTextLayout, 0, 4)
                                    return@validate false
                                }
                            } else if (Regex("[a-z]").containsMatchIn(token)) {
                                // In the main part a token with lowercase letters and no capital,
                                // such as "cl", is not a symbol.
                                ActivityUtils.showMessage("\"$token\" " + AppStrings.strings.notAnElement, binding.editTextLayout, 0, 4)
                                return@validate false
                            }
                        }
                        // With a hydrate, one of the two parts has to consist of H and O only
                        if (parts.size > 1 && (!singleElements[0] || !singleElements[1] || singleElements[2])
                                && (!singleElements[3] || !singleElements[4] || singleElements[5])) {
                            // E.g. "CuSO4•5H2O" passes, its hydrate holding only H and O;
                            // "CuSO4•5NH3" fails, because N sets the hydrate's other-letter flag
                            // and S sets the main part's.
                            ActivityUtils.showMessage(AppStrings.strings.missingWaterInHydrate, binding.editTextLayout, 0, 4)
                            return@validate false
                        }
                        if (mainElements.isEmpty()) {
                            if (parts.size == 1) {
                                ActivityUtils.showMessage(AppStrings.strings.noCompoundError, binding.editTextLayout, 0, 4)
                                return@validate false
                            }
                            ActivityUtils.showMessage(AppStrings.strings.noCompoundBeforeDot, binding.editTextLayout, 0, 4)
                            return@validate false
                        }
                        // Symbols found in both parts count twice here: 8 in the main part and 5
                        // in the hydrate make 13 and fail.
                        if (hydrateElements.size + mainElements.size > 12) {
                            ActivityUtils.showMessage(AppStrings.strings.tooManyElements, binding.editTextLayout, 0, 4)
                            return@validate false
                        }
                        // The same bracket walk over the main part; the messages differ with
                        // whether a hydrate follows.
                        var depth = 0
                        for ((index, c) in parts[0].withIndex()) {
                            if (c == '(') {
                                if (index + 1 < parts[0].length && parts[0][index + 1] == ')') {
                                    ActivityUtils.showMessage(AppStrings.strings.emptyParenthesis, binding.editTextLayout, 0, 4)
                                    return@validate false
                                }
                                depth++
                            } else if (c == ')') {
                                depth--
                                if (depth < 0) {
                                    if (parts.size == 1) {
                                        ActivityUtils.showMessage(AppStrings.strings.missingOpenParen, binding.editTextLayout, 0, 4)
                                        return@validate false
                                    }
                                    ActivityUtils.showMessage(AppStrings.strings.missingOpenParenSecond, binding.editTextLayout, 0, 4)
                                    return@validate false
                                }
                            }
                        }
                        if (depth > 0) {
                            if (parts.size == 1) {
                                ActivityUtils.showMessage(AppStrings.strings.missingCloseParen, binding.editTextLayout, 0, 4)
                                return@validate false
                            }
                            ActivityUtils.showMessage(AppStrings.strings.missingCloseParenSecond, binding.editTextLayout, 0, 4)
                            return@validate false
                        }
                        true
                    }
                    if (valid) {
                        // Read again after validation; the field has not changed in between.
                        val query = binding.editText.text.toString()
                        ActivityUtils.logSearch(query, "Enter", false, 4)
                        val delay = resources.getInteger(R.integer.loading_delay).toLong()
                        // Input is locked in preferences once the search starts.
                        lockInput(true)
                        if (currentMode == SearchMode.FORMULA) {
                            // In formula mode the header shows the new formula at once and drops
                            // the old name, description and image without the root's appear and
                            // disappear animations, which are switched back on right after.
                            binding.text2.text = ActivityUtils.formatFormula(query)
                            val root = binding.root
                            root.layoutTransition.disableTransitionType(LayoutTransition.APPEARING)
                            root.layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING)
                            binding.text3.visibility = View.GONE
                            binding.text1.visibility = View.GONE
                            binding.imageView2.visibility = View.GONE
                            binding.imageView2.setImageDrawable(null)
                            root.layoutTransition.enableTransitionType(LayoutTransition.APPEARING)
                            root.layoutTransition.enableTransitionType(LayoutTransition.DISAPPEARING)
                        }
                        // The loading step runs after loading_delay ms.
                        animHandler.postDelayed(MainActivityRunnable(this, 1), delay)
                        try {
                            // rand is true when the query equals the random compound stored in
                            // currentInput.
                            pageAdapter.search(query, currentMode, query == currentInput)
                        } catch (e: Exception) {
                            // Assigning the current value back notifies observers again, as
                            // LiveData does on every setValue, so the pages react as after a
                            // search; the error is recorded and a message shown.
                            pageAdapter.pageLiveData.value = pageAdapter.pageLiveData.value
                            Firebase.crashlytics.recordException(e)
                            ActivityUtils.showMessage(AppStrings.strings.invalidInput, binding.editTextLayout, 0, 4)
                        }
                    }
                }
            } else if (tag == "shift") {
                // Shift key: a short hop, then the shift state flips and the keys follow.
                val duration = resources.getInteger(R.integer.key_bounce_dur).toLong()
                val animator = ObjectAnimator.ofFloat(binding.shiftKey, "translationY", 0f, DpUtil.toPx(1, -3f))
                animator.duration = duration
                animator.interpolator = DecelerateInterpolator()
                animator.repeatCount = 1
                animator.repeatMode = ValueAnimator.REVERSE
                animator.start()
                kbShifted = !kbShifted
                // shifted true lets updateKeysForInput apply the new shift state before the
                // previous-letter rules.
                updateKeysForInput(true, binding.editText.selectionStart)
            } else if (tag == "space") {
                // Space follows the same insertion rules as a key label.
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

    fun animateModeSwitch() {
        val animDuration = resources.getInteger(R.integer.mode_switch_dur).toLong()

        // The reveal centre sits half the button width plus its start margin across, and with the
        // button centred in the field's height down; e.g. a 40 px button with an 8 px margin in a
        // 56 px field gives (28, 28).
        val centerX = binding.switchModeButton.run { width / 2 + ((layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) }
        val centerY = binding.switchModeButton.run { height / 2 } +
                (binding.inputField.height - binding.switchModeButton.height) / 2

        val radius = ActivityUtils.revealRadius(binding.modeScrim)

        // Root transitions stay off for the whole switch; endAnim2 registers
        // LayoutTransitionRestoreListener on the root once it is over.
        binding.root.layoutTransition = null
        // WRAP_CONTENT during the reveal, MATCH_PARENT again at the end.
        binding.layout3.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.layout3.requestLayout()
        binding.modeScrim.visibility = View.VISIBLE

        // Runs when the second reveal ends: the scrim hides and imageView6 shows the icon of the
        // mode that can now be switched to, with 32 dp or 48 dp margins.
        fun endAnim2() {

            binding.modeScrim.visibility = View.INVISIBLE

            when(currentMode) {
                SearchMode.FORMULA -> {
                    (binding.imageView6.layoutParams as FrameLayout.LayoutParams).setMargins(
                        DpUtil.toPx(1, 32f).toInt(), DpUtil.toPx(1, 32f).toInt(),
                        DpUtil.toPx(1, 32f).toInt(), DpUtil.toPx(1, 32f).toInt())
                    binding.imageView6.requestLayout()

                    binding.imageView6.setImageResource(R.drawable.ic_name_mode)
                }
                SearchMode.NAME -> {
                    (binding.imageView6.layoutParams as FrameLayout.LayoutParams).setMargins(
                        DpUtil.toPx(1, 48f).toInt(), DpUtil.toPx(1, 48f).toInt(),
                        DpUtil.toPx(1, 48f).toInt(), DpUtil.toPx(1, 48f).toInt())
                    binding.imageView6.requestLayout()

                    binding.imageView6.setImageResource(R.drawable.ic_formula_mode)
                }
                else -> {}
            }


            // layout3 drops back below the scrim's layer.
            binding.layout3.translationZ = 0f

            binding.layout3.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

            val listener = LayoutTransitionRestoreListener(this)

            binding.root.addOnLayoutChangeListener(listener)

            // Frees the keyboard lock and the busy flag for the next interaction.
            PageState.pageLiveData.value = false
            busyState.value = false



        }

        // Second stage, 25 ms shorter: layout3, now showing the new mode, grows out over the
        // scrim.
        val circularRevealAnim2 = ViewAnimationUtils.createCircularReveal(binding.layout3, centerX, centerY, 0f, radius).apply {

            duration = animDuration - 25
            interpolator = DecelerateInterpolator()

            addListener(object : Animator.AnimatorListener{
                override fun onAnimationEnd(animator: Animator) = endAnim2()

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationStart(animator: Animator) {}

            })
        }

        // First stage: the scrim grows from the button and covers the old mode.
        val circularRevealAnim = ViewAnimationUtils.createCircularReveal(binding.modeScrim, centerX, centerY, 0f, radius).apply {
            duration = animDuration
            interpolator = AccelerateInterpolator()

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {


                    // The mode flips under the full scrim, so the keyboard change is hidden from
                    // view.
                    when(currentMode) {
                        SearchMode.FORMULA -> setMode(SearchMode.NAME)
                        SearchMode.NAME -> setMode(SearchMode.FORMULA)
                        else -> {}
                    }

                    // Swap the layers after the bottom animation is complete
                    binding.layout3.translationZ = 1f


                    //Start the second animation
                    circularRevealAnim2.start()

                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationStart(animator: Animator) {}

            })
        }

        circularRevealAnim.start()

    }

    /**
     * True once introFinish has run; it gates the title bounce and decides the first branch of
     * back handling.
     */
    val isAnimating get() = animating




    /**
     * Runs when a started screen finishes and this one comes back; requestCode picks the handling
     * below.
     */
    override fun onActivityReenter(requestCode: Int, data: Intent?) {

        super.onActivityReenter(requestCode, data)



        // The keyboard lock is freed whichever screen returned.
        PageState.pageLiveData.value = false

        when(requestCode) {
            777 -> {
                // Code 777: page 1's anim_empirical view fades in after 300 ms.
                ObjectAnimator.ofFloat(binding.viewPager.viewHolderAt(1)?.itemView?.findViewById<View>(R.id.anim_empirical), "alpha", 0f, 1f).apply {
                    duration = 300
                    startDelay = 300
                    interpolator = AccelerateDecelerateInterpolator()
                }.start()

            }

            999 -> {
                // Code 999 needs data with newIndex; the element page's selection pair moves from
                // its current index to newIndex.
                val newIndex = data?.getIntExtra("newIndex", 0)!!


                (binding.viewPager.viewHolderAt(2) as ElementViewHolder?)?.let {
                        (it.sel.value!! as SelectPair).previous = (it.sel.value!! as SelectPair).current
                        (it.sel.value!! as SelectPair).current = newIndex


                        // Both tables take the new selection pair before the selection animates.
                        it.itemView.findViewById<RecyclerView>(R.id.elm_table_recycler_top).applySelection(it.sel.value!! as SelectPair)

                        it.itemView.findViewById<RecyclerView>(R.id.elm_table_recycler).applySelection(it.sel.value!! as SelectPair)


                        it.animateSelection(newIndex, false)
                        ObjectAnimator.ofFloat(it.itemView.findViewById<View>(R.id.element_layout), "alpha", 0f, 1f).apply {
                            duration = 300
                            startDelay = 300
                            interpolator = AccelerateDecelerateInterpolator()
                        }.start()

                }




            }

            888 -> {
                ((binding.viewPager.viewHolderAt(0)?.itemView as MotionLayout?))?.let {

                    // Code 888: page 0's mass and mole fields lose focus.
                    it.findViewById<EditText>(R.id.mass_edit_text)?.clearFocus()
                    it.findViewById<EditText>(R.id.mole_edit_text)?.clearFocus()
                }
            }

            333 -> {
                //Show the calculation selected from the history
                binding.tabLayout.alpha = 0f

                // Code 333 needs data with the history extra; the JSON is parsed back into a
                // calculation, which the adapter shows.
                val result = data?.getStringExtra(getString(R.string.history_select_extra))!!
                val calc = historyRepository.fromJson(result)


                // Sets the clear-icon record, so the text watcher does not spin the icon for the
                // entry's text.
                setPageShown(true)
                pageAdapter.showCalc(calc)

            }

            111 -> {
                // Code 111 only hides the tabs.
                binding.tabLayout.alpha = 0f
            }

            555 -> {
                // Code 555: this callback runs on the next shared element mapping, postpones the
                // transition, turns the radar to the feature named in data, maps its icon and then
                // replaces itself.
                setExitSharedElementCallback(object: SharedElementCallback() {
                    override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {



                        postponeEnterTransition()

                        val page4 = binding.viewPager.viewHolderAt(3)
                        if(page4 != null) {

                            val anim = (page4 as AnimationController)

                            val index = data!!.getIntExtra("index", 0)


                            anim.selectFeature(index, false, clickWasSourced = true)

                            val angle =  anim.binding.imageButton3.rotationAngle

                            // Picks the end angle nearest to angle by shifting 360°: from 350°
                            // toward 10° it returns 370°, a 20° turn instead of 340° back; from
                            // 10° toward 350° it returns -10°.
                            fun calcEndAngle() : Float {
                                val offset = anim.angle2 * anim.currIndex.nextIndex
                                var angleEnd = (anim.initialFraction * 360f + offset) % 360f

                                if (abs(angleEnd - angle) > abs(angleEnd - 360f - angle)) {
                                    angleEnd -= 360f
                                }
                                else if(abs(angleEnd - angle) > abs(360f + angleEnd - angle)) {
                                    angleEnd += 360f
                                }

                                return angleEnd
                            }
                            anim.animateAngle(angle, calcEndAngle(), finish = true)



                            // The radar icon stays hidden while the shared element flies back;
                            // SharedElementExitListener gets the index for the transition's end.
                            anim.radarIcons[index].alpha = 0f

                            anim.binding.appButton1.context.let { ctx ->
                                (ctx as AppCompatActivity).window.sharedElementExitTransition.addListener(
                                    SharedElementExitListener(anim, index))
                            }

                            //Add the shared element
                            sharedElements.put(getString(R.string.feat_icon_tran), (anim.itemView.findViewById(R.id.top_icon)))
                            startPostponedEnterTransition()
                            // An empty callback replaces this one, so later transitions are not
                            // affected.
                            setExitSharedElementCallback(object : SharedElementCallback() {})
                        }
                    }
                })
            }

        }

    }


    override fun onBackPressed() {
        // If not animating already, we can show the dialog
        if(!isAnimating) {
            // Before the intro is finished, isAnimating is false and back always offers to exit.
            MaterialAlertDialogBuilder(this, R.style.DialogStyle).apply {
                setPositiveButton(AppStrings.strings.exitLabel, MainDialogClickListener(this@MainActivity, 0))
                setNegativeButton(AppStrings.strings.cancelLabel, DialogClickListener.mainListener)
                setTitle(AppStrings.strings.exitAppPrompt)
                show()
            }
        } else if (infoOpen) {
            // Back closes the info panel first, then the keyboard, and only then offers to exit.
            animateInfo(false)
        }  else if(PageState.enabled) {
            animateKeyboard(false)
        } else {
            // The exit dialog with the other pair of dialog listeners.
            MaterialAlertDialogBuilder(this, R.style.DialogStyle).apply {
                setPositiveButton(AppStrings.strings.exitLabel, MainDialogClickListener(this@MainActivity, 1))
                setNegativeButton(AppStrings.strings.cancelLabel, SettingsDialogClickListener.mainListener)
                setTitle(AppStrings.strings.exitAppPrompt)
                show()
            }
        }
    }


    internal lateinit var progressOverlay: ProgressStep
    val pageSerializer = HistoryItemJsonConverter()

    /**
     * Stored under the property names wifiOnly and adsEnabled; see preference.
     */
    private val wifiOnly: Boolean by preference(this)
    private var adsEnabled: Boolean by preference(this)

    override fun onDestroy() {
        super.onDestroy()
        // The ad view exists only when AdUtils was created.
        if (::adUtils.isInitialized) (adUtils.adView as MaxAdView).destroy()
    }

    override fun onPause() {
        super.onPause()
        // One editor, applied once at the end, for everything the next onCreate restores.
        val editor = sharedPrefs.edit()
        editor.putInt(getString(R.string.pref_page_key), PageState.currentPage)
        editor.putBoolean(getString(R.string.pref_mode_key), currentMode == SearchMode.FORMULA)
        // The active mode's text is live in the field; the other mode's comes from the cache.
        editor.putString(
            getString(R.string.pref_formula_input_key),
            if (currentMode == SearchMode.FORMULA) binding.input.text.toString()
            else editTextCache[SearchMode.FORMULA]
        )
        editor.putString(
            getString(R.string.pref_name_input_key),
            if (currentMode == SearchMode.NAME) binding.input.text.toString()
            else editTextCache[SearchMode.NAME]
        )
        editor.putString(getString(R.string.pref_header_formula_key), binding.headerFormula.text.toString())
        editor.putString(getString(R.string.pref_header_name_key), binding.headerName.text.toString())
        editor.putString(getString(R.string.pref_header_desc_key), binding.headerDesc.text.toString())
        // The image is saved only while shown; an empty string makes initializePreferences leave
        // the view without an image.
        if (binding.headerImage.drawable != null && binding.headerImage.visibility != View.GONE) {
            val bitmap = (binding.headerImage.drawable as BitmapDrawable).bitmap
            editor.putString(getString(R.string.pref_header_image_key), bitmap.encodeToString())
        } else {
            editor.putString(getString(R.string.pref_header_image_key), "")
        }
        // The first registry entry is saved as JSON, or an empty string when there is none.
        if (PageRegistry.items.isEmpty()) {
            editor.putString(getString(R.string.pref_last_page_pair_key), "")
        } else {
            editor.putString(
                getString(R.string.pref_last_page_pair_key),
                pageSerializer.toJson(PageRegistry.items[0])
            )
        }
        editor.apply()
    }

    override fun onResume() {
        super.onResume()
        // Loading is marked over whenever the screen returns.
        PageState.isLoading.value = false
        // Tertiary flag: restart with no transition; all three flags are cleared first so the new
        // instance does not act on them.
        if (TransitionFlags.flagTertiary) {
            TransitionFlags.flagTertiary = false
            TransitionFlags.flagPrimary = false
            TransitionFlags.flagSecondary = false
            // Restart the activity without any transition animation
            val intent = intent
            finish()
            overridePendingTransition(0, 0)
            startActivity(intent)
            overridePendingTransition(0, 0)
        } else {
            if (TransitionFlags.flagPrimary) {
                TransitionFlags.flagPrimary = false
                // Primary flag: every page is rebuilt.
                pageAdapter.refreshAll = true
                pageAdapter.notifyDataSetChanged()
            }
            // Secondary flag: keyboard layout and mode are reapplied and the field's text is
            // searched again.
            if (TransitionFlags.flagSecondary) {
                TransitionFlags.flagSecondary = false
                refreshLayout()
                // once the pages are laid out: a rebuild (notifyDataSetChanged) leaves them without holders until then
                binding.viewPager.doOnLayout { processInput(binding.input.text.toString(), false) }
            }
        }
        // Focus returns to the field on each resume.
        binding.input.requestFocus()
        // Invert the header image colours in night mode
        if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            // Each colour channel becomes 255 minus itself, e.g. 200 becomes 55, and alpha is
            // kept.
            binding.headerImage.colorFilter = ColorMatrixColorFilter(
                floatArrayOf(
                    -1f, 0f, 0f, 0f, 255f,
                    0f, -1f, 0f, 0f, 255f,
                    0f, 0f, -1f, 0f, 255f,
                    0f, 0f, 0f, 1f, 0f
                )
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // An empty language preference means the system language.
        val language = sharedPrefs.getString("language", "")!!
        // Either way, the active translation language already matches the wanted one.
        if ((language == "" && Locale.getDefault().language == TranslationManager.language) ||
            (language != "" && language == TranslationManager.language)
        ) {
            // The chosen language is already active; translate the pages if not done yet
            if (TranslationManager.language != "en" && TranslationManager.translated.value != true) {
                TranslationManager.translatePages(this, pageAdapter) {
                    PageState.isLoading.observe(this) { onLoadingChanged(it) }
                }
            }
        } else {
            // Otherwise a translation is offered; this reads the first registry entry, so at least
            // one must exist.
            val elementsList = PageRegistry.items[0].calc.elmsData.elementsList
            TranslationManager.promptTranslation(this, pageAdapter, elementsList) {
                PageState.isLoading.observe(this) { onLoadingChanged(it) }
            }
        }
        // Observed on each start, bound to the lifecycle, so the labels refresh once a translation
        // completes.
        TranslationManager.translated.observe(this) { onTranslatedChanged(it) }
    }

    override fun onStop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !isFinishing) {
            // From API 29, when not finishing, the activity's state is saved into a new Bundle
            // that is not kept, before super.onStop.
            Instrumentation().callActivityOnSaveInstanceState(this, Bundle())
        }
        super.onStop()
    }

    fun isAdsEnabled() = adsEnabled
    val isWifiOnly get() = wifiOnly

    // The binding under the short name that TranslationFailureListener and the set-up code use
    val b: MainBinding get() = binding
    private var autoTranslate: Boolean by Delegates.observable(false) { _, _, _ -> }
    private var darkModePrefKey: Boolean by Delegates.observable(true) { _, _, _ -> }

    /**
     * Defaults to true, which makes initLists pick the long page names.
     */
    var isHeaderDesc: Boolean by Delegates.observable(true) { _, _, _ -> }

    var isHeaderFormula: Boolean by Delegates.observable(false) { _, _, _ -> }
    var exitFlag: Boolean by Delegates.observable(false) { _, _, _ -> }

    fun initLists() {
        // The long names when isHeaderDesc is set or the translation model is downloaded, the
        // short resource names otherwise.
        pageNames = if (isHeaderDesc || TranslationManager.modelDownloaded.value == true) {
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
        // One colour per page, in pager order.
        pageColors = arrayOf(
            AppSettings.palette(this).pageColor1,
            AppSettings.palette(this).pageColor2,
            AppSettings.palette(this).pageColor3,
            AppSettings.palette(this).pageColor4
        )
        randIcons = arrayOf(
            R.drawable.ic_random1, R.drawable.ic_random2, R.drawable.ic_random3,
            R.drawable.ic_random4, R.drawable.ic_random5, R.drawable.ic_random6
        )
        shiftOffIcon = ContextCompat.getDrawable(this, R.drawable.ic_shift)!!
        shiftOnIcon = ContextCompat.getDrawable(this, R.drawable.ic_shift_on)!!
        numberKeys = listOf(
            b.appButton23, b.appButton34, b.appButton33,
            b.appButton11, b.appButton10, b.appButton31,
            b.appButton30, b.appButton8, b.appButton21, b.appButton41
        )
        // 26 letter keys ordered to match the layout arrays' rows of 10, 9 and 7 letters.
        alphaKeys = listOf(
            b.appButton27, b.appButton37, b.appButton7, b.appButton28, b.appButton32,
            b.appButton39, b.appButton35, b.appButton14, b.appButton22, b.appButton24,
            b.appButton1, b.appButton29, b.appButton5, b.appButton9, b.appButton12,
            b.appButton13, b.appButton15, b.appButton16, b.appButton17, b.appButton40,
            b.appButton38, b.appButton3, b.appButton36, b.appButton2, b.appButton19,
            b.appButton18
        )
        // Runs after numberKeys and alphaKeys are set; formulaSpecialKeys, nameSpecialKeys and spaceKeys
        // are still unset here.
        applyKeyboardLayout()
        formulaSpecialKeys = listOf(
            b.appButton25,
            b.appButton4,
            b.appButton26,
            b.appButton20,
            b.appButton6
        )
        nameSpecialKeys = listOf(
            b.miniParen, b.miniCloseParen, b.miniHyphen,
            b.miniUnderscore, b.miniBracket, b.miniCloseBracket,
            b.miniColon, b.miniComma, b.miniSemi,
            b.miniEqual
        )
        spaceKeys = listOf(b.leftSpaceKey, b.spaceTouchArea, b.rightSpaceKey)
    }

    // Doubles for each '(' and halves for each ')'; with proxy set, a '(' at or after index
    // and a ')' only count while the weight is above 1.
    fun parenWeight(proxy: Boolean, index: Int): Float {
        // With proxy false the result is 2 raised to the opens minus closes: "Ca(OH)2" gives 2
        // then 1, and "((" gives 4; keyClicked reads a weight of at least 1 as no more ')' than
        // '('.
        var weight = 1f
        var position = 0
        b.editText.text!!.forEach {
            if (it == '(') {
                // With proxy set, a '(' at or after the cursor counts only while the weight is
                // above 1: "Ca|(OH)" stays at 1, so the close key is off.
                if (!proxy || position < index || weight > 1) weight *= 2
            } else if (it == ')' && (!proxy || weight > 1)) weight *= 0.5f
            position++
        }
        return weight
    }

    fun setTextEnabled(view: TextView, enabled: Boolean) {
        // Pairs the enabled state with the palette's text colour so a disabled key also looks
        // disabled.
        view.isEnabled = enabled
        view.setTextColor(
            if (enabled) AppSettings.palette(this).enabledTextColor
            else AppSettings.palette(this).disabledTextColor
        )
    }

    // An empty value clears the field, or resets the keyboard state when the field is already empty.
    fun setInput(value: String, inputCode: Boolean) {
        // The new cursor is the old selection end plus the growth in length: "Ca|" to "Ca()" gives
        // 2 + 4 − 2 = 4, and inputCode moves it one back to 3, inside the brackets.
        val endAfterValue = b.editText.selectionEnd + value.length
        val newCursor = endAfterValue - (b.editText.text?.length ?: 0)
        if (value.isEmpty().not()) {
            // Arms both one-shot skips only when the field already has text; the clear's change
            // and selection move are then ignored and only the append is handled.
            if (b.editText.text?.isEmpty()?.not() == true) {
                setCardShown(true)
                setHeaderShown(true)
            }
            b.editText.text?.clear()
            b.editText.append(value)
            // A cursor outside 0 to the text length is not applied, leaving it where append put
            // it, at the end.
            if (newCursor <= b.editText.text!!.length && newCursor > -1)
                b.editText.setSelection(newCursor - (if (inputCode) 1 else 0))
        }
        else if (b.editText.text?.isEmpty()?.not() != true) {
            // Empty value and empty field: the keys reset as at the start of input, and in name
            // mode shift is on at the start or after a space.
            kbShifted = true

            if (currentMode == SearchMode.NAME) kbShifted = b.editText.selectionStart == 0 || b.editText.text!![b.editText.selectionStart - 1] == ' '
            updateKeysForInput(false, b.editText.selectionStart)
        }
        else b.editText.text?.clear()
    }

    companion object {
        @JvmStatic
        fun fadeIn(duration: Long, delay: Long, view: View, rotate: Boolean) {
            // Starts transparent so the view does not show before the delayed fade begins.
            view.alpha = 0f
            val animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
            animator.duration = duration
            animator.startDelay = delay
            animator.interpolator = DecelerateInterpolator()
            animator.start()
            if (rotate) {
                val rotation = view.rotation
                // Spins back from 120° ahead over the same time and delay.
                val rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 120 + rotation, rotation)
                rotateAnimator.duration = duration
                rotateAnimator.startDelay = delay
                rotateAnimator.interpolator = DecelerateInterpolator()
                rotateAnimator.start()
            }
        }

        @JvmStatic
        fun fadeOut(duration: Long, view: View, rotate: Boolean) {
            val animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
            animator.duration = duration
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.start()
            if (rotate) {
                val rotation = view.rotation
                val rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 120 + rotation)
                rotateAnimator.duration = duration
                rotateAnimator.interpolator = AccelerateInterpolator()
                rotateAnimator.start()
                rotateAnimator.addListener(object : Animator.AnimatorListener {
                    // Restores the original rotation once the spin has finished
                    override fun onAnimationEnd(animator: Animator) {
                        view.rotation = rotation
                    }

                    override fun onAnimationCancel(animator: Animator) {}

                    override fun onAnimationRepeat(animator: Animator) {}

                    override fun onAnimationStart(animator: Animator) {}
                })
            }
        }

        @JvmStatic
        fun slideOut(duration: Long, activity: MainActivity, delayRef: Ref.IntRef, view: View) {
            // Fades out while moving 32 dp right; the offset is put back delayRef ms after the
            // slide ends, when the view is already transparent.
            AnimatorHelper.startAnimation(ObjectAnimator.ofFloat(view, "alpha", 1f, 0f), duration)
            val animator = ObjectAnimator.ofFloat(view, "translationX", 0f, DpUtil.toPx(1, 32f))
            animator.duration = duration
            animator.interpolator = AccelerateInterpolator()
            animator.start()
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    activity.animHandler.postDelayed(ResetTranslationRunnable(view), delayRef.element.toLong())
                }

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationRepeat(animator: Animator) {}

                override fun onAnimationStart(animator: Animator) {}
            })
        }

        @JvmStatic
        fun slideIn(duration: Long, delayRef: Ref.IntRef, view: View) {
            view.alpha = 0f
            val animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
            animator.duration = duration
            val halfDuration = duration / 2
            // Starts half its duration before the delay runs out: a 250 ms delay with a 200 ms
            // slide starts at 150 ms.
            animator.startDelay = delayRef.element - halfDuration
            animator.interpolator = DecelerateInterpolator()
            animator.start()
            val slideAnimator = ObjectAnimator.ofFloat(view, "translationX", DpUtil.toPx(1, 32f), 0f)
            slideAnimator.duration = duration
            slideAnimator.startDelay = delayRef.element - halfDuration
            slideAnimator.interpolator = DecelerateInterpolator()
            slideAnimator.start()
        }

        // -- main screen --
        /** The exit dialog's Exit button: the app closes. */
        @JvmStatic
        fun confirmExit(activity: MainActivity, dialog: DialogInterface, id: Int) = activity.finish()

        /** Exit from the dialog shown while a panel is open: the dialog goes, then the app. */
        @JvmStatic
        fun dismissExit(activity: MainActivity, dialog: DialogInterface, id: Int) {
            dialog.dismiss()
            activity.finish()
        }
    }

    class ResetTranslationRunnable(private val view: View) : Runnable {
        override fun run() {
            // Puts back the offset that slideOut left.
            view.translationX = 0f
        }
    }

    fun setIconAnimating(animating: Boolean) {
        IconState.animating.value = animating
    }

    // With the system's animator scale at 0 the icon swaps at once instead of spinning
    fun shouldSkipAnimation() =
        android.provider.Settings.Global.getFloat(contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f

    // The footer is the free build's banner, once it shows
    val isFooterShown get() = ::adUtils.isInitialized && (adUtils.adView as View).isVisible

}

// Preference keys of the flags that MainActivity keeps through its delegates below
const val PREF_HAS_BOUNCED = "has_bounced"
const val PREF_INPUT_DISABLED = "input_disabled"
const val PREF_ANIMATION_FINISHED = "animation_finished"
const val PREF_IS_DARK_MODE = "is_dark_mode"
const val PREF_AUTO_TRANSLATE = "auto_translate"
const val PREF_HEADER_DISPLAYED = "header_displayed"
const val PREF_TEXT_SIZING = "text_sizing"
const val PREF_VIBRATORY_FEEDBACK = "vibratory_feedback"
const val PREF_ANIMATION_ACTIVE = "animation_active"
const val PREF_HEADER_DESC = "header_desc"
const val PREF_HEADER_FORMULA = "header_formula"
const val PREF_HEADER_IMAGE = "header_image"

// A Boolean read from and written to the activity's preferences on every access; a null
// default reads as false.
fun appBooleanPref(key: String, default: Boolean?) = object : ReadWriteProperty<MainActivity, Boolean> {
    override fun getValue(thisRef: MainActivity, property: KProperty<*>) =
        thisRef.sharedPrefs.getBoolean(key, default ?: false)

    override fun setValue(thisRef: MainActivity, property: KProperty<*>, value: Boolean) {
        // apply writes to disk in the background, but the in-memory value changes at once, so the
        // next read sees it.
        thisRef.sharedPrefs.edit().putBoolean(key, value).apply()
    }
}

// The current value of a Boolean LiveData, false while it holds none
fun appBooleanLive(liveData: MutableLiveData<Boolean>) =
    ReadOnlyProperty<MainActivity, Boolean> { _, _ -> liveData.value ?: false }

/**
 * null when nothing is stored under the key.
 */
fun appStringPref(key: String) =
    ReadOnlyProperty<MainActivity, String?> { thisRef, _ -> thisRef.sharedPrefs.getString(key, null) }

// A Boolean setting stored under the property's own name
fun preference(activity: MainActivity) = object : ReadWriteProperty<MainActivity, Boolean> {
    // Reads through the activity captured when the delegate was made rather than thisRef; the key
    // is the property's own name, and a missing key reads as false.
    override fun getValue(thisRef: MainActivity, property: KProperty<*>) =
        activity.sharedPrefs.getBoolean(property.name, false)

    override fun setValue(thisRef: MainActivity, property: KProperty<*>, value: Boolean) {
        activity.sharedPrefs.edit().putBoolean(property.name, value).apply()
    }
}
