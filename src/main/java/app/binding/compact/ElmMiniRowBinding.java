/*
 * Binds the three named child views of a compact element row, plus the row's root, into one
 * immutable object. It checks them in order and fails on the first one that is missing, and the
 * root must be the ConstraintLayout itself.
 */
package app.binding.compact;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.util.ViewFinder;
import com.google.android.material.textview.MaterialTextView;
import com.map.michael.chemistry.R;

/** One compact row of the element table (layout_elm_row_mini). */
public final class ElmMiniRowBinding {
    public final ConstraintLayout container;
    public final View indicator;
    public final MaterialTextView sym;
    public final MaterialTextView num;

    public ElmMiniRowBinding(ConstraintLayout container, View indicator, MaterialTextView sym, MaterialTextView num) {
        this.container = container;
        this.indicator = indicator;
        this.sym = sym;
        this.num = num;
    }

    public static ElmMiniRowBinding bind(View view) {
        View indicator = ViewFinder.findViewByIdRecursive(view, R.id.indicator);
        if (indicator == null) throw missing(view, R.id.indicator);
        // The lookup result is cast before the null check, so a view of another type with this id
        // throws ClassCastException rather than the missing-view error.
        MaterialTextView sym = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.sym);
        if (sym == null) throw missing(view, R.id.sym);
        MaterialTextView num = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.num);
        if (num == null) throw missing(view, R.id.num);
        return new ElmMiniRowBinding((ConstraintLayout) view, indicator, sym, num);
    }

    /**
     * Returns the exception instead of throwing it, and each caller throws it, with the id shown
     * as its resource name.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
