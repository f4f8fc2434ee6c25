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

    public final MotionLayout root;
    public final Barrier barrierBackgroundBottom;
    public final Barrier barrierBackgroundEnd;
    public final Barrier barrierBackgroundStart;
    public final Barrier barrierBackgroundTop;
    public final Barrier barrierVinculumEnd;
    public final Barrier barrierVinculumStart;
    public final ImageView bottomArrow;
    public final PieChart bottomCompChart;
    public final ConstraintLayout tableLayout;
    public final Guideline guidelineCenter;
    public final View massBackground;
    public final ImageView massCompIcon;
    public final MaterialTextView compHeader;
    public final RecyclerView massCompTableRecycler;
    public final TextInputEditText massEditText;
    public final MaterialTextView massLabel;
    public final MaterialTextView molLabel;
    public final ImageView molarMassIcon;
    public final MaterialTextView tableHeader;
    public final TextInputEditText molEditText;
    public final MotionLayout motionRoot;
    public final ImageView topArrow;
    public final PieChart topCompChart;
    public final MaterialTextView topCompValue;
    public final View fractionLine;

    /**
     * Stores inflated views in the same fields the provider constructor uses. The argument names
     * do not match the field names, so the mapping is by position only.
     */
    public ChemistryPage1Binding(MotionLayout root, Barrier guideline, Barrier guideline2, Barrier guideline3, Barrier view2, Barrier textView, Barrier textView2, ImageView leftButton, PieChart pieChart, ConstraintLayout motionBase, Guideline massLabelEdit, View view, ImageView iconV, MaterialTextView massLabel, RecyclerView massLabelEdit2, TextInputEditText massInfo, MaterialTextView qoreMolLabelSource, MaterialTextView indicator, ImageView stateValueView2, MaterialTextView textView3, TextInputEditText editText, MotionLayout moleculeTitleView, ImageView buttonImage, PieChart pieChart2, MaterialTextView stateValueView, View view3) {
        this.root = root;
        this.barrierBackgroundBottom = guideline;
        this.barrierBackgroundEnd = guideline2;
        this.barrierBackgroundStart = guideline3;
        this.barrierBackgroundTop = view2;
        this.barrierVinculumEnd = textView;
        this.barrierVinculumStart = textView2;
        this.bottomArrow = leftButton;
        this.bottomCompChart = pieChart;
        this.tableLayout = motionBase;
        this.guidelineCenter = massLabelEdit;
        this.massBackground = view;
        this.massCompIcon = iconV;
        this.compHeader = massLabel;
        this.massCompTableRecycler = massLabelEdit2;
        this.massEditText = massInfo;
        this.massLabel = qoreMolLabelSource;
        this.molLabel = indicator;
        this.molarMassIcon = stateValueView2;
        this.tableHeader = textView3;
        this.molEditText = editText;
        this.motionRoot = moleculeTitleView;
        this.topArrow = buttonImage;
        this.topCompChart = pieChart2;
        this.topCompValue = stateValueView;
        this.fractionLine = view3;
    }

    /**
     * Inflates the page layout and looks up every required view. Any missing view throws, except
     * the center guideline, which may be null.
     */
    public static ChemistryPage1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching so that lookups happen on it alone. It is added
        // to parent afterwards only when requested.
        View rootView = inflater.inflate(R.layout.layout_page1, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // id always holds the last view ID looked up. When a lookup fails, the error message names
        // that view.
        int id = R.id.barrier_background_bottom;
        Barrier dispatcher = (Barrier) ViewFinder.findViewByIdRecursive(rootView, R.id.barrier_background_bottom);
        if (dispatcher != null) {
            id = R.id.barrier_background_end;
            Barrier backgroundEndBarrier = (Barrier) ViewFinder.findViewByIdRecursive(rootView, R.id.barrier_background_end);
            if (backgroundEndBarrier != null) {
                id = R.id.barrier_background_start;
                Barrier qoreResultObserver = (Barrier) ViewFinder.findViewByIdRecursive(rootView, R.id.barrier_background_start);
                if (qoreResultObserver != null) {
                    id = R.id.barrier_background_top;
                    Barrier resultSource3 = (Barrier) ViewFinder.findViewByIdRecursive(rootView, R.id.barrier_background_top);
                    if (resultSource3 != null) {
                        id = R.id.barrier_vinculum_end;
                        Barrier qoreColorSource7 = (Barrier) ViewFinder.findViewByIdRecursive(rootView, R.id.barrier_vinculum_end);
                        if (qoreColorSource7 != null) {
                            id = R.id.barrier_vinculum_start;
                            Barrier qoreColorSource8 = (Barrier) ViewFinder.findViewByIdRecursive(rootView, R.id.barrier_vinculum_start);
                            if (qoreColorSource8 != null) {
                                id = R.id.bottom_arrow;
                                ImageView qoreMolLabelSource = (ImageView) ViewFinder.findViewByIdRecursive(rootView, R.id.bottom_arrow);
                                if (qoreMolLabelSource != null) {
                                    id = R.id.bottom_comp_chart;
                                    PieChart bottomChart = (PieChart) ViewFinder.findViewByIdRecursive(rootView, R.id.bottom_comp_chart);
                                    if (bottomChart != null) {
                                        id = R.id.comp_table_layout;
                                        ConstraintLayout source = (ConstraintLayout) ViewFinder.findViewByIdRecursive(rootView, R.id.comp_table_layout);
                                        if (source != null) {
                                            // optional view, may be absent in some configurations
                                            Guideline qoreResultObserver1 = (Guideline) ViewFinder.findViewByIdRecursive(rootView, R.id.guideline_center);
                                            id = R.id.mass_background;
                                            View qoreColorSource = ViewFinder.findViewByIdRecursive(rootView, R.id.mass_background);
                                            if (qoreColorSource != null) {
                                                id = R.id.mass_comp_icon;
                                                ImageView moleSource2 = (ImageView) ViewFinder.findViewByIdRecursive(rootView, R.id.mass_comp_icon);
                                                if (moleSource2 != null) {
                                                    id = R.id.mass_comp_label;
                                                    MaterialTextView massLabelSource = (MaterialTextView) ViewFinder.findViewByIdRecursive(rootView, R.id.mass_comp_label);
                                                    if (massLabelSource != null) {
                                                        id = R.id.mass_comp_table_recycler;
                                                        RecyclerView layout2 = (RecyclerView) ViewFinder.findViewByIdRecursive(rootView, R.id.mass_comp_table_recycler);
                                                        if (layout2 != null) {
                                                            id = R.id.mass_edit_text;
                                                            TextInputEditText equipment = (TextInputEditText) ViewFinder.findViewByIdRecursive(rootView, R.id.mass_edit_text);
                                                            if (equipment != null) {
                                                                id = R.id.mass_label;
                                                                MaterialTextView limitSource3 = (MaterialTextView) ViewFinder.findViewByIdRecursive(rootView, R.id.mass_label);
                                                                if (limitSource3 != null) {
                                                                    id = R.id.mol_label;
                                                                    MaterialTextView bottomPageSource2 = (MaterialTextView) ViewFinder.findViewByIdRecursive(rootView, R.id.mol_label);
                                                                    if (bottomPageSource2 != null) {
                                                                        id = R.id.molar_mass_icon;
                                                                        ImageView molarMassIcon = (ImageView) ViewFinder.findViewByIdRecursive(rootView, R.id.molar_mass_icon);
                                                                        if (molarMassIcon != null) {
                                                                            id = R.id.molar_mass_label;
                                                                            MaterialTextView molarMassLabel = (MaterialTextView) ViewFinder.findViewByIdRecursive(rootView, R.id.molar_mass_label);
                                                                            if (molarMassLabel != null) {
                                                                                id = R.id.mole_edit_text;
                                                                                TextInputEditText source2 = (TextInputEditText) ViewFinder.findViewByIdRecursive(rootView, R.id.mole_edit_text);
                                                                                if (source2 != null) {
                                                                                    // The root is cast to MotionLayout without a check.
                                                                                    // It is passed both as the root and in the
                                                                                    // instanceProvider slot.
                                                                                    MotionLayout motionRoot = (MotionLayout) rootView;
                                                                                    id = R.id.top_arrow;
                                                                                    ImageView topArrow = (ImageView) ViewFinder.findViewByIdRecursive(rootView, R.id.top_arrow);
                                                                                    if (topArrow != null) {
                                                                                        id = R.id.top_comp_chart;
                                                                                        PieChart viewGroup = (PieChart) ViewFinder.findViewByIdRecursive(rootView, R.id.top_comp_chart);
                                                                                        if (viewGroup != null) {
                                                                                            id = R.id.top_comp_value;
                                                                                            MaterialTextView observer = (MaterialTextView) ViewFinder.findViewByIdRecursive(rootView, R.id.top_comp_value);
                                                                                            if (observer != null) {
                                                                                                id = R.id.vinculum;
                                                                                                View value_edit_text = ViewFinder.findViewByIdRecursive(rootView, R.id.vinculum);
                                                                                                if (value_edit_text != null) {
                                                                                                    return new ChemistryPage1Binding(
                                                                                                            motionRoot,
                                                                                                            dispatcher,
                                                                                                            backgroundEndBarrier,
                                                                                                            qoreResultObserver,
                                                                                                            resultSource3,
                                                                                                            qoreColorSource7,
                                                                                                            qoreColorSource8,
                                                                                                            qoreMolLabelSource,
                                                                                                            bottomChart,
                                                                                                            source,
                                                                                                            qoreResultObserver1,
                                                                                                            qoreColorSource,
                                                                                                            moleSource2,
                                                                                                            massLabelSource,
                                                                                                            layout2,
                                                                                                            equipment,
                                                                                                            limitSource3,
                                                                                                            bottomPageSource2,
                                                                                                            molarMassIcon,
                                                                                                            molarMassLabel,
                                                                                                            source2,
                                                                                                            motionRoot,
                                                                                                            topArrow,
                                                                                                            viewGroup,
                                                                                                            observer,
                                                                                                            value_edit_text);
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
        // This is reached only when some required lookup returned null.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
