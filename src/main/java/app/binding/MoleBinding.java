/*
 * Binds the Mole page built from layout_page2: two pie charts with their value labels, the mole
 * composition table, the empirical button with its background and foreground, two arrows, and the
 * intro texts. inflate builds the tree unattached and calls bind. bind looks up fifteen child
 * views in turn and throws a NullPointerException naming the first absent id. Otherwise it passes
 * them, with the inflated root cast to MotionLayout, to the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.textview.MaterialTextView;
import com.map.michael.chemistry.R;

import app.util.ViewFinder;

/** The Mole page (layout_page2), as MoleculeTableHolder reads it. */
public final class MoleBinding {
    public final MotionLayout root;
    public final PieChart topCompChart;
    public final PieChart bottomCompChart;
    public final MaterialTextView topCompValue;
    public final MaterialTextView bottomCompValue;
    public final ImageView moleCompIcon;
    public final ImageView empiricalIcon;
    /**
     * Bound to the anim_empirical id, not empirical.
     */
    public final MaterialTextView empirical;
    public final RecyclerView moleCompTableRecycler;
    public final View empiricalButton;
    public final View empiricalBackground;
    public final View empiricalForeground;
    public final ImageView topArrow;
    public final ImageView bottomArrow;
    public final MaterialTextView introTitle;
    public final MaterialTextView introSubtitle;

    public MoleBinding(MotionLayout root, PieChart topCompChart, PieChart bottomCompChart, MaterialTextView topCompValue, MaterialTextView bottomCompValue, ImageView moleCompIcon, ImageView empiricalIcon, MaterialTextView empirical, RecyclerView moleCompTableRecycler, View empiricalButton, View empiricalBackground, View empiricalForeground, ImageView topArrow, ImageView bottomArrow, MaterialTextView introTitle, MaterialTextView introSubtitle) {
        this.root = root;
        this.topCompChart = topCompChart;
        this.bottomCompChart = bottomCompChart;
        this.topCompValue = topCompValue;
        this.bottomCompValue = bottomCompValue;
        this.moleCompIcon = moleCompIcon;
        this.empiricalIcon = empiricalIcon;
        this.empirical = empirical;
        this.moleCompTableRecycler = moleCompTableRecycler;
        this.empiricalButton = empiricalButton;
        this.empiricalBackground = empiricalBackground;
        this.empiricalForeground = empiricalForeground;
        this.topArrow = topArrow;
        this.bottomArrow = bottomArrow;
        this.introTitle = introTitle;
        this.introSubtitle = introSubtitle;
    }

    /**
     * parent supplies the root's layout parameters even when the view is not attached. With
     * attachToParent true, a null parent throws a NullPointerException at addView.
     */
    public static MoleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.layout_page2, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    /**
     * Each id is checked right after its lookup, so a layout lacking both top_arrow and
     * intro_title reports only top_arrow. Each found view is cast to its field's class at once, so
     * a view of the wrong class throws a ClassCastException instead of reaching the null check.
     */
    public static MoleBinding bind(View view) {
        PieChart topCompChart = (PieChart) ViewFinder.findViewByIdRecursive(view, R.id.top_comp_chart);
        if (topCompChart == null) throw missing(view, R.id.top_comp_chart);
        PieChart bottomCompChart = (PieChart) ViewFinder.findViewByIdRecursive(view, R.id.bottom_comp_chart);
        if (bottomCompChart == null) throw missing(view, R.id.bottom_comp_chart);
        MaterialTextView topCompValue = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.top_comp_value);
        if (topCompValue == null) throw missing(view, R.id.top_comp_value);
        MaterialTextView bottomCompValue = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.bottom_comp_value);
        if (bottomCompValue == null) throw missing(view, R.id.bottom_comp_value);
        ImageView moleCompIcon = (ImageView) ViewFinder.findViewByIdRecursive(view, R.id.mole_comp_icon);
        if (moleCompIcon == null) throw missing(view, R.id.mole_comp_icon);
        ImageView empiricalIcon = (ImageView) ViewFinder.findViewByIdRecursive(view, R.id.empirical_icon);
        if (empiricalIcon == null) throw missing(view, R.id.empirical_icon);
        MaterialTextView empirical = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.anim_empirical);
        if (empirical == null) throw missing(view, R.id.anim_empirical);
        RecyclerView moleCompTableRecycler = (RecyclerView) ViewFinder.findViewByIdRecursive(view, R.id.mole_comp_table_recycler);
        if (moleCompTableRecycler == null) throw missing(view, R.id.mole_comp_table_recycler);
        View empiricalButton = ViewFinder.findViewByIdRecursive(view, R.id.empirical_button);
        if (empiricalButton == null) throw missing(view, R.id.empirical_button);
        View empiricalBackground = ViewFinder.findViewByIdRecursive(view, R.id.empirical_background);
        if (empiricalBackground == null) throw missing(view, R.id.empirical_background);
        View empiricalForeground = ViewFinder.findViewByIdRecursive(view, R.id.empirical_foreground);
        if (empiricalForeground == null) throw missing(view, R.id.empirical_foreground);
        ImageView topArrow = (ImageView) ViewFinder.findViewByIdRecursive(view, R.id.top_arrow);
        if (topArrow == null) throw missing(view, R.id.top_arrow);
        ImageView bottomArrow = (ImageView) ViewFinder.findViewByIdRecursive(view, R.id.bottom_arrow);
        if (bottomArrow == null) throw missing(view, R.id.bottom_arrow);
        MaterialTextView introTitle = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.intro_title);
        if (introTitle == null) throw missing(view, R.id.intro_title);
        MaterialTextView introSubtitle = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.intro_subtitle);
        if (introSubtitle == null) throw missing(view, R.id.intro_subtitle);
        // The root is not searched for; the view passed in is cast to MotionLayout, and only after
        // all fifteen lookups have passed.
        return new MoleBinding((MotionLayout) view, topCompChart, bottomCompChart, topCompValue, bottomCompValue, moleCompIcon, empiricalIcon, empirical, moleCompTableRecycler, empiricalButton, empiricalBackground, empiricalForeground, topArrow, bottomArrow, introTitle, introSubtitle);
    }

    /**
     * getResourceName turns the integer id into its package:type/name form, so the message names
     * the layout id rather than a number.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
