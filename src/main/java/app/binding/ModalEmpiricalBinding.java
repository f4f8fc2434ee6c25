/*
 * Builds the empirical modal from activity_modal_empirical with no parent and keeps its twelve
 * required child views as fields. inflate searches for each id in its table and throws a
 * NullPointerException naming the first one absent. It then casts the found views by position into
 * the private constructor, so inflate is the only way to get an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.map.michael.chemistry.R;

import app.util.ViewFinder;

// Binding for activity_modal_empirical, in the style of ModalBinding; the root is the MotionLayout
// that moves between the sample pages (start) and the result (end).
public final class ModalEmpiricalBinding {
    public final MotionLayout root;
    public final View panel;
    public final MaterialTextView titleText;
    public final ConstraintLayout content;
    public final TabLayout pageIndicator;
    public final FrameLayout scrollContainer;
    public final ViewPager2 empiricalViewPager;
    public final MaterialTextView resultText;
    public final View keypad;
    public final MaterialButton helpButton;
    public final MaterialTextView sampleEditText;
    public final MaterialButton primaryButton;
    public final ImageView readyView;

    private ModalEmpiricalBinding(MotionLayout root, View panel, MaterialTextView titleText,
                                  ConstraintLayout content, TabLayout pageIndicator,
                                  FrameLayout scrollContainer, ViewPager2 empiricalViewPager,
                                  MaterialTextView resultText, View keypad, MaterialButton helpButton,
                                  MaterialTextView sampleEditText, MaterialButton primaryButton,
                                  ImageView readyView) {
        this.root = root;
        this.panel = panel;
        this.titleText = titleText;
        this.content = content;
        this.pageIndicator = pageIndicator;
        this.scrollContainer = scrollContainer;
        this.empiricalViewPager = empiricalViewPager;
        this.resultText = resultText;
        this.keypad = keypad;
        this.helpButton = helpButton;
        this.sampleEditText = sampleEditText;
        this.primaryButton = primaryButton;
        this.readyView = readyView;
    }

    public MotionLayout getRoot() {
        return root;
    }

    public static ModalEmpiricalBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into LayoutParams, so
        // whatever container later holds the root decides its size.
        View view = inflater.inflate(R.layout.activity_modal_empirical, null, false);
        // Position matters here, because each index is the one the constructor call below casts.
        // For example, index 9 is sample_edit_text, cast to MaterialTextView, and index 11 is
        // translate_logo, which becomes readyView. Adding or moving an id means moving its cast as
        // well.
        int[] ids = {R.id.panel, R.id.title_text, R.id.content, R.id.page_indicator, R.id.scroll_container,
                R.id.empirical_view_pager, R.id.result_text, R.id.keypad, R.id.help_button,
                R.id.sample_edit_text, R.id.primary_button, R.id.translate_logo};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findViewByIdRecursive(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // A found view of the wrong class throws a ClassCastException here, and only after all
        // twelve lookups have passed.
        return new ModalEmpiricalBinding((MotionLayout) view, views[0], (MaterialTextView) views[1],
                (ConstraintLayout) views[2], (TabLayout) views[3], (FrameLayout) views[4], (ViewPager2) views[5],
                (MaterialTextView) views[6], views[7], (MaterialButton) views[8], (MaterialTextView) views[9],
                (MaterialButton) views[10], (ImageView) views[11]);
    }
}
