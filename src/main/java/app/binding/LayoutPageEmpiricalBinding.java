/*
 * Holds the views of one empirical sample page as final fields. The class has no lookup of its
 * own, so whoever builds it must supply every view through the constructor.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

// Binding for one page of the empirical modal (layout_page_empirical), one page per element.
// EmpiricalSampleAdapter looks the views up; numpad is the keypad variant of ModalBinding.
public final class LayoutPageEmpiricalBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout root;
    public final MaterialTextView elmLabel;
    public final MaterialCardView enterKey;
    public final MaterialTextView equalLabel;
    public final ModalBinding numpad;
    public final TextInputEditText sampleEditText;
    public final MaterialTextView sampleLabel;

    public LayoutPageEmpiricalBinding(ConstraintLayout rootView, ConstraintLayout root,
                                      MaterialTextView elmLabel, MaterialCardView enterKey,
                                      MaterialTextView equalLabel, ModalBinding numpad,
                                      TextInputEditText sampleEditText, MaterialTextView sampleLabel) {
        this.rootView = rootView;
        this.root = root;
        this.elmLabel = elmLabel;
        this.enterKey = enterKey;
        this.equalLabel = equalLabel;
        this.numpad = numpad;
        this.sampleEditText = sampleEditText;
        this.sampleLabel = sampleLabel;
    }

    /**
     * Returns rootView, the first constructor argument, not root; the two are separate parameters
     * and may hold different views.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
