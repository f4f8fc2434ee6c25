/*
 * Binds either of two layouts into the same class. bind reads the keypad ids from an existing view
 * and calls the keypad constructor, which sets variant 1. inflate instead inflates
 * activity_modal_element, reads its ids inline and calls the other constructor, which sets variant
 * 0. Both constructors put their views into the shared Object slots, so what a slot holds depends
 * on variant and callers must cast to match. Either lookup path throws NullPointerException naming
 * the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.map.michael.chemistry.R;

import app.util.ViewFinder;

// One binding class serving two layouts; the slots hold different views per variant.
public final class ModalBinding {
    public final int variant;     // 0 = modal_element, 1 = keypad
    public final ConstraintLayout root;
    /**
     * The slots are typed Object so each constructor can store views of different types in them.
     * For example, slot7 holds the separator button on the keypad and the element ViewPager2 on
     * the modal element.
     */
    public final Object slot1;
    public final Object slot2;
    public final Object slot10;
    public final Object slot8;
    public final Object slot3;
    public final Object slot11;
    /**
     * label is a MaterialTextView in both variants: popup_name on the keypad and atomic_num on the
     * modal element.
     */
    public final MaterialTextView label;
    public final Object slot4;
    public final Object slot7;
    public final Object slot5;
    public final Object slot6;
    public final Object slot9;
    /**
     * six, seven and delete are set only by the keypad constructor and are null in variant 0, so
     * check variant before using them.
     */
    public final Object six;
    public final Object seven;
    public final ImageButton delete;

    /**
     * Keypad constructor, which sets variant 1. Slot numbers do not follow the digit on the
     * button: slot2 holds eight, slot4 holds one and slot11 the reset button.
     */
    public ModalBinding(ConstraintLayout root,
                        ImageButton delete, AppCompatButton eight,
                        AppCompatButton five, AppCompatButton four,
                        AppCompatButton nine, AppCompatButton one,
                        MaterialTextView popupName, ImageButton resetButton,
                        AppCompatButton separator, AppCompatButton seven,
                        AppCompatButton six, AppCompatButton three,
                        AppCompatButton two, AppCompatButton zero) {
        this.variant = 1;
        this.root = root;
        // The delete button is stored twice, in slot1 and in the typed delete field.
        this.slot1 = delete;
        this.slot2 = eight;
        this.slot10 = five;
        this.slot8 = four;
        this.slot3 = nine;
        this.slot11 = resetButton;
        this.label = popupName;
        this.slot4 = one;
        this.slot7 = separator;
        this.slot5 = three;
        this.slot6 = two;
        this.slot9 = zero;
        // six and seven are kept in named fields, so no slot holds them.
        this.six = six;
        this.seven = seven;
        this.delete = delete;
    }

    /**
     * Expects the keypad ids, and casts the root to ConstraintLayout. The checks nest one level
     * per id, and i is updated before each lookup so that the throw names the first id not found.
     */
    public static ModalBinding bind(View view) {
        int i = R.id.delete;
        ImageButton delete = (ImageButton) ViewFinder.findViewByIdRecursive(view, R.id.delete);
        if (delete != null) {
            i = R.id.eight;
            AppCompatButton eight = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, R.id.eight);
            if (eight != null) {
                i = R.id.five;
                AppCompatButton five = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, R.id.five);
                if (five != null) {
                    i = R.id.four;
                    AppCompatButton four = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, R.id.four);
                    if (four != null) {
                        i = R.id.nine;
                        AppCompatButton nine = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, R.id.nine);
                        if (nine != null) {
                            i = R.id.one;
                            AppCompatButton one = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, R.id.one);
                            if (one != null) {
                                i = R.id.popup_name;
                                MaterialTextView popupName = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.popup_name);
                                if (popupName != null) {
                                    i = R.id.reset_button;
                                    ImageButton resetButton = (ImageButton) ViewFinder.findViewByIdRecursive(view, R.id.reset_button);
                                    if (resetButton != null) {
                                        i = R.id.separator;
                                        AppCompatButton separator = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, R.id.separator);
                                        if (separator != null) {
                                            i = R.id.seven;
                                            AppCompatButton seven = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, R.id.seven);
                                            if (seven != null) {
                                                i = R.id.six;
                                                AppCompatButton six = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, R.id.six);
                                                if (six != null) {
                                                    i = R.id.three;
                                                    AppCompatButton three = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, R.id.three);
                                                    if (three != null) {
                                                        i = R.id.two;
                                                        AppCompatButton two = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, R.id.two);
                                                        if (two != null) {
                                                            i = R.id.zero;
                                                            AppCompatButton zero = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, R.id.zero);
                                                            if (zero != null) {
                                                                // Argument order here must match the keypad
                                                                // constructor, whose many AppCompatButton parameters
                                                                // would accept a swap without a compile error.
                                                                return new ModalBinding((ConstraintLayout) view, delete, eight, five, four, nine, one, popupName, resetButton, separator, seven, six, three, two, zero);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null, at which point i holds the id that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Builds only variant 0. The layout is inflated afresh with no parent, and the modal element
     * ids are checked in the same nested way as in bind. A keypad binding is made only through
     * bind on a view the caller already has.
     */
    public static ModalBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_modal_element, null, false);
        int i = R.id.atomic_num;
        MaterialTextView atomicNum = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.atomic_num);
        if (atomicNum != null) {
            i = R.id.background;
            View background = ViewFinder.findViewByIdRecursive(view, R.id.background);
            if (background != null) {
                i = R.id.content;
                ConstraintLayout content = (ConstraintLayout) ViewFinder.findViewByIdRecursive(view, R.id.content);
                if (content != null) {
                    i = R.id.element_layout;
                    ConstraintLayout elementLayout = (ConstraintLayout) ViewFinder.findViewByIdRecursive(view, R.id.element_layout);
                    if (elementLayout != null) {
                        i = R.id.element_view_pager;
                        ViewPager2 pager = (ViewPager2) ViewFinder.findViewByIdRecursive(view, R.id.element_view_pager);
                        if (pager != null) {
                            i = R.id.guideline_head;
                            Guideline guideHead = (Guideline) ViewFinder.findViewByIdRecursive(view, R.id.guideline_head);
                            if (guideHead != null) {
                                i = R.id.guideline_icon;
                                Guideline guideIcon = (Guideline) ViewFinder.findViewByIdRecursive(view, R.id.guideline_icon);
                                if (guideIcon != null) {
                                    i = R.id.mass;
                                    MaterialTextView mass = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.mass);
                                    if (mass != null) {
                                        i = R.id.name;
                                        MaterialTextView name = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.name);
                                        if (name != null) {
                                            i = R.id.ox_states;
                                            MaterialTextView oxStates = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.ox_states);
                                            if (oxStates != null) {
                                                i = R.id.page_indicator;
                                                TabLayout pageIndicator = (TabLayout) ViewFinder.findViewByIdRecursive(view, R.id.page_indicator);
                                                if (pageIndicator != null) {
                                                    i = R.id.radioactive;
                                                    ImageView radioactive = (ImageView) ViewFinder.findViewByIdRecursive(view, R.id.radioactive);
                                                    if (radioactive != null) {
                                                        i = R.id.symbol;
                                                        MaterialTextView symbol = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.symbol);
                                                        if (symbol != null) {
                                                            i = R.id.translate_logo;
                                                            ImageView translateLogo = (ImageView) ViewFinder.findViewByIdRecursive(view, R.id.translate_logo);
                                                            if (translateLogo != null) {
                                                                // pageIndicator goes into the tabLayout parameter
                                                                // and ends up in slot5.
                                                                return new ModalBinding((ConstraintLayout) view, atomicNum, background, content, elementLayout, pager, guideHead, guideIcon, mass, name, oxStates, pageIndicator, radioactive, symbol, translateLogo);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Both branches return root, so the result is the same for either variant.
     */
    public ConstraintLayout getRoot() {
        switch (variant) {
            case 0:
                return root;
            default:
                return root;
        }
    }

    /**
     * Modal element constructor. It sets variant 0 and spreads the views over the slots: content
     * goes to slot1, element_layout to slot2, the pager to slot7 and symbol to slot11.
     */
    public ModalBinding(ConstraintLayout root, MaterialTextView atomicNum,
                        View background, ConstraintLayout content,
                        ConstraintLayout elementLayout, ViewPager2 pager,
                        Guideline guideHead, Guideline guideIcon,
                        MaterialTextView mass, MaterialTextView name,
                        MaterialTextView oxStates, TabLayout tabLayout,
                        ImageView radioactive, MaterialTextView symbol,
                        ImageView translateLogo) {
        this.variant = 0;
        this.root = root;
        // label holds atomic_num here, in the place popup_name takes in the keypad variant.
        this.label = atomicNum;
        this.slot4 = background;
        this.slot1 = content;
        this.slot2 = elementLayout;
        this.slot7 = pager;
        this.slot10 = mass;
        this.slot8 = name;
        this.slot3 = oxStates;
        this.slot5 = tabLayout;
        this.slot6 = radioactive;
        this.slot11 = symbol;
        this.slot9 = translateLogo;
        // The keypad-only fields are set to null because final fields must be assigned in every
        // constructor.
        this.six = null;
        this.seven = null;
        this.delete = null;
    }

    // Named views of the modal element variant (variant 0).
    public ViewPager2 getElementViewPager() { return (ViewPager2) slot7; }
    /**
     * Each getter casts without checking variant. On a keypad binding slot5 holds the three
     * button, so this cast throws ClassCastException.
     */
    public TabLayout getPageIndicator() { return (TabLayout) slot5; }
    /**
     * Returns the element_layout view stored in slot2.
     */
    public ConstraintLayout getPreviewPanel() { return (ConstraintLayout) slot2; }
    /**
     * Returns the content view stored in slot1.
     */
    public ConstraintLayout getCardPanel() { return (ConstraintLayout) slot1; }
    /**
     * The cast to View always succeeds, so on a keypad binding this returns the one button rather
     * than failing.
     */
    public View getCardBackground() { return (View) slot4; }
    /**
     * On a keypad binding slot11 holds the reset ImageButton, so this cast throws
     * ClassCastException.
     */
    public MaterialTextView getPreviewSymbol() { return (MaterialTextView) slot11; }
    public MaterialTextView getPreviewName() { return (MaterialTextView) slot8; }
    /**
     * Returns the mass view, and getPreviewOxidation below returns ox_states.
     */
    public MaterialTextView getPreviewText() { return (MaterialTextView) slot10; }
    public MaterialTextView getPreviewOxidation() { return (MaterialTextView) slot3; }
    /**
     * Returns the radioactive view, and getReadyIcon below returns translate_logo.
     */
    public ImageView getPreviewIndicator() { return (ImageView) slot6; }
    public ImageView getReadyIcon() { return (ImageView) slot9; }
}
