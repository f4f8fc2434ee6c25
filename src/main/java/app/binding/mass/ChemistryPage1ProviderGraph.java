/*
 * Builds, in one constructor, a graph of provider objects from a host and keeps each node in a
 * public field. Most nodes are wrapped in di.CachingProvider unless they already are one. Later
 * nodes take earlier fields as inputs, so the order of statements follows the dependencies. Two
 * nodes, qoreBottomArrowSource and guidelineSource, start as empty di.DelegatingProvider
 * placeholders so that nodes built before their targets can already hold them, and their delegates
 * are filled in near the end. The fields are typed Object, so each use casts back to di.Provider.
 */
package app.binding.mass;

/**
 * The provider-graph constructor of the first commit's ChemistryPage1Binding, set aside: nothing
 * calls it, and the classes it wires (di.*, PageHost, PageRepository, FocusWatcher, TwoArgProvider,
 * DefaultDispatcher ...) exist nowhere in the tree, so it stays out of the build.
 */
public final class ChemistryPage1ProviderGraph {
    /**
     * The host passed in, kept as it is.
     */
    public final Object root;
    /**
     * Holds the PageRepository itself, not wrapped, and is cast to di.Provider wherever it feeds
     * another node.
     */
    public Object qoreResultObserver;
    public Object pageState;
    public Object startFactory;
    public Object dispatcher;
    public Object resultSource;
    public Object sourceSelector;
    /**
     * An empty DelegatingProvider at first; it gets its target only after topArrowProvider exists,
     * and the nodes built in between hold the placeholder.
     */
    public Object qoreBottomArrowSource;
    public Object bottomChartProvider;
    public Object tableLayoutProvider;
    /**
     * An empty DelegatingProvider until guidelineTarget is built; massBackgroundProvider and later
     * nodes receive it while it is still empty.
     */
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

    public ChemistryPage1ProviderGraph(final PageHost host) {
        root = host;
        PageRepository repository = new PageRepository(host);
        qoreResultObserver = repository;
        // The trailing int is passed through as given, and the same class is built with different
        // values: FocusWatcher, for example, gets 2, 4, 3, 1, 0 and 5 in this constructor.
        di.Provider pageStateSource = new FocusWatcher(repository, 2);
        Object sentinel = di.CachingProvider.SENTINEL;
        // The same wrap-unless-already-wrapped check repeats for each node, so a source that
        // already is a CachingProvider is not wrapped a second time.
        if (!(pageStateSource instanceof di.CachingProvider)) {
            pageStateSource = new di.CachingProvider<>(pageStateSource);
        }
        pageState = pageStateSource;
        // Depends on qoreResultObserver and pageState, so it has to come after both.
        di.Provider start = new TwoArgProvider((di.Provider) qoreResultObserver, pageStateSource, 1);
        startFactory = !(start instanceof di.CachingProvider) ? new di.CachingProvider<>(start) : start;
        // Shared static instances are wrapped too, with a new wrapper per graph unless the
        // instance already is a CachingProvider.
        di.Provider dispatcherSource = DefaultDispatcher.instance;
        if (!(dispatcherSource instanceof di.CachingProvider)) {
            dispatcherSource = new di.CachingProvider<>(dispatcherSource);
        }
        dispatcher = dispatcherSource;
        di.Provider result = new TwoArgProvider((di.Provider) qoreResultObserver, dispatcherSource, 0);
        resultSource = !(result instanceof di.CachingProvider) ? new di.CachingProvider<>(result) : result;
        di.Provider selector = new FocusWatcher((di.Provider) qoreResultObserver, 4);
        sourceSelector = !(selector instanceof di.CachingProvider) ? new di.CachingProvider<>(selector) : selector;
        // Created empty here because tableLayout, massBackground and others need it before its
        // target can be built, and that target depends on them in turn through topArrow.
        qoreBottomArrowSource = new di.DelegatingProvider<>();
        shared.StaticProvider state = PageStateSource.state;
        di.Provider stateSource;
        // The cast to Object lets the instanceof check compile even when the declared type could
        // not otherwise be tested against CachingProvider; molarIcon and topChart below use the
        // same pattern.
        if ((Object) state instanceof di.CachingProvider) {
            stateSource = state;
        } else {
            stateSource = new di.CachingProvider<>(state);
        }
        bottomChartProvider = stateSource;
        // Reads qoreBottomArrowSource while it is still empty; this node keeps the placeholder
        // object, not its later target.
        di.Provider tableLayout = new FourArgProvider((di.Provider) startFactory, (di.Provider) qoreBottomArrowSource, (di.Provider) dispatcher, stateSource, 1);
        tableLayoutProvider = !(tableLayout instanceof di.CachingProvider) ? new di.CachingProvider<>(tableLayout) : tableLayout;
        // A second placeholder, needed because guidelineTarget depends on molarLabelProvider,
        // which depends on massBackgroundProvider, which takes this placeholder.
        di.DelegatingProvider guideline = new di.DelegatingProvider<>();
        guidelineSource = guideline;
        di.Provider massBackground = new FourArgProvider((di.Provider) startFactory, (di.Provider) qoreBottomArrowSource, guideline, (di.Provider) dispatcher, 0);
        massBackgroundProvider = !(massBackground instanceof di.CachingProvider) ? new di.CachingProvider<>(massBackground) : massBackground;
        di.Provider massIcon = new FocusWatcher((di.Provider) startFactory, 3);
        massIconProvider = !(massIcon instanceof di.CachingProvider) ? new di.CachingProvider<>(massIcon) : massIcon;
        di.Provider massLabel = new FocusWatcher((di.Provider) startFactory, 1);
        massLabelProvider = !(massLabel instanceof di.CachingProvider) ? new di.CachingProvider<>(massLabel) : massLabel;
        di.Provider massTable = new factory.FiveArgProvider((di.Provider) startFactory, (di.Provider) qoreBottomArrowSource, (di.Provider) tableLayoutProvider, (di.Provider) bottomChartProvider, (di.Provider) dispatcher);
        massTableProvider = !(massTable instanceof di.CachingProvider) ? new di.CachingProvider<>(massTable) : massTable;
        di.Provider massEdit = support.ProviderHolder.instance;
        if (!(massEdit instanceof di.CachingProvider)) {
            massEdit = new di.CachingProvider<>(massEdit);
        }
        massEditProvider = massEdit;
        di.Provider massTitle = new ThreeArgProvider((di.Provider) startFactory, (di.Provider) qoreBottomArrowSource, massEdit, 1);
        massTitleProvider = !(massTitle instanceof di.CachingProvider) ? new di.CachingProvider<>(massTitle) : massTitle;
        di.Provider molLabel = new FocusWatcher((di.Provider) qoreBottomArrowSource, 0);
        if (!(molLabel instanceof di.CachingProvider)) {
            molLabel = new di.CachingProvider<>(molLabel);
        }
        molLabelProvider = molLabel;
        ThreeArgProvider molarIcon = new ThreeArgProvider((di.Provider) tableLayoutProvider, (di.Provider) startFactory, molLabel, 0);
        di.Provider molarIconSource;
        if ((Object) molarIcon instanceof di.CachingProvider) {
            molarIconSource = molarIcon;
        } else {
            molarIconSource = new di.CachingProvider<>(molarIcon);
        }
        molarIconProvider = molarIconSource;
        // Pulls together eight earlier nodes, so it can only be built after all of them, including
        // massBackgroundProvider, which already holds the empty guideline placeholder.
        di.Provider molarLabel = new EightArgProvider((di.Provider) tableLayoutProvider, (di.Provider) qoreBottomArrowSource, (di.Provider) massBackgroundProvider, (di.Provider) massIconProvider, (di.Provider) massLabelProvider, (di.Provider) massTableProvider, (di.Provider) massTitleProvider, molarIconSource, 0);
        molarLabelProvider = !(molarLabel instanceof di.CachingProvider) ? new di.CachingProvider<>(molarLabel) : molarLabel;
        // A constant from PackConstants serves directly as the source for moleEditProvider.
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
        // The guideline target gathers nine nodes; molarLabelProvider is one of them and reaches
        // back to guidelineSource through massBackgroundProvider, so the placeholder is what
        // breaks that loop.
        di.Provider guidelineTarget = new NineArgProvider((di.Provider) qoreResultObserver, (di.Provider) tableLayoutProvider, (di.Provider) molarLabelProvider, (di.Provider) qoreBottomArrowSource, (di.Provider) dispatcher, (di.Provider) moleEditProvider, (di.Provider) massEditProvider, (di.Provider) bottomChartProvider, instanceSource);
        if (!(guidelineTarget instanceof di.CachingProvider)) {
            guidelineTarget = new di.CachingProvider<>(guidelineTarget);
        }
        // The field is cast back through di.Provider to reach the placeholder's delegate field.
        di.DelegatingProvider guidelineDelegate = (di.DelegatingProvider) (di.Provider) guidelineSource;
        // A placeholder is filled only once: if a delegate is already set, construction stops with
        // IllegalStateException, so a second assignment cannot replace the first.
        if (guidelineDelegate.delegate != null) {
            throw new IllegalStateException();
        }
        guidelineDelegate.delegate = guidelineTarget;
        // The first node built after guidelineSource has its target; it feeds the bottom-arrow
        // target next.
        di.Provider topArrow = new SixArgProvider((di.Provider) sourceSelector, (di.Provider) guidelineSource, (di.Provider) dispatcher, (di.Provider) qoreResultObserver, (di.Provider) pageState, (di.Provider) bottomChartProvider);
        if (!(topArrow instanceof di.CachingProvider)) {
            topArrow = new di.CachingProvider<>(topArrow);
        }
        topArrowProvider = topArrow;
        // Closes the other loop: tableLayout, massBackground, massTable, massTitle, molLabel and
        // others received qoreBottomArrowSource before this target existed, and this target
        // depends on topArrow.
        di.Provider bottomArrowTarget = new ThreeArgProvider((di.Provider) qoreResultObserver, (di.Provider) resultSource, topArrow, 2);
        if (!(bottomArrowTarget instanceof di.CachingProvider)) {
            bottomArrowTarget = new di.CachingProvider<>(bottomArrowTarget);
        }
        di.DelegatingProvider bottomArrowDelegate = (di.DelegatingProvider) (di.Provider) qoreBottomArrowSource;
        // The same fill-once rule as for the guideline placeholder.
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
        // Built after both placeholders are filled, yet it still receives the placeholders
        // themselves rather than their targets.
        di.Provider topValue = new EightArgProvider((di.Provider) startFactory, (di.Provider) qoreBottomArrowSource, (di.Provider) guidelineSource, topChartSource, (di.Provider) tableLayoutProvider, (di.Provider) dispatcher, (di.Provider) moleEditProvider, (di.Provider) bottomChartProvider, 1);
        if (!(topValue instanceof di.CachingProvider)) {
            topValue = new di.CachingProvider<>(topValue);
        }
        topValueProvider = topValue;
        // The last node: it takes the wrapped topValue and the repository, and no later node
        // depends on it.
        di.Provider vinculum = new TwoArgProvider(topValue, (di.Provider) qoreResultObserver, 2);
        vinculumProvider = !(vinculum instanceof di.CachingProvider) ? new di.CachingProvider<>(vinculum) : vinculum;
    }
}
