/*
 * Binds the five named child views of a full element-table row (indicator, symbol, number, name
 * and mass) together with the row's root into one immutable object. bind() checks them in that
 * order and throws a NullPointerException carrying the resource name of the first one not found,
 * so later ids are not searched. The indicator, sym and num ids are the same ones the compact row
 * binds; name and mass are added here.
 */
package app.binding.element;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.util.ViewFinder;
import com.google.android.material.textview.MaterialTextView;
import com.map.michael.chemistry.R;

/** One row of the element table (layout_elm_row). */
public final class ElmRowBinding {
    public final ConstraintLayout container;
    public final View indicator;
    public final MaterialTextView sym;
    public final MaterialTextView num;
    public final MaterialTextView name;
    public final MaterialTextView mass;

    public ElmRowBinding(ConstraintLayout container, View indicator, MaterialTextView sym, MaterialTextView num, MaterialTextView name, MaterialTextView mass) {
        this.container = container;
        this.indicator = indicator;
        this.sym = sym;
        this.num = num;
        this.name = name;
        this.mass = mass;
    }

    /**
     * Each lookup goes through ViewFinder.findViewByIdRecursive on the row view, and a null result
     * stops binding at once.
     */
    public static ElmRowBinding bind(View view) {
        View indicator = ViewFinder.findViewByIdRecursive(view, R.id.indicator);
        if (indicator == null) throw missing(view, R.id.indicator);
        MaterialTextView sym = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.sym);
        if (sym == null) throw missing(view, R.id.sym);
        MaterialTextView num = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.num);
        if (num == null) throw missing(view, R.id.num);
        MaterialTextView name = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.name);
        if (name == null) throw missing(view, R.id.name);
        MaterialTextView mass = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.mass);
        if (mass == null) throw missing(view, R.id.mass);
        // The row root is cast to ConstraintLayout, so bind() must receive the inflated row
        // itself, not one of its children.
        return new ElmRowBinding((ConstraintLayout) view, indicator, sym, num, name, mass);
    }

    /**
     * Builds the error that bind() throws, naming the missing id by its resource name.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
