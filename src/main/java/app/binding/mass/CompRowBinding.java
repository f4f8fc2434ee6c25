/*
 * Binds a composition-table row (its indicator, symbol, number and percent views plus the row's
 * root) into one immutable object. bind() searches for them in that order with ViewFinder. It
 * stops at the first one not found and throws a NullPointerException with that view's resource
 * name.
 */
package app.binding.mass;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.map.michael.chemistry.R;

import app.util.ViewFinder;

/** One row of a composition table (layout_comp_row). */
public final class CompRowBinding {
    public final ConstraintLayout container;
    public final View indicator;
    public final MaterialTextView sym;
    public final MaterialTextView num;
    public final MaterialTextView percent;

    public CompRowBinding(ConstraintLayout container, View indicator, MaterialTextView sym, MaterialTextView num, MaterialTextView percent) {
        this.container = container;
        this.indicator = indicator;
        this.sym = sym;
        this.num = num;
        this.percent = percent;
    }

    public static CompRowBinding bind(View view) {
        // i moves to each id just before that id's lookup, so after a miss it still names the
        // absent view; for example, it names percent when only that view is missing.
        int i = R.id.indicator;
        View indicator = ViewFinder.findViewByIdRecursive(view, R.id.indicator);
        if (indicator != null) {
            i = R.id.sym;
            MaterialTextView sym = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.sym);
            if (sym != null) {
                i = R.id.num;
                MaterialTextView num = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.num);
                if (num != null) {
                    i = R.id.percent;
                    MaterialTextView percent = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.percent);
                    if (percent != null) {
                        // The root is cast, so bind() must be given the row's ConstraintLayout
                        // itself; a child view throws ClassCastException here.
                        return new CompRowBinding((ConstraintLayout) view, indicator, sym, num, percent);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
