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

/**
 * Either a provider graph or a set of inflated views, depending on which constructor ran. The same
 * Object fields hold both kinds.
 */
public final class ChemistryPage1Binding {

    public final Object root;
    public Object qoreResultObserver;
    public Object pageState;
    public Object startFactory;
    public Object dispatcher;
    public Object resultSource;
    public Object sourceSelector;
    public Object qoreBottomArrowSource;
    public Object bottomChartProvider;
    public Object tableLayoutProvider;
    public Object guidelineSource;
    public Object massBackgroundProvider;
    public Object massIconProvider;
    public Object massLabelProvider;
    public Object massTableProvider;
    public Object massEditProvider;
    public Object massTitleProvider;
    public Object molLabelProvider;
    public Object molarIconProvider;
    public Object molarLabelProvider;
    public Object moleEditProvider;
    public Object instanceProvider;
    public Object topArrowProvider;
    public Object topChartProvider;
    public Object topValueProvider;
    public Object vinculumProvider;

    /**
     * Wires the provider graph. Each provider is wrapped in a CachingProvider unless it already is
     * one, so every dependency is created once per binding. Fields are assigned in dependency
     * order because later providers read earlier fields.
     */
    public ChemistryPage1Binding(final PageHost host) {
        root = host;
        PageRepository repository = new PageRepository(host);
        qoreResultObserver = repository;
        // The page state provider depends only on the repository.
        di.Provider pageStateSource = new FocusWatcher(repository, 2);
        Object sentinel = di.CachingProvider.SENTINEL;
        if (!(pageStateSource instanceof di.CachingProvider)) {
            pageStateSource = new di.CachingProvider<>(pageStateSource);
        }
        pageState = pageStateSource;
        // The start factory uses the repository and the cached page state. Later providers read
        // startFactory, so it must be set first.
        di.Provider start = new TwoArgProvider((di.Provider) qoreResultObserver, pageStateSource, 1);
        startFactory = !(start instanceof di.CachingProvider) ? new di.CachingProvider<>(start) : start;
        di.Provider dispatcherSource = DefaultDispatcher.instance;
        if (!(dispatcherSource instanceof di.CachingProvider)) {
            dispatcherSource = new di.CachingProvider<>(dispatcherSource);
        }
        dispatcher = dispatcherSource;
        // The result source combines the repository with the shared dispatcher.
        di.Provider result = new TwoArgProvider((di.Provider) qoreResultObserver, dispatcherSource, 0);
        resultSource = !(result instanceof di.CachingProvider) ? new di.CachingProvider<>(result) : result;
        di.Provider selector = new FocusWatcher((di.Provider) qoreResultObserver, 4);
        sourceSelector = !(selector instanceof di.CachingProvider) ? new di.CachingProvider<>(selector) : selector;
        // This placeholder breaks a dependency cycle. Providers built before the bottom-arrow
        // target exists take it now, and its delegate is filled in near the end.
        qoreBottomArrowSource = new di.DelegatingProvider<>();
        // The shared page state is cached here and reused as bottomChartProvider by several later
        // providers.
        shared.StaticProvider state = PageStateSource.state;
        di.Provider stateSource;
        if ((Object) state instanceof di.CachingProvider) {
            stateSource = state;
        } else {
            stateSource = new di.CachingProvider<>(state);
        }
        bottomChartProvider = stateSource;
        // The table layout needs the bottom-arrow placeholder while it is still empty. It must not
        // be resolved before the delegate is set below.
        di.Provider tableLayout = new FourArgProvider((di.Provider) startFactory, (di.Provider) qoreBottomArrowSource, (di.Provider) dispatcher, stateSource, 1);
        tableLayoutProvider = !(tableLayout instanceof di.CachingProvider) ? new di.CachingProvider<>(tableLayout) : tableLayout;
        // This is a second placeholder for the same reason: the mass background and others need
        // the guideline before its nine-argument target can be built.
        di.DelegatingProvider guideline = new di.DelegatingProvider<>();
        guidelineSource = guideline;
        di.Provider massBackground = new FourArgProvider((di.Provider) startFactory, (di.Provider) qoreBottomArrowSource, guideline, (di.Provider) dispatcher, 0);
        massBackgroundProvider = !(massBackground instanceof di.CachingProvider) ? new di.CachingProvider<>(massBackground) : massBackground;
        di.Provider massIcon = new FocusWatcher((di.Provider) startFactory, 3);
        massIconProvider = !(massIcon instanceof di.CachingProvider) ? new di.CachingProvider<>(massIcon) : massIcon;
        di.Provider massLabel = new FocusWatcher((di.Provider) startFactory, 1);
        massLabelProvider = !(massLabel instanceof di.CachingProvider) ? new di.CachingProvider<>(massLabel) : massLabel;
        // The mass table depends on the already cached table layout and bottom chart state.
        di.Provider massTable = new factory.FiveArgProvider((di.Provider) startFactory, (di.Provider) qoreBottomArrowSource, (di.Provider) tableLayoutProvider, (di.Provider) bottomChartProvider, (di.Provider) dispatcher);
        massTableProvider = !(massTable instanceof di.CachingProvider) ? new di.CachingProvider<>(massTable) : massTable;
        // The shared edit source is cached and also passed to the mass title provider.
        di.Provider massEdit = support.ProviderHolder.instance;
        if (!(massEdit instanceof di.CachingProvider)) {
            massEdit = new di.CachingProvider<>(massEdit);
        }
        massEditProvider = massEdit;
        // The mass title takes the edit provider directly rather than reading the field.
        di.Provider massTitle = new ThreeArgProvider((di.Provider) startFactory, (di.Provider) qoreBottomArrowSource, massEdit, 1);
        massTitleProvider = !(massTitle instanceof di.CachingProvider) ? new di.CachingProvider<>(massTitle) : massTitle;
        di.Provider molLabel = new FocusWatcher((di.Provider) qoreBottomArrowSource, 0);
        if (!(molLabel instanceof di.CachingProvider)) {
            molLabel = new di.CachingProvider<>(molLabel);
        }
        molLabelProvider = molLabel;
        // The molar icon depends on the table layout and the cached mol label.
        ThreeArgProvider molarIcon = new ThreeArgProvider((di.Provider) tableLayoutProvider, (di.Provider) startFactory, molLabel, 0);
        di.Provider molarIconSource;
        if ((Object) molarIcon instanceof di.CachingProvider) {
            molarIconSource = molarIcon;
        } else {
            molarIconSource = new di.CachingProvider<>(molarIcon);
        }
        molarIconProvider = molarIconSource;
        // The molar label gathers most of the mass providers, so all of them must be assigned
        // before this line.
        di.Provider molarLabel = new EightArgProvider((di.Provider) tableLayoutProvider, (di.Provider) qoreBottomArrowSource, (di.Provider) massBackgroundProvider, (di.Provider) massIconProvider, (di.Provider) massLabelProvider, (di.Provider) massTableProvider, (di.Provider) massTitleProvider, molarIconSource, 0);
        molarLabelProvider = !(molarLabel instanceof di.CachingProvider) ? new di.CachingProvider<>(molarLabel) : molarLabel;
        // The mole edit source is the shared PackConstants default, wrapped for caching.
        di.Provider moleEdit = PackConstants.DEFAULT_LIMIT;
        moleEditProvider = !(moleEdit instanceof di.CachingProvider) ? new di.CachingProvider<>(moleEdit) : moleEdit;
        common.InstanceProvider instance = InstanceSource.instance;
        di.Provider instanceSource;
        if ((Object) instance instanceof di.CachingProvider) {
            instanceSource = instance;
        } else {
            instanceSource = new di.CachingProvider<>(instance);
        }
        instanceProvider = instanceSource;
        // This is the guideline's real target. It pulls the molar label and edit sources, so it
        // can only be built after them.
        di.Provider guidelineTarget = new NineArgProvider((di.Provider) qoreResultObserver, (di.Provider) tableLayoutProvider, (di.Provider) molarLabelProvider, (di.Provider) qoreBottomArrowSource, (di.Provider) dispatcher, (di.Provider) moleEditProvider, (di.Provider) massEditProvider, (di.Provider) bottomChartProvider, instanceSource);
        if (!(guidelineTarget instanceof di.CachingProvider)) {
            guidelineTarget = new di.CachingProvider<>(guidelineTarget);
        }
        di.DelegatingProvider guidelineDelegate = (di.DelegatingProvider) (di.Provider) guidelineSource;
        // A placeholder may be bound only once. A second binding throws IllegalStateException.
        if (guidelineDelegate.delegate != null) {
            throw new IllegalStateException();
        }
        guidelineDelegate.delegate = guidelineTarget;
        // The top arrow reads the guideline placeholder, which is bound by now.
        di.Provider topArrow = new SixArgProvider((di.Provider) sourceSelector, (di.Provider) guidelineSource, (di.Provider) dispatcher, (di.Provider) qoreResultObserver, (di.Provider) pageState, (di.Provider) bottomChartProvider);
        if (!(topArrow instanceof di.CachingProvider)) {
            topArrow = new di.CachingProvider<>(topArrow);
        }
        topArrowProvider = topArrow;
        // The bottom-arrow target needs the top arrow, which itself depends on providers that took
        // the placeholder. That is why the placeholder is bound last.
        di.Provider bottomArrowTarget = new ThreeArgProvider((di.Provider) qoreResultObserver, (di.Provider) resultSource, topArrow, 2);
        if (!(bottomArrowTarget instanceof di.CachingProvider)) {
            bottomArrowTarget = new di.CachingProvider<>(bottomArrowTarget);
        }
        di.DelegatingProvider bottomArrowDelegate = (di.DelegatingProvider) (di.Provider) qoreBottomArrowSource;
        // As with the guideline, binding twice is rejected.
        if (bottomArrowDelegate.delegate != null) {
            throw new IllegalStateException();
        }
        bottomArrowDelegate.delegate = bottomArrowTarget;
        FocusWatcher topChart = new FocusWatcher((di.Provider) qoreResultObserver, 5);
        di.Provider topChartSource;
        if ((Object) topChart instanceof di.CachingProvider) {
            topChartSource = topChart;
        } else {
            topChartSource = new di.CachingProvider<>(topChart);
        }
        topChartProvider = topChartSource;
        // The top value uses both placeholders, which are now bound.
        di.Provider topValue = new EightArgProvider((di.Provider) startFactory, (di.Provider) qoreBottomArrowSource, (di.Provider) guidelineSource, topChartSource, (di.Provider) tableLayoutProvider, (di.Provider) dispatcher, (di.Provider) moleEditProvider, (di.Provider) bottomChartProvider, 1);
        if (!(topValue instanceof di.CachingProvider)) {
            topValue = new di.CachingProvider<>(topValue);
        }
        topValueProvider = topValue;
        // The vinculum depends on the cached top value and the repository.
        di.Provider vinculum = new TwoArgProvider(topValue, (di.Provider) qoreResultObserver, 2);
        vinculumProvider = !(vinculum instanceof di.CachingProvider) ? new di.CachingProvider<>(vinculum) : vinculum;
    }

    /**
     * Stores inflated views in the same fields the provider constructor uses. The argument names
     * do not match the field names, so the mapping is by position only.
     */
    public ChemistryPage1Binding(MotionLayout root, Barrier guideline, Barrier guideline2, Barrier guideline3, Barrier view2, Barrier textView, Barrier textView2, ImageView leftButton, PieChart pieChart, ConstraintLayout motionBase, Guideline massLabelEdit, View view, ImageView iconV, MaterialTextView massLabel, RecyclerView massLabelEdit2, TextInputEditText massInfo, MaterialTextView qoreMolLabelSource, MaterialTextView indicator, ImageView stateValueView2, MaterialTextView textView3, TextInputEditText editText, MotionLayout moleculeTitleView, ImageView buttonImage, PieChart pieChart2, MaterialTextView stateValueView, View view3) {
        this.root = root;
        this.qoreResultObserver = guideline;
        this.pageState = guideline2;
        this.startFactory = guideline3;
        this.dispatcher = view2;
        this.resultSource = textView;
        this.sourceSelector = textView2;
        this.qoreBottomArrowSource = leftButton;
        this.bottomChartProvider = pieChart;
        this.tableLayoutProvider = motionBase;
        this.guidelineSource = massLabelEdit;
        this.massBackgroundProvider = view;
        this.massIconProvider = iconV;
        this.massLabelProvider = massLabel;
        this.massTableProvider = massLabelEdit2;
        this.massEditProvider = massInfo;
        this.massTitleProvider = qoreMolLabelSource;
        this.molLabelProvider = indicator;
        this.molarIconProvider = stateValueView2;
        this.molarLabelProvider = textView3;
        this.moleEditProvider = editText;
        this.instanceProvider = moleculeTitleView;
        this.topArrowProvider = buttonImage;
        this.topChartProvider = pieChart2;
        this.topValueProvider = stateValueView;
        this.vinculumProvider = view3;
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
        Barrier dispatcher = (Barrier) views.ViewFinder.find(rootView, R.id.barrier_background_bottom);
        if (dispatcher != null) {
            id = R.id.barrier_background_end;
            Barrier backgroundEndBarrier = (Barrier) views.ViewFinder.find(rootView, R.id.barrier_background_end);
            if (backgroundEndBarrier != null) {
                id = R.id.barrier_background_start;
                Barrier qoreResultObserver = (Barrier) views.ViewFinder.find(rootView, R.id.barrier_background_start);
                if (qoreResultObserver != null) {
                    id = R.id.barrier_background_top;
                    Barrier resultSource3 = (Barrier) views.ViewFinder.find(rootView, R.id.barrier_background_top);
                    if (resultSource3 != null) {
                        id = R.id.barrier_vinculum_end;
                        Barrier qoreColorSource7 = (Barrier) views.ViewFinder.find(rootView, R.id.barrier_vinculum_end);
                        if (qoreColorSource7 != null) {
                            id = R.id.barrier_vinculum_start;
                            Barrier qoreColorSource8 = (Barrier) views.ViewFinder.find(rootView, R.id.barrier_vinculum_start);
                            if (qoreColorSource8 != null) {
                                id = R.id.bottom_arrow;
                                ImageView qoreMolLabelSource = (ImageView) views.ViewFinder.find(rootView, R.id.bottom_arrow);
                                if (qoreMolLabelSource != null) {
                                    id = R.id.bottom_comp_chart;
                                    PieChart bottomChart = (PieChart) views.ViewFinder.find(rootView, R.id.bottom_comp_chart);
                                    if (bottomChart != null) {
                                        id = R.id.comp_table_layout;
                                        ConstraintLayout source = (ConstraintLayout) views.ViewFinder.find(rootView, R.id.comp_table_layout);
                                        if (source != null) {
                                            // optional view, may be absent in some configurations
                                            Guideline qoreResultObserver1 = (Guideline) views.ViewFinder.find(rootView, R.id.guideline_center);
                                            id = R.id.mass_background;
                                            View qoreColorSource = views.ViewFinder.find(rootView, R.id.mass_background);
                                            if (qoreColorSource != null) {
                                                id = R.id.mass_comp_icon;
                                                ImageView moleSource2 = (ImageView) views.ViewFinder.find(rootView, R.id.mass_comp_icon);
                                                if (moleSource2 != null) {
                                                    id = R.id.mass_comp_label;
                                                    MaterialTextView massLabelSource = (MaterialTextView) views.ViewFinder.find(rootView, R.id.mass_comp_label);
                                                    if (massLabelSource != null) {
                                                        id = R.id.mass_comp_table_recycler;
                                                        RecyclerView layout2 = (RecyclerView) views.ViewFinder.find(rootView, R.id.mass_comp_table_recycler);
                                                        if (layout2 != null) {
                                                            id = R.id.mass_edit_text;
                                                            TextInputEditText equipment = (TextInputEditText) views.ViewFinder.find(rootView, R.id.mass_edit_text);
                                                            if (equipment != null) {
                                                                id = R.id.mass_label;
                                                                MaterialTextView limitSource3 = (MaterialTextView) views.ViewFinder.find(rootView, R.id.mass_label);
                                                                if (limitSource3 != null) {
                                                                    id = R.id.mol_label;
                                                                    MaterialTextView bottomPageSource2 = (MaterialTextView) views.ViewFinder.find(rootView, R.id.mol_label);
                                                                    if (bottomPageSource2 != null) {
                                                                        id = R.id.molar_mass_icon;
                                                                        ImageView molarMassIcon = (ImageView) views.ViewFinder.find(rootView, R.id.molar_mass_icon);
                                                                        if (molarMassIcon != null) {
                                                                            id = R.id.molar_mass_label;
                                                                            MaterialTextView molarMassLabel = (MaterialTextView) views.ViewFinder.find(rootView, R.id.molar_mass_label);
                                                                            if (molarMassLabel != null) {
                                                                                id = R.id.mole_edit_text;
                                                                                TextInputEditText source2 = (TextInputEditText) views.ViewFinder.find(rootView, R.id.mole_edit_text);
                                                                                if (source2 != null) {
                                                                                    // The root is cast to MotionLayout without a check.
                                                                                    // It is passed both as the root and in the
                                                                                    // instanceProvider slot.
                                                                                    MotionLayout motionRoot = (MotionLayout) rootView;
                                                                                    id = R.id.top_arrow;
                                                                                    ImageView topArrow = (ImageView) views.ViewFinder.find(rootView, R.id.top_arrow);
                                                                                    if (topArrow != null) {
                                                                                        id = R.id.top_comp_chart;
                                                                                        PieChart viewGroup = (PieChart) views.ViewFinder.find(rootView, R.id.top_comp_chart);
                                                                                        if (viewGroup != null) {
                                                                                            id = R.id.top_comp_value;
                                                                                            MaterialTextView observer = (MaterialTextView) views.ViewFinder.find(rootView, R.id.top_comp_value);
                                                                                            if (observer != null) {
                                                                                                id = R.id.vinculum;
                                                                                                View value_edit_text = views.ViewFinder.find(rootView, R.id.vinculum);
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
