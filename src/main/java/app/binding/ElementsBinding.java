/*
 * Holds direct references to the views of the Elements page, so callers read them as fields
 * instead of searching the tree each time. inflate builds the page from layout_page3 and hands the
 * tree to bind. bind looks up each of the nineteen required child views in turn and stops with a
 * NullPointerException naming the first one that is absent. Otherwise it passes them all, together
 * with the root, to the constructor. The root itself is never looked up: it is the inflated view,
 * cast to MotionLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.util.ViewFinder;
import com.google.android.material.textview.MaterialTextView;
import com.map.michael.chemistry.R;

/** The Elements page (layout_page3), as ElementViewHolder reads it. */
public final class ElementsBinding {
    /**
     * Top-level view of layout_page3. bind casts it to MotionLayout only after every child lookup
     * has passed, so a page with another root type fails there with a ClassCastException.
     */
    public final MotionLayout root;
    public final RecyclerView elmTableRecyclerTop;
    public final RecyclerView elmTableRecycler;
    public final View detailsView;
    public final MotionLayout elementLayout;
    public final View cardBack;
    /**
     * Bound to the element_background id, not element_back, so search for that id when tracing
     * this field in the layout.
     */
    public final View elementBack;
    public final View elementScrim;
    public final MaterialTextView mainText;
    public final MaterialTextView extraText;
    public final MaterialTextView symbol;
    public final MaterialTextView elementName;
    public final MaterialTextView elementTitle;
    public final MaterialTextView atomicNumber;
    public final MaterialTextView oxidation;
    public final ImageView infoIcon;
    public final ImageView topArrowTop;
    public final ImageView bottomArrowTop;
    public final ImageView topArrow;
    public final ImageView bottomArrow;

    public ElementsBinding(MotionLayout root, RecyclerView elmTableRecyclerTop, RecyclerView elmTableRecycler, View detailsView, MotionLayout elementLayout, View cardBack, View elementBack, View elementScrim, MaterialTextView mainText, MaterialTextView extraText, MaterialTextView symbol, MaterialTextView elementName, MaterialTextView elementTitle, MaterialTextView atomicNumber, MaterialTextView oxidation, ImageView infoIcon, ImageView topArrowTop, ImageView bottomArrowTop, ImageView topArrow, ImageView bottomArrow) {
        this.root = root;
        this.elmTableRecyclerTop = elmTableRecyclerTop;
        this.elmTableRecycler = elmTableRecycler;
        this.detailsView = detailsView;
        this.elementLayout = elementLayout;
        this.cardBack = cardBack;
        this.elementBack = elementBack;
        this.elementScrim = elementScrim;
        this.mainText = mainText;
        this.extraText = extraText;
        this.symbol = symbol;
        this.elementName = elementName;
        this.elementTitle = elementTitle;
        this.atomicNumber = atomicNumber;
        this.oxidation = oxidation;
        this.infoIcon = infoIcon;
        this.topArrowTop = topArrowTop;
        this.bottomArrowTop = bottomArrowTop;
        this.topArrow = topArrow;
        this.bottomArrow = bottomArrow;
    }

    /**
     * The tree is always inflated unattached and then added by hand only when asked, so bind
     * receives the same view in both cases, and parent still supplies the root's layout
     * parameters. With attachToParent true, a null parent throws a NullPointerException at
     * addView.
     */
    public static ElementsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.layout_page3, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    /**
     * Each id is checked right after its lookup, so an incomplete layout reports only the first
     * absent view in the order below. For example, a page lacking both info_icon and top_arrow
     * names only info_icon. Each found view is cast to its field's class at once, so a view of the
     * wrong class throws a ClassCastException instead of reaching the null check.
     */
    public static ElementsBinding bind(View view) {
        RecyclerView elmTableRecyclerTop = (RecyclerView) ViewFinder.findViewByIdRecursive(view, R.id.elm_table_recycler_top);
        if (elmTableRecyclerTop == null) throw missing(view, R.id.elm_table_recycler_top);
        RecyclerView elmTableRecycler = (RecyclerView) ViewFinder.findViewByIdRecursive(view, R.id.elm_table_recycler);
        if (elmTableRecycler == null) throw missing(view, R.id.elm_table_recycler);
        View detailsView = ViewFinder.findViewByIdRecursive(view, R.id.details_view);
        if (detailsView == null) throw missing(view, R.id.details_view);
        MotionLayout elementLayout = (MotionLayout) ViewFinder.findViewByIdRecursive(view, R.id.element_layout);
        if (elementLayout == null) throw missing(view, R.id.element_layout);
        View cardBack = ViewFinder.findViewByIdRecursive(view, R.id.card_back);
        if (cardBack == null) throw missing(view, R.id.card_back);
        View elementBack = ViewFinder.findViewByIdRecursive(view, R.id.element_background);
        if (elementBack == null) throw missing(view, R.id.element_background);
        View elementScrim = ViewFinder.findViewByIdRecursive(view, R.id.element_scrim);
        if (elementScrim == null) throw missing(view, R.id.element_scrim);
        MaterialTextView mainText = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.main_text);
        if (mainText == null) throw missing(view, R.id.main_text);
        MaterialTextView extraText = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.extra_text);
        if (extraText == null) throw missing(view, R.id.extra_text);
        MaterialTextView symbol = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.symbol);
        if (symbol == null) throw missing(view, R.id.symbol);
        MaterialTextView elementName = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.element_name);
        if (elementName == null) throw missing(view, R.id.element_name);
        MaterialTextView elementTitle = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.element_title);
        if (elementTitle == null) throw missing(view, R.id.element_title);
        MaterialTextView atomicNumber = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.atomic_number);
        if (atomicNumber == null) throw missing(view, R.id.atomic_number);
        MaterialTextView oxidation = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.oxidation);
        if (oxidation == null) throw missing(view, R.id.oxidation);
        ImageView infoIcon = (ImageView) ViewFinder.findViewByIdRecursive(view, R.id.info_icon);
        if (infoIcon == null) throw missing(view, R.id.info_icon);
        ImageView topArrowTop = (ImageView) ViewFinder.findViewByIdRecursive(view, R.id.top_arrow_top);
        if (topArrowTop == null) throw missing(view, R.id.top_arrow_top);
        ImageView bottomArrowTop = (ImageView) ViewFinder.findViewByIdRecursive(view, R.id.bottom_arrow_top);
        if (bottomArrowTop == null) throw missing(view, R.id.bottom_arrow_top);
        ImageView topArrow = (ImageView) ViewFinder.findViewByIdRecursive(view, R.id.top_arrow);
        if (topArrow == null) throw missing(view, R.id.top_arrow);
        ImageView bottomArrow = (ImageView) ViewFinder.findViewByIdRecursive(view, R.id.bottom_arrow);
        if (bottomArrow == null) throw missing(view, R.id.bottom_arrow);
        // The root is not searched for; the view passed to bind is cast and used as it stands.
        return new ElementsBinding((MotionLayout) view, elmTableRecyclerTop, elmTableRecycler, detailsView, elementLayout, cardBack, elementBack, elementScrim, mainText, extraText, symbol, elementName, elementTitle, atomicNumber, oxidation, infoIcon, topArrowTop, bottomArrowTop, topArrow, bottomArrow);
    }

    /**
     * Builds the exception without throwing it, so each check can read as throw missing(...).
     * getResourceName turns the integer id into its package:type/name form for the message.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
