/*
 * Inflates the mass page layout and gathers its views into one holder of public final fields. The
 * static inflate method builds the view tree and can attach it to a parent. It then looks up each
 * required view by ID in a fixed order and stops at the first one that is absent. Only when every
 * required view is found does it call the constructor; otherwise it throws a NullPointerException
 * that names the missing ID. The guideline is the one lookup allowed to come back empty, so
 * guidelineCenter is the only field inflate may leave null.
 */
package app.binding.mass;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.map.michael.chemistry.R;

import app.util.ViewFinder;

/**
 * The inflated views of the mass page, named as CompositionViewHolder reads them.
 */
public final class ChemistryPage1Binding {

    /**
     * The inflated layout root. inflate passes the same object here and to motionRoot, so for
     * bindings made by inflate both fields refer to one view.
     */
    public final MotionLayout root;
    /**
     * The six barriers are looked up first, in the order their fields are declared here, so a
     * layout missing any of them is reported before any other view.
     */
    public final Barrier barrierBackgroundBottom;
    public final Barrier barrierBackgroundEnd;
    public final Barrier barrierBackgroundStart;
    public final Barrier barrierBackgroundTop;
    public final Barrier barrierVinculumEnd;
    public final Barrier barrierVinculumStart;
    /**
     * The arrows, charts and text views below are required, and each is cast to the type of its
     * field.
     */
    public final ImageView bottomArrow;
    public final PieChart bottomCompChart;
    /**
     * Holds the view whose ID is comp_table_layout.
     */
    public final ConstraintLayout tableLayout;
    /**
     * Can be null: inflate accepts a layout without guideline_center and passes on whatever the
     * lookup returned.
     */
    public final Guideline guidelineCenter;
    public final View massBackground;
    public final ImageView massCompIcon;
    /**
     * Holds the view whose ID is mass_comp_label.
     */
    public final MaterialTextView compHeader;
    public final RecyclerView massCompTableRecycler;
    public final TextInputEditText massEditText;
    public final MaterialTextView massLabel;
    public final MaterialTextView molLabel;
    public final ImageView molarMassIcon;
    /**
     * Holds the view whose ID is molar_mass_label; inflate reads it into a local named
     * molarMassLabel and passes it in this position.
     */
    public final MaterialTextView tableHeader;
    /**
     * Holds the view whose ID is mole_edit_text.
     */
    public final TextInputEditText molEditText;
    /**
     * Not looked up by ID: it is the inflated root cast to MotionLayout, the same object as root.
     */
    public final MotionLayout motionRoot;
    public final ImageView topArrow;
    public final PieChart topCompChart;
    public final MaterialTextView topCompValue;
    /**
     * Holds the view whose ID is vinculum.
     */
    public final View fractionLine;

    /**
     * Stores inflated views in the same fields the provider constructor uses. The argument names
     * match the field names.
     */
    public ChemistryPage1Binding(MotionLayout root, Barrier barrierBackgroundBottom, Barrier barrierBackgroundEnd, Barrier barrierBackgroundStart, Barrier barrierBackgroundTop, Barrier barrierVinculumEnd, Barrier barrierVinculumStart, ImageView bottomArrow, PieChart bottomCompChart, ConstraintLayout tableLayout, Guideline guidelineCenter, View massBackground, ImageView massCompIcon, MaterialTextView compHeader, RecyclerView massCompTableRecycler, TextInputEditText massEditText, MaterialTextView massLabel, MaterialTextView molLabel, ImageView molarMassIcon, MaterialTextView tableHeader, TextInputEditText molEditText, MotionLayout motionRoot, ImageView topArrow, PieChart topCompChart, MaterialTextView topCompValue, View fractionLine) {
        // The constructor only assigns and checks nothing, so the non-null fields are guaranteed
        // only for instances that inflate creates.
        this.root = root;
        this.barrierBackgroundBottom = barrierBackgroundBottom;
        this.barrierBackgroundEnd = barrierBackgroundEnd;
        this.barrierBackgroundStart = barrierBackgroundStart;
        this.barrierBackgroundTop = barrierBackgroundTop;
        this.barrierVinculumEnd = barrierVinculumEnd;
        this.barrierVinculumStart = barrierVinculumStart;
        this.bottomArrow = bottomArrow;
        this.bottomCompChart = bottomCompChart;
        this.tableLayout = tableLayout;
        this.guidelineCenter = guidelineCenter;
        this.massBackground = massBackground;
        this.massCompIcon = massCompIcon;
        this.compHeader = compHeader;
        this.massCompTableRecycler = massCompTableRecycler;
        this.massEditText = massEditText;
        this.massLabel = massLabel;
        this.molLabel = molLabel;
        this.molarMassIcon = molarMassIcon;
        this.tableHeader = tableHeader;
        this.molEditText = molEditText;
        this.motionRoot = motionRoot;
        this.topArrow = topArrow;
        this.topCompChart = topCompChart;
        this.topCompValue = topCompValue;
        this.fractionLine = fractionLine;
    }

    /**
     * Callers get either a binding in which all 23 required views are present or an exception,
     * never a partly filled binding. Each lookup result is cast to its field's type, so a view of
     * the wrong class under a required ID fails with ClassCastException rather than with the
     * missing-view message.
     */
    public static ChemistryPage1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout's own root rather
        // than the parent, and the MotionLayout cast below depends on that; attaching is then done
        // by hand.
        View rootView = inflater.inflate(R.layout.layout_page1, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            // This runs before any lookup, so if a required view turns out to be missing, the
            // exception is thrown after the tree has already been added to parent.
            parent.addView(rootView);
        }
        // id always holds the ID of the required lookup in progress. When a check fails, control
        // falls out of the nested ifs with id still naming the absent view, and the error message
        // is built from it.
        int id = R.id.barrier_background_bottom;
        // A null result from the recursive search counts as an absent view.
        Barrier barrierBackgroundBottom = (Barrier) ViewFinder.findViewByIdRecursive(rootView, R.id.barrier_background_bottom);
        if (barrierBackgroundBottom != null) {
            id = R.id.barrier_background_end;
            Barrier barrierBackgroundEnd = (Barrier) ViewFinder.findViewByIdRecursive(rootView, R.id.barrier_background_end);
            if (barrierBackgroundEnd != null) {
                id = R.id.barrier_background_start;
                Barrier barrierBackgroundStart = (Barrier) ViewFinder.findViewByIdRecursive(rootView, R.id.barrier_background_start);
                if (barrierBackgroundStart != null) {
                    id = R.id.barrier_background_top;
                    Barrier barrierBackgroundTop = (Barrier) ViewFinder.findViewByIdRecursive(rootView, R.id.barrier_background_top);
                    if (barrierBackgroundTop != null) {
                        id = R.id.barrier_vinculum_end;
                        Barrier barrierVinculumEnd = (Barrier) ViewFinder.findViewByIdRecursive(rootView, R.id.barrier_vinculum_end);
                        if (barrierVinculumEnd != null) {
                            id = R.id.barrier_vinculum_start;
                            Barrier barrierVinculumStart = (Barrier) ViewFinder.findViewByIdRecursive(rootView, R.id.barrier_vinculum_start);
                            if (barrierVinculumStart != null) {
                                id = R.id.bottom_arrow;
                                // Order only affects reporting: if both bottom_arrow and top_arrow
                                // were missing, the exception names bottom_arrow, because it is
                                // checked first and nothing after it runs.
                                ImageView bottomArrow = (ImageView) ViewFinder.findViewByIdRecursive(rootView, R.id.bottom_arrow);
                                if (bottomArrow != null) {
                                    id = R.id.bottom_comp_chart;
                                    PieChart bottomCompChart = (PieChart) ViewFinder.findViewByIdRecursive(rootView, R.id.bottom_comp_chart);
                                    if (bottomCompChart != null) {
                                        id = R.id.comp_table_layout;
                                        ConstraintLayout tableLayout = (ConstraintLayout) ViewFinder.findViewByIdRecursive(rootView, R.id.comp_table_layout);
                                        // The table layout is the last required view before the
                                        // optional guideline lookup.
                                        if (tableLayout != null) {
                                            // optional view, may be absent in some configurations
                                            Guideline guidelineCenter = (Guideline) ViewFinder.findViewByIdRecursive(rootView, R.id.guideline_center);
                                            // id is not updated for the guideline, so its absence
                                            // neither fails inflate nor changes which ID a later
                                            // failure reports; id resumes here with
                                            // mass_background.
                                            id = R.id.mass_background;
                                            View massBackground = ViewFinder.findViewByIdRecursive(rootView, R.id.mass_background);
                                            if (massBackground != null) {
                                                id = R.id.mass_comp_icon;
                                                ImageView massCompIcon = (ImageView) ViewFinder.findViewByIdRecursive(rootView, R.id.mass_comp_icon);
                                                if (massCompIcon != null) {
                                                    id = R.id.mass_comp_label;
                                                    MaterialTextView compHeader = (MaterialTextView) ViewFinder.findViewByIdRecursive(rootView, R.id.mass_comp_label);
                                                    if (compHeader != null) {
                                                        id = R.id.mass_comp_table_recycler;
                                                        RecyclerView massCompTableRecycler = (RecyclerView) ViewFinder.findViewByIdRecursive(rootView, R.id.mass_comp_table_recycler);
                                                        if (massCompTableRecycler != null) {
                                                            id = R.id.mass_edit_text;
                                                            TextInputEditText massEditText = (TextInputEditText) ViewFinder.findViewByIdRecursive(rootView, R.id.mass_edit_text);
                                                            if (massEditText != null) {
                                                                id = R.id.mass_label;
                                                                MaterialTextView massLabel = (MaterialTextView) ViewFinder.findViewByIdRecursive(rootView, R.id.mass_label);
                                                                if (massLabel != null) {
                                                                    id = R.id.mol_label;
                                                                    MaterialTextView molLabel = (MaterialTextView) ViewFinder.findViewByIdRecursive(rootView, R.id.mol_label);
                                                                    if (molLabel != null) {
                                                                        id = R.id.molar_mass_icon;
                                                                        ImageView molarMassIcon = (ImageView) ViewFinder.findViewByIdRecursive(rootView, R.id.molar_mass_icon);
                                                                        if (molarMassIcon != null) {
                                                                            id = R.id.molar_mass_label;
                                                                            // Stored in the tableHeader field, not in a field of
                                                                            // its own name.
                                                                            MaterialTextView molarMassLabel = (MaterialTextView) ViewFinder.findViewByIdRecursive(rootView, R.id.molar_mass_label);
                                                                            if (molarMassLabel != null) {
                                                                                id = R.id.mole_edit_text;
                                                                                TextInputEditText molEditText = (TextInputEditText) ViewFinder.findViewByIdRecursive(rootView, R.id.mole_edit_text);
                                                                                if (molEditText != null) {
                                                                                    // The root is cast directly, so a layout whose root
                                                                                    // is not a MotionLayout throws ClassCastException
                                                                                    // here, after all earlier required views have been
                                                                                    // found.
                                                                                    MotionLayout motionRoot = (MotionLayout) rootView;
                                                                                    id = R.id.top_arrow;
                                                                                    ImageView topArrow = (ImageView) ViewFinder.findViewByIdRecursive(rootView, R.id.top_arrow);
                                                                                    if (topArrow != null) {
                                                                                        id = R.id.top_comp_chart;
                                                                                        PieChart topCompChart = (PieChart) ViewFinder.findViewByIdRecursive(rootView, R.id.top_comp_chart);
                                                                                        if (topCompChart != null) {
                                                                                            id = R.id.top_comp_value;
                                                                                            MaterialTextView topCompValue = (MaterialTextView) ViewFinder.findViewByIdRecursive(rootView, R.id.top_comp_value);
                                                                                            if (topCompValue != null) {
                                                                                                id = R.id.vinculum;
                                                                                                // The vinculum is the last of the 23 required
                                                                                                // lookups, so getting past this check means the
                                                                                                // layout is complete.
                                                                                                View fractionLine = ViewFinder.findViewByIdRecursive(rootView, R.id.vinculum);
                                                                                                if (fractionLine != null) {
                                                                                                    // Reached only when every required lookup succeeded;
                                                                                                    // motionRoot is passed twice, once for root and once
                                                                                                    // for motionRoot.
                                                                                                    return new ChemistryPage1Binding(
                                                                                                            motionRoot,
                                                                                                            barrierBackgroundBottom,
                                                                                                            barrierBackgroundEnd,
                                                                                                            barrierBackgroundStart,
                                                                                                            barrierBackgroundTop,
                                                                                                            barrierVinculumEnd,
                                                                                                            barrierVinculumStart,
                                                                                                            bottomArrow,
                                                                                                            bottomCompChart,
                                                                                                            tableLayout,
                                                                                                            guidelineCenter,
                                                                                                            massBackground,
                                                                                                            massCompIcon,
                                                                                                            compHeader,
                                                                                                            massCompTableRecycler,
                                                                                                            massEditText,
                                                                                                            massLabel,
                                                                                                            molLabel,
                                                                                                            molarMassIcon,
                                                                                                            molarMassLabel,
                                                                                                            molEditText,
                                                                                                            motionRoot,
                                                                                                            topArrow,
                                                                                                            topCompChart,
                                                                                                            topCompValue,
                                                                                                            fractionLine);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, with bottom_arrow absent, id equals R.id.bottom_arrow and the message ends
        // with the full resource name in the package:id/bottom_arrow form.
        String resourceName = rootView.getResources().getResourceName(id);
        // The method throws instead of returning null, so callers never need a null check on the
        // result.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
