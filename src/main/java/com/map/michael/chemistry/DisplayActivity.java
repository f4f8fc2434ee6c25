package com.map.michael.chemistry;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class DisplayActivity extends androidx.appcompat.app.AppCompatActivity {

    private RelativeLayout header;
    RelativeLayout bigToolbar;
    private SharedPreferences prefs;
    private ImageButton clearButton;
    private DrawerLayout drawer;
    private EditText searchField;
    private Toolbar toolbar;
    private RecyclerView historyView;
    RecyclerView navRecycler;
    private HistoryAdapter historyAdapter;
    NavAdapter navAdapter;
    private LinearLayoutManager historyLayoutManager;
    LinearLayoutManager navLayoutManager;

    TypedArray navIcons, navIconsBlack;

    ActionBarDrawerToggle drawerToggle;

    String[] navNames;

    TextView sectionTitle;
    InputMethodManager inputMethodManager;
    RelativeLayout snackLayout;

    static String lastQuery;
    protected static boolean headerVisible = true;

    /**
     * True means the next text change may be formatted. It is false only during the setText call
     * that writes a formatted result.
     */
    boolean textUpdating = true;

    // Initialize history lists
    private ArrayList<String[]>[] historyLists = new ArrayList[6];

    /**
     * One color per section, indexed by NavAdapter.currentSection. There must be as many colors as
     * there are history lists.
     */
    int[] headerColors = {
            R.color.light_blue,
            R.color.light_green,
            R.color.light_orange,
            R.color.light_red,
            R.color.light_purple,
            R.color.light_indigo
    };

    private int[] headerColorsDark = {
            R.color.light_blue_dark,
            R.color.light_green_dark,
            R.color.light_orange_dark,
            R.color.light_red_dark,
            R.color.light_purple_dark,
            R.color.light_indigo_dark
    };

    int defaultIcon = R.mipmap.ic_launcher;

    // delimiters represent a set of characters understood to be separators for words
    // the first letter of each word will be capitalized
    public static String capitalizeWords(String str, char[] delimiters) {

        int delimLen = (delimiters == null ? -1 : delimiters.length);

        if (str == null || str.length() == 0 || delimLen == 0) {

            return str;
        }

        int strLen = str.length();

        StringBuilder buffer = new StringBuilder(strLen);

        boolean capitalizeNext = true;

        for (int i = 0; i < strLen; i++) {

            char ch = str.charAt(i);

            if (isDelimiter(ch, delimiters)) {

                buffer.append(ch);

                capitalizeNext = true;

            } else if (capitalizeNext) {

                // Title case is used instead of upper case, so letters with a separate title-case
                // form map to it.
                buffer.append(Character.toTitleCase(ch));

                capitalizeNext = false;

            } else {

                buffer.append(Character.toLowerCase(ch));
            }
        }

        return buffer.toString();
    }

    /**
     * Only the ten superscript digits count. Superscript plus and minus do not.
     */
    private boolean isSuperscript(char c) {

        String[] superscripts = {"\u2070", "\u00B9", "\u00B2", "\u00B3", "\u2074",
                "\u2075", "\u2076", "\u2077", "\u2078", "\u2079"};

        for (String s : superscripts) {

            if (c == s.charAt(0)) return true;
        }

        return false;
    }

    /**
     * Null delimiters fall back to Character.isWhitespace.
     */
    private static boolean isDelimiter(char ch, char[] delimiters) {

        if (delimiters == null) {

            return Character.isWhitespace(ch);
        }

        for (char delimiter : delimiters) {

            if (ch == delimiter) {

                return true;
            }
        }

        return false;
    }

    // Adjusted for whitespace delimeters
    public static String toTitleCaseWords(String givenString) {

        return capitalizeWords(givenString, null);
    }

    /**
     * True when some run of consecutive digits is longer than 9. "C10H22" has a longest run of 2,
     * so it gives false. A run of 10 digits gives true.
     */
    private boolean hasLongDigitRun(String formula) {

        boolean hasLongRun = false;

        int currentRun = 0, maxRun = 0;

        for(int i = 0; i < formula.length(); i++) {

            if (Character.isDigit(formula.charAt(i))) {
                currentRun++;
            } else {
                // A run is only recorded when a non-digit ends it, so a run at the end of the
                // string is checked after the loop.
                if (maxRun < currentRun) maxRun = currentRun;
                currentRun = 0;
            }
        }

        // Catch last run if the string ends in digits.
        if (maxRun < currentRun) maxRun = currentRun;

        if (maxRun > 9) hasLongRun = true;

        return hasLongRun;
    }

    /**
     * True when '^' or a superscript digit is directly followed by '+' or '-', as in "Na^+" or
     * "Fe³+". Text like this still needs rewriting even when it has no plain digits.
     */
    private boolean hasIonCharge(String formula) {

        boolean hasCharge = false;

        for (int i = 0; !hasCharge && i < formula.length(); i++) {

            if (isSuperscript(formula.charAt(i)) || formula.charAt(i) == '^') {

                if (i + 1 < formula.length() && formula.charAt(i + 1) == '+' ||
                        i + 1 < formula.length() && formula.charAt(i + 1) == '-') {

                    hasCharge = true;
                }
            }
        }

        return hasCharge;
    }

    /**
     * Encodes each section's history as "a|b|c~a|b|c". For example, ["H₂O", "18.0153 g/mol",
     * "Ignored: "] becomes "H₂O|18.0153 g/mol|Ignored: ". Each slot of the returned array matches
     * the same index of historyLists. That order has to match the key arrays used when saving and
     * restoring.
     */
    private String[] serializeHistory() {

        // Every historyLists slot must already hold a list, because size() is called on each one.
        // onCreate fills them all before anything can reach this method.
        String[] serialHistory = new String[historyLists.length];

        for (int i = 0; i < serialHistory.length; i++) {

            serialHistory[i] = "";

            int size = historyLists[i].size();

            for (int j = 0; j < size; j++) {

                // Each list element consists of 3 strings that we
                // will combine into one serialized string using
                // | as an inner delimiter and ~ as an outer
                // delimiter. Just in case these characters are in
                // the names, we will remove them.
                serialHistory[i] += historyLists[i].get(j)[0]
                        .replaceAll("~", "")
                        .replaceAll("\\|","");

                serialHistory[i] += "|";

                serialHistory[i] += historyLists[i].get(j)[1]
                        .replaceAll("~", "")
                        .replaceAll("\\|", "");

                serialHistory[i] += "|";

                serialHistory[i] += historyLists[i].get(j)[2]
                        .replaceAll("~", "")
                        .replaceAll("\\|", "");

                serialHistory[i] += "~";
            }

            // Trim trailing ~ if history for this section exists
            if (serialHistory[i].length() != 0) {

                serialHistory[i] = serialHistory[i].
                        substring(0, serialHistory[i].length() - 1);
            }
        }

        return serialHistory;
    }

    /**
     * The preference is parsed as an int and used as both the minimum and maximum number of
     * fraction digits, so every mass shows exactly that many decimals. With the default "4",
     * 18.01528 shows as 18.0153. A stored value that is not a number throws from parseInt.
     */
    protected String formatMass(double mass) {

        NumberFormat matter = NumberFormat.getInstance();

        matter.setMinimumFractionDigits(Integer.parseInt(prefs.
                getString("mass_decimal_places", "4")));

        matter.setMaximumFractionDigits(Integer.parseInt(prefs.
                getString("mass_decimal_places", "4")));

        return matter.format(mass);
    }

    /**
     * Expects a non-empty formula, since charAt(0) throws on "". afterTextChanged checks for empty
     * text before calling it. A leading number is skipped, so "2NaCl" gives false and "NaCl2"
     * gives true.
     */
    protected boolean hasSubscriptDigits(String formula) {

        // Called before subscript symbols are added.
        // Accounts for a number preceding a formula

        if (Character.isDigit(formula.charAt(0))) {

            int i = 1;

            // Everything up to the first uppercase letter counts as the leading number, in the
            // same way as in toSubscriptFormula.
            while (i < formula.length() && !Character.isUpperCase(formula.charAt(i))) {

                i++;
            }

            formula = formula.substring(i);
        }

        for (int i = 0; i < formula.length(); i++) {

            if (Character.isDigit(formula.charAt(i))) {

                return true;
            }
        }

        return false;
    }

    /**
     * Works like formatMass but with a percent instance, which scales by 100. With the default
     * "2", 0.1119 shows as 11.19%.
     */
    protected String formatPercent(double percent) {

        NumberFormat matter = NumberFormat.getPercentInstance();

        matter.setMinimumFractionDigits(Integer.parseInt(prefs.
                getString("percent_decimal_places", "2")));

        matter.setMaximumFractionDigits(Integer.parseInt(prefs.
                getString("percent_decimal_places", "2")));

        return matter.format(percent);
    }

    /**
     * Turns plain digits into subscripts and "^n", "^+" and "^-" into superscripts, for example
     * "SO4^2-" becomes "SO₄²⁻". Null or empty input returns "". The rewrite can be shorter than
     * the input, which is why afterTextChanged shifts the cursor.
     */
    protected String toSubscriptFormula(String formula) {

        //Check each character and make subscripted
        // as needed numbers subscripted

        if (formula == null || formula.length() < 1) return "";

        String result = "", leadingNumber = "";

        String[] subscripts = {"\u2080", "\u2081", "\u2082", "\u2083", "\u2084", "\u2085", "\u2086", "\u2087", "\u2088", "\u2089"};

        String[] superscripts = {"\u2070", "\u00B9", "\u00B2", "\u00B3", "\u2074", "\u2075", "\u2076", "\u2077", "\u2078", "\u2079"};

        String[] superstrips = {"\u207A", "\u207B"};

        // A number in front of the formula is kept as it is
        // so it is not turned into subscript symbols.

        if (Character.isDigit(formula.charAt(0))) {

            leadingNumber = "" + formula.charAt(0);

            int i = 1;

            while (i < formula.length() && !Character.isUpperCase(formula.charAt(i))) {

                leadingNumber += formula.charAt(i++);
            }

            formula = formula.substring(i);
        }

        result += leadingNumber;

        for (int i = 0; i < formula.length(); i++) {

            if (Character.isDigit(formula.charAt(i))) {

                // A digit right after '^' becomes a superscript. The '^' already appended to
                // result is cut off first, so "^2" becomes "²". A 0 after '^' fails the "> 0" test
                // and is dropped along with the caret.
                if (i > 0 && formula.charAt(i - 1) == '^') {

                    result = result.substring(0, result.length() - 1);

                    // The digit's char code minus 48 ('0') is its index into the tables.
                    if ((int) formula.charAt(i) - 48 > 0 && (int) formula.charAt(i) - 48 < superscripts.length) {

                        result += superscripts[(int) formula.charAt(i) - 48];
                    }

                } else if ((int) formula.charAt(i) - 48 >= 0 && (int) formula.charAt(i) - 48 < subscripts.length) {

                    result += subscripts[(int) formula.charAt(i) - 48];
                }

            } else if (formula.charAt(i) == '+') {

                // After '^', the caret is replaced by a superscript plus, so "^+" becomes "⁺".
                // After a superscript digit that was already in the input, such as "²+", a
                // superscript plus is appended. Anywhere else the plain '+' is kept.
                if (i > 0 && formula.charAt(i - 1) == '^') {

                    result = result.substring(0, result.length() - 1) + superstrips[0];

                } else if (i > 0 && isSuperscript(formula.charAt(i - 1))) {

                    result += superstrips[0];

                } else {

                    result += formula.charAt(i) ;
                }

            } else if (formula.charAt(i) == '-') {

                // This mirrors the '+' branch and produces a superscript minus.
                if (i > 0 && formula.charAt(i - 1) == '^') {

                    result = result.substring(0, result.length() - 1) + superstrips[1];

                } else if (i > 0 && isSuperscript(formula.charAt(i - 1))) {

                    result += superstrips[1];

                } else {

                    result += formula.charAt(i) ;
                }

            } else {

                result += formula.charAt(i);
            }
        }

        return result;
    }

    @Override
    public void onBackPressed() {

        // An open drawer closes first. Only when it is already closed does back restore the header
        // and leave.
        if (drawer.isDrawerOpen(GravityCompat.START)) {

            drawer.closeDrawer(GravityCompat.START);

        } else {

            // Move the header back into view
            header.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(2f));

            // headerVisible is static, so the value carries over to any other instance of this
            // activity.
            headerVisible = true;

            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        super.onCreate(savedInstanceState);

        // Remove the window background.
        setContentView(R.layout.activity_display);
        // Clearing the window background means the layout has to paint the whole screen. The
        // drawer gets a solid color further down.
        getWindow().setBackgroundDrawable(null);

        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

        // The keyboard is shown on entry and again whenever the drawer closes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // Fill empty history for each mode.
        int max = historyLists.length;

        // Every slot gets an empty list before anything restores history or builds the adapter.
        // serializeHistory, the swipe callbacks and the clear action all assume a slot is never
        // null.
        for (int i = 0; i < max; i++) {

            historyLists[i] = new ArrayList<>();
        }

        // Check the saved instance state for older history
        if (savedInstanceState != null) {

            // These keys must stay in the same order as the ones written in onSaveInstanceState,
            // and in the same order as the section indexes.
            String[] prefHistKeys = new String[]{"hMolar", "hMassP", "hMoleP",
                    "hSoluble", "hEmpirical", "hInfo"};

            for (int i = 0; i < prefHistKeys.length; i++){

                String saved = savedInstanceState.getString(prefHistKeys[i]);

                if (saved != null) {

                    // A value that holds only separators has no entries, so the empty list made
                    // above is kept for that section.
                    if (!saved.replaceAll("\\|", "").replaceAll("~", "").equals("")) {
                        // Split each history by the tilde character, then split each
                        // resulting element using the | character as a delimiter.
                        // Each string array created in the lists represents a
                        // calculation's result history.
                        String[] partialHistory = saved.split("~");

                        ArrayList<String[]> history = new ArrayList<>();

                        for (String s : partialHistory) {

                            // Appending at the end keeps the saved order, so the newest entry,
                            // which is stored first, stays on top.
                            history.add(history.size(), s.split("\\|"));
                        }

                        // This replaces the list object in the slot. The adapter is built later
                        // from the same array, so it shows the restored lists.
                        historyLists[i] = history;
                    }
                }
            }
        }

        sectionTitle = (TextView) findViewById(R.id.section);
        clearButton = (ImageButton) findViewById(R.id.line_clear);
        searchField = (EditText) findViewById(R.id.edit_text);

        // On API levels below 21 the field uses the bundled font at 20sp. From 21 on it keeps the
        // layout's styling.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Use the bundled font for the text field before API 21
            Typeface tf = Typeface.createFromAsset(getAssets(), "Calibri.ttf");
            searchField.setTypeface(tf);
            searchField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }

        header = (RelativeLayout) findViewById(R.id.header);
        bigToolbar = (RelativeLayout) findViewById(R.id.toolbar_big);
        snackLayout = (RelativeLayout) findViewById(R.id.snack_layout);

        Typeface t = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");

        sectionTitle.setTypeface(t);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // The nav drawer and history recycler views have a fixed size
        navRecycler = (RecyclerView) findViewById(R.id.RecyclerView);

        if (navRecycler != null) {

            navRecycler.setHasFixedSize(true);
        }

        historyView = (RecyclerView) findViewById(R.id.rv);

        if (historyView != null) {

            historyView.setHasFixedSize(true);
        }

        // These TypedArrays are passed to NavAdapter, which keeps using them for as long as the
        // activity lives.
        navIcons = getResources().obtainTypedArray(R.array.nav_icon_array);
        navIconsBlack = getResources().obtainTypedArray(R.array.nav_icon_array_black);

        navNames = getResources().getStringArray(R.array.nav_name_array);

        // Set the layout manager for each recycler
        navLayoutManager = new LinearLayoutManager(this);
        navRecycler.setLayoutManager(navLayoutManager);

        historyLayoutManager = new LinearLayoutManager(this);
        historyView.setLayoutManager(historyLayoutManager);
        historyView.setItemAnimator(new HistoryItemAnimator(getApplicationContext()));

        drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);

        // Action Bar Toggle
        drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.open_drawer, R.string.close_drawer) {

            // Hide the keyboard
            @Override
            public void onDrawerOpened(View drawerView) {

                super.onDrawerOpened(drawerView);
                // While the drawer is open the keyboard is hidden and kept hidden. The close
                // callback below sets it back to always visible.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                inputMethodManager.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
                NavAdapter.drawerOpened = true;
            }

            // Show the keyboard again
            @Override
            public void onDrawerClosed(View drawerView) {

                super.onDrawerClosed(drawerView);
                searchField.requestFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                inputMethodManager.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
            }
        };

        // Set the drawer toggle as the DrawerListener
        drawer.setDrawerListener(drawerToggle);

        drawerToggle.syncState();

        drawer.setBackgroundColor(getResources().getColor(R.color.light_background));

        historyAdapter = new HistoryAdapter(historyLists, snackLayout, this);
        historyView.setAdapter(historyAdapter);

        navAdapter = new NavAdapter(navNames, navIcons, navIconsBlack,
                defaultIcon, sectionTitle, header, drawer, historyAdapter,
                toolbar, this, DisplayActivity.this);

        navRecycler.setAdapter(navAdapter);

        // Create swipe delete callback
        final SwipeDeleteHelper swipeDeleteHelper = new SwipeDeleteHelper(historyView, new SwipeDeleteHelper.SwipeCallback() {

            @Override
            public void onItemsDeleted(RecyclerView recyclerView, final int[] position) {

                // Remove each item in the history.
                for (int i : position) {

                    // Do not use .clear followed by .addAll here.
                    historyLists[NavAdapter.currentSection].remove(i);
                    historyAdapter.notifyItemRemoved(i);

                    // Show the keyboard if the history is empty
                    if (historyLists[NavAdapter.currentSection].isEmpty()) {

                        inputMethodManager.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
                    }
                }

                // The final change notification refreshes the rows after all the single removals.
                historyAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean canDelete(int position) {

                return true;
            }

            @Override
            public void onItemsDismissed(RecyclerView recyclerView, int[] position) {

                for (int i : position) {

                    // Do not use .clear followed by .addAll here.
                    historyLists[NavAdapter.currentSection].remove(i);
                    historyAdapter.notifyItemRemoved(i);

                    // Show the keyboard if the history is empty
                    if (historyLists[NavAdapter.currentSection].isEmpty()) {

                        inputMethodManager.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
                    }
                }

                historyAdapter.notifyDataSetChanged();
            }
        });

        historyView.addOnItemTouchListener(swipeDeleteHelper);


        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clear the text field
                toolbar.clearAnimation();
                // The timer delay of 375 ms equals the rotation duration, so the keyboard appears
                // after the clear button stops spinning.
                final Timer t = new Timer();
                toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));

                ObjectAnimator animator = ObjectAnimator.ofFloat(clearButton, "rotation",
                        0f, 270f);
                animator.setDuration(375).setInterpolator(new DecelerateInterpolator());
                animator.start();

                t.schedule(new TimerTask() {
                    @Override
                    public void run() {

                        inputMethodManager.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
                        // Ends the timer's thread once its one task has run
                        t.cancel();
                    }
                },375);

                searchField.setText("");
                searchField.requestFocus();
            }
        });

        clearButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // Clear toolbar highlighting
                toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));

                return true;
            }
        });

        historyView.addOnScrollListener(new ScrollCallback() {
            @Override
            public void hideHeader() {

                // The header slides up by half of its bottom edge. The toolbar tint is only set
                // when the header was already hidden as the animation starts, so the first hide
                // leaves it transparent.
                header.animate().translationY(-header.getBottom()/2).setInterpolator(new AccelerateInterpolator(2f)).setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {

                        super.onAnimationStart(animation);

                        if (!headerVisible) {

                            //Animate toolbar background change
                            toolbar.setBackgroundColor(getResources().getColor(headerColors[NavAdapter.currentSection]));
                        }
                    }
                });

                headerVisible = false;
            }

            @Override
            public void showHeader() {

                header.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2f));
                headerVisible = true;
            }
        });

        final View rootView = drawer;

        rootView.getViewTreeObserver().addOnGlobalLayoutListener
                (new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        Rect r = new Rect();

                        rootView.getWindowVisibleDisplayFrame(r);

                        int screenHeight = rootView.getRootView().getHeight();

                        // Any part of the root view's height that the visible frame does not cover
                        // counts as keyboard height.
                        int keypadHeight = screenHeight - (r.bottom - r.top);

                        // Show the header when the keyboard takes
                        // space and the whole history is visible.
                        if (keypadHeight > 0 && historyView.getChildCount() ==
                                historyLayoutManager.getItemCount()) {

                            header.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2f));
                            headerVisible = true;
                        }
                    }
                });

        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This method is called to notify you that, within s,
                // the count characters beginning at start
                // are about to be replaced by new text with length after.
                // It is an error to attempt to make changes to s from
                // this callback.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This method is called to notify you that, within s,
                // the count characters beginning at start have just
                // replaced old text that had length before.
                // It is an error to attempt to make changes to s from
                // this callback.
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This method is called to notify you that,
                // somewhere within s, the text has been changed.
                // It is legitimate to make further changes to s from this
                // callback, but be careful not to get yourself into an infinite loop,
                // because any changes you make will cause this
                // method to be called again recursively.
                // (You are not told where the change took place
                //because other afterTextChanged() methods may already
                //have made other changes and invalidated the offsets.
                //But if you need to know here,
                //you can use setSpan(Object, int, int, int) in onTextChanged(CharSequence, int, int, int)
                //to mark your place and then look up from here where the span ended up.

                // Format the text in accordance with the rules
                // Get the text from the field
                lastQuery = searchField.getText().toString().trim();

                // If the field is empty, skip the formatting
                // Also, prevent an infinite loop of formatting
                if (!lastQuery.equals("") && textUpdating &&
                        (hasSubscriptDigits(lastQuery) ||
                                hasIonCharge(lastQuery))) {

                    // Cleared before setText so that the afterTextChanged call which setText
                    // triggers takes the else branch. That branch sets the flag back to true
                    // instead of formatting again, which stops the rewrite from looping.
                    textUpdating = false;

                    final int cursorPos = searchField.getSelectionStart();

                    String fixedQuery = toSubscriptFormula(lastQuery);

                    // The cursor moves left by however many characters the rewrite removed. For
                    // "Fe^3+" (length 5) with the cursor at 5, the result "Fe³⁺" has length 4, so
                    // the cursor lands at 4. For "H2O" the length stays 3 and the cursor does not
                    // move.
                    int fixedCursorPos = cursorPos - (lastQuery.length() - fixedQuery.length());

                    // Set the new string and cursor position
                    searchField.setText(fixedQuery);

                    // The cursor is placed only if it still falls inside the new text. A cursor
                    // that was near the start of a shrinking string can come out negative, and
                    // setSelection rejects out-of-range positions.
                    if (searchField.hasFocus() && fixedCursorPos > -1 &&
                            fixedCursorPos <= fixedQuery.length() &&
                            fixedCursorPos <= searchField.getText().length()) {

                        searchField.setSelection(fixedCursorPos);
                    }
                } else {

                    textUpdating = true;
                }
            }
        });

        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action is handled, but true is returned for every action, so the
                // event is always consumed here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Collect the string from the cursor text field
                    // trim off the spaces before or after the text
                    String entry = searchField.getText().toString().trim();

                    lastQuery = entry;

                    // The section is read once, so the colors, the results and the history list
                    // all use the same index even if the section changes afterwards.
                    final int selector = NavAdapter.currentSection;

                    // Check to make sure that some text has been entered
                    if (entry.equals("")) {

                        Snackbar
                                .make(snackLayout, "There is nothing entered", Snackbar.LENGTH_SHORT)
                                .setAction("DISMISS", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // the action dismisses the snackbar
                                    }
                                })
                                .setBackgroundTint(getResources().getColor(headerColorsDark[selector]))
                                .show();

                        return true;
                    }

                    // Easter eggs for two special entries.
                    if (entry.equalsIgnoreCase("Robin Vale")) {

                        Calculator.ignored = "";

                        String[] newHistoryPiece = new String[]{
                                "Robin Vale",
                                NameResolver.firstEasterEggResults[selector],
                                "Ignored: " + Calculator.getIgnored()
                        };

                        historyLists[selector].add(0, newHistoryPiece);

                        historyAdapter.notifyItemInserted(0);

                        historyLayoutManager.scrollToPosition(0);

                        return true;

                    } else if (entry.equalsIgnoreCase("Quinn")) {

                        Calculator.ignored = "";

                        String[] newHistoryPiece = new String[] {
                                "Quinn",
                                NameResolver.secondEasterEggResults[selector],
                                "Ignored: " + Calculator.getIgnored()
                        };

                        historyLists[selector].add(0, newHistoryPiece);

                        historyAdapter.notifyItemInserted(0);

                        historyLayoutManager.scrollToPosition(0);

                        return true;
                    }

                    // Strip oxidation numbers if existent.
                    String oxidationNumber = "";

                    if (entry.contains("(I)")) {

                        oxidationNumber = "(I)";
                        entry = entry.replace(oxidationNumber, "");

                    } else if (entry.contains("(II)")) {

                        oxidationNumber = "(II)";
                        entry = entry.replace(oxidationNumber, "");

                    } else if (entry.contains("(III)")) {

                        oxidationNumber = "(III)";
                        entry = entry.replace(oxidationNumber, "");

                    } else if (entry.contains("(IV)")) {

                        oxidationNumber = "(IV)";
                        entry = entry.replace(oxidationNumber, "");

                    } else if (entry.contains("(V)")) {

                        oxidationNumber = "(V)";
                        entry = entry.replace(oxidationNumber, "");

                    } else if (entry.contains("(VI)")) {

                        oxidationNumber = "(VI)";
                        entry = entry.replace(oxidationNumber, "");
                    }

                    // Correct alternate spellings
                    entry = entry.replaceAll("(?i)caesium", "cesium");
                    entry = entry.replaceAll("(?i)aluminium", "aluminum");
                    entry = entry.replaceAll("(?i)sulphur", "sulfur");

                    // If a name is entered, try to use the formula if possible.
                    String query = NameResolver.formulaFromName(entry);

                    // The entry is kept as a name unless no formula
                    // could be found for it.
                    String nameQuery = entry;

                    // An empty result means no formula was found for the name. The entry is then
                    // tried as an element name, and if that also fails it is treated as a formula
                    // with no name.
                    if (query.equals("")) {

                        if (entry.contains("\\s*") || entry.contains("\\d*")) {

                            query = entry;
                            nameQuery = "";

                        } else {

                            // Try to match the string to an element in case
                            // the user typed an element name.
                            query = ElementData.symbolFromName(entry);

                            if (query.equals("")) {

                                query = entry;
                                nameQuery = "";
                            }
                        }
                    }

                    // Reject entries with a number of more than 9 digits.
                    if (hasLongDigitRun(query)) {

                        Snackbar
                                .make(snackLayout, "Number too long", Snackbar.LENGTH_SHORT)
                                .setAction("DISMISS", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // the action dismisses the snackbar
                                    }
                                })
                                .setBackgroundTint(getResources().getColor(headerColorsDark[selector]))
                                .show();

                        return true;
                    }

                    // If not in name mode, check to make sure that
                    // there are actually some elements involved
                    // so a mass of 0 isn't displayed.
                    if (nameQuery.equals("")) {

                        // Also check for uppercase presence
                        // because mass 0 = uppercase absent
                        double testMass = Calculator.getMolarMass(query);

                        char[] currentChar = query.toCharArray();
                        int len = currentChar.length;
                        boolean isLetter = false, isCapital = false;

                        // The loop stops at the first uppercase letter, since that one letter is
                        // enough to pass.
                        for (int i = 0; i < len; i++) {

                            char c = currentChar[i];

                            if (c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z') {

                                isLetter = true;

                                if (Character.isUpperCase(c)) {
                                    isCapital = true;
                                    break;
                                }
                            }
                        }

                        if (!isCapital && isLetter) {

                            Snackbar
                                    .make(snackLayout, "Not found/Use uppercase", Snackbar.LENGTH_SHORT)
                                    .setAction("DISMISS", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // the action dismisses the snackbar
                                        }
                                    })
                                    .setBackgroundTint(getResources().getColor(headerColorsDark[selector]))
                                    .show();

                            return true;
                        }

                        if (testMass == 0) {

                            Snackbar
                                    .make(snackLayout, "There are no elements", Snackbar.LENGTH_SHORT)
                                    .setAction("DISMISS", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // the action dismisses the snackbar
                                        }
                                    })
                                    .setBackgroundTint(getResources().getColor(headerColorsDark[selector]))
                                    .show();

                            return true;
                        }
                    }

                    // These types of parenthesis and bracket
                    // characters(({}[])) can be used
                    // interchangeably, so we make them the
                    // same so the result is the same.
                    String internalFormula = query
                            .replaceAll("\\[", "(")
                            .replaceAll("\\]", ")")
                            .replaceAll("\\{", "(")
                            .replaceAll("\\}", ")");

                    // Declare variable for
                    // displaying result list view
                    boolean showList = false;

                    // Declare variable for result
                    String result = "";

                    // Initialize list for showing multiple
                    // results for list mode
                    // First element is string, second is result.
                    ArrayList<String[]> results = new ArrayList<>();

                    // The selector values 0 to 5 follow the same order as headerColors, the
                    // history lists and the storage keys.
                    switch (selector) {
                        case 0:

                            result = formatMass(Calculator.getMolarMass(internalFormula)) + " g/mol";

                            break;
                        case 1:

                            results = Calculator.getMassPercents(internalFormula);

                            int max = results.size();

                            int i;

                            for (i = 0; i < max; i++) {

                                // Rows whose first string is two characters or shorter are left
                                // out of the percentage text.
                                if (results.get(i)[0].length() > 2) {

                                    result += results.get(i)[0] + ": " +
                                            formatPercent(Double.parseDouble(results.get(i)[1])) + "\n";
                                }
                            }

                            break;
                        case 2:

                            results = Calculator.getMolePercents(internalFormula);

                            max = results.size();

                            for (int i2 = 0; i2 < max; i2++) {

                                if (results.get(i2)[0].length() > 2) {

                                    result += results.get(i2)[0] + ": " +
                                            formatPercent(Double.parseDouble(results.get(i2)[1])) + "\n";
                                }
                            }

                            break;
                        case 3:

                            result = Calculator.getSolubility(internalFormula);

                            break;
                        case 4:

                            result = formatPercent(Calculator.getEmpiricalPercent(internalFormula));

                            break;
                        case 5:

                            ArrayList<String> eleList = Calculator.getElements(internalFormula);

                            max = eleList.size();

                            for (int i2 = 0; i2 < max; i2++) {

                                results.add(new String[]{ElementData.getLabel(eleList.get(i2)),
                                        "Atomic Number: " + ElementData.getAtomicNumber(eleList.get(i2)) + "\n"
                                                + "Symbol: " + ElementData.getSymbol(eleList.get(i2)) + "\n"
                                                + "Mass: " + ElementData.getMass(eleList.get(i2)) + " amu\n"
                                                + "Group: " + ElementData.getGroup(eleList.get(i2)) + "\n"
                                                + "Period: " + ElementData.getPeriod(eleList.get(i2)) + "\n"
                                                + "Configuration: " + ElementData.getConfiguration(eleList.get(i2)) + "\n"
                                                + "Ionization Energy: " + ElementData.getIonizationEnergy(eleList.get(i2)) + " J\n"
                                                + "Electronegativity: " + ElementData.getElectronegativity(eleList.get(i2)) + "\n"
                                                + "Electron Affinity: " + ElementData.getElectronAffinity(eleList.get(i2)) + " eV\n"
                                                + "Melting Point: " + ElementData.getMeltingPoint(eleList.get(i2)) + " K\n"
                                                + "Boiling Point: " + ElementData.getBoilingPoint(eleList.get(i2)) + " K\n"
                                                + "Crust Abundance: " + ElementData.getCrustAbundance(eleList.get(i2)) + " ppm\n"
                                                + "Name: " + ElementData.getName(eleList.get(i2))
                                });
                            }

                            // Section 5 adds one history row per element instead of a single
                            // combined result.
                            showList = true;

                            break;

                        default:

                            break;
                    }

                    if (showList) {

                        // Create a new piece of history data for each result
                        int max = results.size();

                        for (int i = 0; i < max; i++) {

                            String[] newHistoryPiece;

                            // The show_ignored preference defaults to true. When it is off, the
                            // "Ignored: " label is kept but left empty.
                            if (!prefs.getBoolean("show_ignored", true)) {

                                newHistoryPiece = new String[]{
                                        results.get(i)[0],
                                        results.get(i)[1],
                                        "Ignored: "
                                };

                            } else {

                                newHistoryPiece = new String[]{
                                        results.get(i)[0],
                                        results.get(i)[1],
                                        "Ignored: " + Calculator.getIgnored()
                                };
                            }

                            // Each row is inserted at index 0, so the last element in the list
                            // ends up on top.
                            historyLists[selector].add(0, newHistoryPiece);

                            historyAdapter.notifyItemInserted(0);

                            historyLayoutManager.scrollToPosition(0);
                        }

                    } else {

                        String[] newHistoryPiece;

                        if (!prefs.getBoolean("show_ignored", true)) {

                            // This branch does not normalize the formula, while the show-ignored
                            // branch below does.
                            String formulaLabel = toSubscriptFormula(internalFormula);

                            if (nameQuery.equals("")) {

                                newHistoryPiece = new String[]{
                                        formulaLabel + ElementData.getNameSuffix(formulaLabel),
                                        result.trim(),
                                        "Ignored: "
                                };

                            } else {

                                newHistoryPiece = new String[]{
                                        formulaLabel + " (" + toTitleCaseWords(nameQuery) + ")",
                                        result.trim(),
                                        "Ignored: "
                                };
                            }

                        } else {

                            String formulaLabel = internalFormula;

                            // Only formula entries are normalized. Entered names keep their
                            // formula as written and show the title-cased name in parentheses.
                            if (nameQuery.equals("")) {

                                formulaLabel = Calculator.normalizeFormula(formulaLabel);
                            }

                            formulaLabel = toSubscriptFormula(formulaLabel);

                            if (nameQuery.equals("")) {

                                newHistoryPiece = new String[]{
                                        formulaLabel + ElementData.getNameSuffix(formulaLabel),
                                        result.trim(),
                                        "Ignored: " + Calculator.getIgnored()
                                };

                            } else {

                                newHistoryPiece = new String[]{

                                        formulaLabel + " (" + toTitleCaseWords(nameQuery) + ")",
                                        result.trim(),
                                        "Ignored: " + Calculator.getIgnored()
                                };
                            }
                        }

                        // The piece of history data should contain the entry and result at a specified index in an array
                        historyLists[selector].add(0, newHistoryPiece);

                        historyAdapter.notifyItemInserted(0);

                        historyLayoutManager.scrollToPosition(0);
                    }

                    // Show the header if it is hidden.
                    if (!headerVisible) {

                        header.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2f));
                        headerVisible = true;
                    }

                }

                return true;

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {

            case R.id.action_clear:

                // Clear the history of every section, removing the
                // items of the currently selected section one by one
                int currentSection = NavAdapter.currentSection;

                // Only the section on screen is emptied item by item with a notification for each,
                // since the adapter is showing it. The other sections are cleared without
                // notifications.
                for (int i = 0; i < historyLists.length; i++) {

                    if (currentSection == i) {

                        while (historyLists[i].size() > 0) {

                            historyLists[i].remove(0);

                            historyAdapter.notifyItemRemoved(0);
                        }

                    } else {

                        historyLists[i].clear();
                    }
                }

                // Show the header if it is hidden.
                header.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2f));
                headerVisible = true;

                return true;
            case R.id.action_settings:

                Intent i = new Intent(this, SettingsActivity.class);

                startActivity(i);

                return true;
            default:

                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {

        // Save the history before destroying
        // the activity or going away

        super.onPause();

        // Firstly, serialize the history lists
        String[] serialHistory = serializeHistory();

        SharedPreferences.Editor buridden;

        // The preferences are read again, so a save_history change made in settings takes effect.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Save the serialized lists
        if (prefs.getBoolean("save_history", true)) {

            // The "r" keys must match the order onResume reads them in.
            prefs.edit().putString("rMolar", serialHistory[0]).apply();
            prefs.edit().putString("rMassP", serialHistory[1]).apply();
            prefs.edit().putString("rMoleP", serialHistory[2]).apply();
            prefs.edit().putString("rSoluble", serialHistory[3]).apply();
            prefs.edit().putString("rEmpirical", serialHistory[4]).apply();
            buridden = prefs.edit().putString("rInfo", serialHistory[5]);

        } else {

            // With saving turned off, each key is written as null, so the next onResume finds
            // nothing to restore.
            prefs.edit().putString("rMolar", null).apply();
            prefs.edit().putString("rMassP", null).apply();
            prefs.edit().putString("rMoleP", null).apply();
            prefs.edit().putString("rSoluble", null).apply();
            prefs.edit().putString("rEmpirical", null).apply();
            buridden = prefs.edit().putString("rInfo", null);
        }

        buridden.apply();
    }

    @Override
    public void onResume() {

        super.onResume();

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Retrieve the preferred history lists from shared preferences.
        // Each string is serialized, storing multiple lists per section.
        // These lists will be separated by tildes, while element values
        // in the lists and lists themselves will be separated by pipes.

        if (prefs.getBoolean("save_history", true)) {

            // These keys are the ones onPause writes, in section order. onResume runs after
            // onCreate, so a stored value for a section replaces whatever the instance state
            // restored into that slot.
            String[] prefHistKeys = new String[]{"rMolar", "rMassP", "rMoleP",
                    "rSoluble", "rEmpirical", "rInfo"};

            for (int i = 0; i < prefHistKeys.length; i++) {

                String saved = prefs.getString(prefHistKeys[i], null);

                if (saved != null) {

                    if (!saved.replaceAll("\\|", "").replaceAll("~", "").equals("")) {
                        // Split each history by the tilde character, then split each
                        // resulting element using the | character as a delimiter.
                        // Each string array created in the lists represents a
                        // calculation's result history.
                        String[] partialHistory = saved.split("~");

                        ArrayList<String[]> history = new ArrayList<>();

                        for (String s : partialHistory) {

                            history.add(history.size(), s.split("\\|"));
                        }

                        // This swaps in a new list object rather than filling the existing one.
                        historyLists[i] = history;
                    }
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Save the state of the onscreen history
        super.onSaveInstanceState(outState);

        // These "h" keys are the ones onCreate reads back from savedInstanceState. They must match
        // it and the section order.
        String[] serialHistory = serializeHistory();

        outState.putString("hMolar", serialHistory[0]);

        outState.putString("hMassP", serialHistory[1]);

        outState.putString("hMoleP", serialHistory[2]);

        outState.putString("hSoluble", serialHistory[3]);

        outState.putString("hEmpirical", serialHistory[4]);

        outState.putString("hInfo", serialHistory[5]);
    }
}
