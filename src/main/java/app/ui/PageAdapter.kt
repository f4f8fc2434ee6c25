/*
 * Drives a four-page ViewPager2 that shows one calculation, the entry at index 0 of
 * PageRegistry.items, through its massData, moleData, elmsData and whole item. A search or a
 * history pick puts a HistoryItem at index 0 and writes its Calculation through the calculation
 * DAO on the IO dispatcher. It also saves that item as JSON in preferences and rebinds the pages.
 * observeResult then follows the compound's LiveData until no request is PENDING, fills
 * pageLiveData with formula, name, description and image, and once the status is ready starts a
 * DelayedDialogTask and saves again. restoreState runs from init: it seeds the list at once, then
 * replaces it with the stored history after PubChemManager reports loading.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.mass.ChemistryPage1Binding
import app.binding.ElementsBinding
import app.binding.LayoutBinding
import app.binding.MoleBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.map.michael.chemistry.R
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.map.brilavio.ChemDatabase
import com.map.brilavio.SearchMode
import com.map.brilavio.FetchStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Four fixed pages, each showing one view of the newest item in PageRegistry.items; index 0 of
 * that list is always the current page.
 */
class PageAdapter(
    context: AppCompatActivity,
    val viewPager: ViewPager2
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Captured on attach and used by updateHolders, so calling updateHolders before the adapter is
     * attached throws UninitializedPropertyAccessException.
     */
    lateinit var recycler: RecyclerView

    /**
     * The flag handed to the page that is currently shown when it is bound; pages not on screen
     * always get true. It is set by construction, showCalc, refreshAll and a restore that changes
     * the top item, and the first bind of the current page clears it.
     */
    private var firstBind = true

    /** Set before notifyDataSetChanged so the current page is bound afresh too, as the others are. */
    var refreshAll = false
        set(value) { field = value; if (value) firstBind = true }

    /**
     * Serves as lifecycle owner for every observer, as the source of strings and resources, and as
     * the CoroutineScope for launches, so the activity passed in must implement CoroutineScope or
     * those casts throw ClassCastException.
     */
    private val activity = context
    private val repository = ChemDatabase.getDatabase(context).calculationDao()
    private val pubChemManager = PubChemManager.getInstance(context)
    private val historyCodec = HistoryItemJsonConverter()
    /**
     * Holds the last page JSON under pref_last_page_pair_key, the review-prompt flag and the
     * resetKey flag.
     */
    private val prefs: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Writers change the single Header in place and then assign it to itself, so observers are
     * notified but always receive the same instance.
     */
    val pageLiveData = MutableLiveData<Header>(Header())
    /**
     * A name search that finds no formula leaves formula null and name set; an ERROR leaves both
     * null.
     */
    data class Header(
        var formula: String? = null,
        var name: String? = null,
        var desc: String? = null,
        var image: BitmapDrawable? = null
    )

    /**
     * A serialized HistoryItem for NaHCO3 with its compound data. It is used when no last page is
     * saved, after a reset, and as the oldest history entry restoreData appends.
     */
    private val defaultCalc = "{\"calc\":{\"apMass\":true,\"charge\":\"0\",\"chargeWithOnes\":\"0\",\"dbKey\":4725702543657793475,\"distFormula\":[\"Na\",\"1\",\"H\",\"1\",\"C\",\"1\",\"O\",\"3\"],\"elementMap\":{\"10\":1.0,\"0\":1.0,\"5\":1.0,\"7\":3.0},\"elementMapMass\":{\"10\":1.0,\"0\":1.0,\"5\":1.0,\"7\":3.0},\"elmsData\":{\"elementsList\":[{\"atomNum\":11,\"index\":10,\"order\":0},{\"atomNum\":1,\"index\":0,\"order\":1},{\"atomNum\":6,\"index\":5,\"order\":2},{\"atomNum\":8,\"index\":7,\"order\":3}]},\"empiricalMap\":[[{\"atomNum\":11,\"index\":10,\"order\":0},1],[{\"atomNum\":1,\"index\":0,\"order\":1},1],[{\"atomNum\":6,\"index\":5,\"order\":2},1],[{\"atomNum\":8,\"index\":7,\"order\":3},3]],\"formula\":\"NaHCO3\",\"gcd\":1,\"mass\":84.008,\"massData\":{\"compList\":[{\"num\":\"11\",\"order\":0,\"percent\":0.2736644129130559,\"sym\":\"Na\"},{\"num\":\"1\",\"order\":1,\"percent\":0.011998857251690316,\"sym\":\"H\"},{\"num\":\"6\",\"order\":2,\"percent\":0.14296257499285783,\"sym\":\"C\"},{\"num\":\"8\",\"order\":3,\"percent\":0.571374154842396,\"sym\":\"O\"}],\"mass\":84.008},\"moleData\":{\"charge\":\"0\",\"compList\":[{\"num\":\"11\",\"order\":0,\"percent\":0.16666666666666666,\"sym\":\"Na\"},{\"num\":\"1\",\"order\":1,\"percent\":0.16666666666666666,\"sym\":\"H\"},{\"num\":\"6\",\"order\":2,\"percent\":0.16666666666666666,\"sym\":\"C\"},{\"num\":\"8\",\"order\":3,\"percent\":0.5,\"sym\":\"O\"}],\"empirical\":[[{\"atomNum\":11,\"index\":10,\"order\":0},1],[{\"atomNum\":1,\"index\":0,\"order\":1},1],[{\"atomNum\":6,\"index\":5,\"order\":2},1],[{\"atomNum\":8,\"index\":7,\"order\":3},3]],\"gcd\":1},\"molecularFormula\":\"CHNaO3\",\"molecularWithOnes\":\"C1H1Na1O3\",\"neutralFormula\":[\"Na\",\"H\",\"C\",\"O\",\"3\"],\"noHydrateFormula\":[\"Na1H1C1O3\"],\"noParenFormula\":\"Na1H1C1O3\",\"oneFormula\":[\"Na\",\"1\",\"H\",\"1\",\"C\",\"1\",\"O\",\"3\"],\"parsedFormula\":[\"Na\",\"H\",\"C\",\"O\",\"3\"],\"propData\":{\"charge\":\"0\",\"ionSolubility\":\"s\"},\"rand\":false,\"time\":1632800745234,\"trimFormula\":[\"Na\",\"1\",\"H\",\"1\",\"C\",\"1\",\"O\",\"3\"],\"userInput\":\"NaHCO3\",\"userMode\":\"FORMULA\"},\"pubChem\":{\"cid\":516892,\"dbKey\":2545039512754436084,\"description\":\"Sodium Bicarbonate is the monosodium salt of carbonic acid with alkalinizing and electrolyte replacement properties. Upon dissociation, sodium bicarbonate forms sodium and bicarbonate ions. Ion formation increases plasma bicarbonate and buffers excess hydrogen ion concentration, resulting in raised blood pH.\",\"features\":[{\"first\":\"Covalent Group\",\"second\":2.0},{\"first\":\"H-Bond Donor\",\"second\":1.0},{\"first\":\"H-Bond Acceptor\",\"second\":3.0}],\"formula\":\"CHNaO3\",\"imageName\":\"bfc76299-85db-4d0c-83e3-cdb90ab33713\",\"names\":[\"Sodium bicarbonate\",\"sodium;hydrogen carbonate\"],\"status\":{\"dataReq\":\"OK\",\"formulaReq\":\"OK\",\"imageReq\":\"OK\",\"nameReq\":\"OK\"},\"userInputs\":[\"CHNaO3\",\"NaHCO3\"],\"xLogP\":-0.82}}"
    /**
     * While this flag is false, restoreState ignores the saved last page and clears any stored
     * history once; after the first restore it stays true.
     */
    private val resetKey = "reset4"

    init {
        // Runs before any bind, so the list already holds one item when the pager first asks for
        // pages.
        restoreState()
    }

    override fun getItemCount(): Int = 4

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recycler = recyclerView
    }

    /**
     * Each position is its own view type, so each of the four pages gets its own holder class from
     * onCreateViewHolder and holders are never shared across pages.
     */
    override fun getItemViewType(position: Int): Int = position

    /**
     * Nothing is bound while the list is empty. Example: with currentPage 2 and firstBind true,
     * page 2 binds elmsData with true and clears the flag; pages 0, 1 and 3 bind with true, and a
     * later rebind of page 2 passes false.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {

            is CompositionViewHolder -> if (PageRegistry.items.isNotEmpty()) if (PageState.currentPage == 0) {
                holder.bind(PageRegistry.items[0].calc.massData, firstBind)
                firstBind = false
            } else holder.bind(
                PageRegistry.items[0].calc.massData,
                true
            )

            is MoleculeTableHolder -> if (PageRegistry.items.isNotEmpty()) if (PageState.currentPage == 1) {
                holder.bind(PageRegistry.items[0].calc.moleData, firstBind)
                firstBind = false
            } else holder.bind(
                PageRegistry.items[0].calc.moleData,
                true
            )

            is ElementViewHolder -> if (PageRegistry.items.isNotEmpty()) if (PageState.currentPage == 2) {
                holder.bind(PageRegistry.items[0].calc.elmsData, firstBind)
                firstBind = false
            } else holder.bind(
                PageRegistry.items[0].calc.elmsData,
                true
            )

            is FeatureRadarViewHolder -> if (PageRegistry.items.isNotEmpty()) if (PageState.currentPage == 3) {
                holder.setData(PageRegistry.items[0], firstBind)
                firstBind = false
            } else holder.setData(
                PageRegistry.items[0],
                true
            )

            else -> {
                // Only reached if a holder of another class is handed in; it is logged and
                // recorded rather than thrown.
                Log.e(PageAdapter::class.java.simpleName, "Invalid ViewHolder type")
                Firebase.crashlytics.recordException(Exception())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Types 0 to 3 map to the four page layouts; any other value falls back to the composition
        // page without its isAnimating reset.
        return if (viewType==0) {

            val binding = ChemistryPage1Binding.inflate(LayoutInflater.from(parent.context), parent, false)
            CompositionViewHolder(binding).apply { isAnimating = false }

        }
        else if (viewType==1) {

            val binding = MoleBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            MoleculeTableHolder(binding).apply { animating = false }

        }
        else if (viewType==2) {

            val binding = ElementsBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            ElementViewHolder(binding)

        }
        else if (viewType==3) {

            val binding = LayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            FeatureRadarViewHolder(binding)

        }
        else {
            val binding = ChemistryPage1Binding.inflate(LayoutInflater.from(parent.context), parent, false)
            CompositionViewHolder(binding)
        }
    }

    /**
     * A NAME search must wait for the fetched formula before a Calculation can exist, while a
     * FORMULA search builds it at once from the input. Both then store, observe, insert at index
     * 0, save and rebind. firstBind is cleared so later onBindViewHolder calls for the current
     * page pass false.
     */
    fun search(userInput: String, userMode: SearchMode, rand: Boolean) {

        firstBind = false

        // Modes other than NAME and FORMULA do nothing.
        when (userMode) {

            SearchMode.NAME -> {

                val pubChemLiveData = pubChemManager.loadCompound(userInput, SearchMode.NAME)

                pubChemLiveData.observe(
                    activity,
                    object: Observer<PubChemPack> {
                        // Called on each update; for any formulaReq other than OK or ERROR the
                        // observer stays and waits.
                        override fun onChanged(holder: PubChemPack) {

                            val compound = holder.pubChem

                            if (compound.status.formulaReq == FetchStatus.OK) {

                                val formula = compound.formula

                                if (formula != null) {

                                    // userInput stays the typed name, which observeResult later
                                    // shows as the page name in NAME mode.
                                    val calc = Calculation(
                                        userInput = userInput,
                                        formula = formula,
                                        userMode = userMode,
                                        rand = rand
                                    )
                                    val calcEntry = CalculationEntry(calc)
                                    (activity as CoroutineScope).launch(Dispatchers.IO) {
                                        repository.insert(calcEntry)
                                    }
                                    // Adds a second observer on the same LiveData that fills the
                                    // header; this one removes itself below.
                                    observeResult(pubChemLiveData, calc)
                                    // Inserted before saveLastPage and updateHolders so both use
                                    // the new item.
                                    PageRegistry.items.add(0, HistoryItem(calc, compound))
                                    saveLastPage()

                                    updateHolders()
                                }

                                else {
                                    // No item is added; the header shows the typed name without a
                                    // formula.
                                    pageLiveData.value!!.formula = null
                                    pageLiveData.value!!.name = userInput
                                    pageLiveData.value = pageLiveData.value
                                }

                                // Removed after any OK result, so later updates cannot add the
                                // same search again.
                                pubChemLiveData.removeObserver(this)
                            }
                            else if (compound.status.formulaReq == FetchStatus.ERROR) {

                                // Both fields are cleared so observers show no result.
                                pageLiveData.value!!.formula = null
                                pageLiveData.value!!.name = null // its error listener has said why
                                pageLiveData.value = pageLiveData.value
                                pubChemLiveData.removeObserver(this)
                            }
                        }
                    }
                )
            }

            SearchMode.FORMULA -> {

                val calc = Calculation(
                    userInput = userInput,
                    formula = userInput,
                    userMode = userMode,
                    rand = rand
                )
                // The item added below reads value!! straight away, so for a FORMULA search
                // loadCompound must return LiveData that already holds a PubChemPack.
                val pubChemLiveData = pubChemManager.loadCompound(userInput, SearchMode.FORMULA)
                val calcEntry = CalculationEntry(calc)
                (activity as CoroutineScope).launch(Dispatchers.IO) {
                    repository.insert(calcEntry)
                }
                observeResult(pubChemLiveData, calc)
                PageRegistry.items.add(0, HistoryItem(calc, pubChemLiveData.value!!.pubChem))
                saveLastPage()

                updateHolders()
            }

            else -> {}
        }
    }

    /**
     * Rebinds all four pages with the top item, passing false only for the page on screen. It
     * requires all four holders to exist in the recycler, because a null lookup is forced with !!.
     */
    fun updateHolders() {
        for (position in 0..3) {

            val holder = recycler.findViewHolderForAdapterPosition(position)!!

            when (position) {
                0 -> {
                    // These casts rely on the position-to-view-type mapping in onCreateViewHolder.
                    holder as CompositionViewHolder
                    holder.bind(PageRegistry.items[0].calc.massData, position!= PageState.currentPage)
                }
                1 -> {
                    holder as MoleculeTableHolder
                    holder.bind(PageRegistry.items[0].calc.moleData, position!= PageState.currentPage)
                }
                2 -> {
                    holder as ElementViewHolder
                    holder.bind(PageRegistry.items[0].calc.elmsData, position!= PageState.currentPage)
                }
                3 -> {
                    holder as FeatureRadarViewHolder
                    holder.setData(PageRegistry.items[0], position!= PageState.currentPage)
                }
            }
        }
    }

    /**
     * Moves the item to the top: removing first prevents a duplicate, and an item that was not in
     * the list is simply inserted. The new time keeps it first when restoreState sorts history by
     * time, newest first. The row is updated, not inserted.
     */
    fun showCalc(item: HistoryItem, rand: Boolean = false) {

        firstBind = true
        val list = PageRegistry.items
        list.remove(item)

        item.calc.time = System.currentTimeMillis()
        list.add(0, item)
        // With firstBind set, the current page receives true on this rebind only.
        notifyDataSetChanged()
        (activity as CoroutineScope).launch(Dispatchers.IO) {
            repository.update(CalculationEntry(item.calc))
        }

        if (rand) {
            // Wraps the item's existing compound with a bundled image in fresh LiveData. Because
            // the image is already set, observeResult's first check passes at once and no fetch is
            // made.
            observeResult(MutableLiveData(
                PubChemPack(item.pubChem, BitmapDrawable(activity.resources, ("iVBORw0KGgoAAAANSUhEUgAAADYAAAAlCAYAAAAJBxroAAAAAXNSR0IArs4c6QAAAARzQklUCAgICHwIZIgAAAGVSURBVFiF7Zc/S8NAGIefiKNQ6CAUoWNdKu5ugrq4hUIJSJeeIHRpu1TxC1iQpquQLsXBDmZ1EVxcuncxY79Bqauck9j8aWhiUky5Z7uXux/3vr+7lztQKBQKhSK7aHEWTUB6Y+UEtb5KJbYch4OYmgDbcRemyaHjxE7oh60kNvIfCXVMb7V8xyQ/n1O2LCYLsTLQbrdlr9eLVGkhhAzSSoJIjtmmiZTStRGACTCdTikUCrLf7/uK4UUIIQG5TIuAexfE3eObfHp5D5wbWuEgx2zTXLrGtm3Z7XYB6HQ66LrumiuEkJZlUa/XGQwGq7orc7WRL3iyv8PrxycAl0d57q9OXXqJ3jFd17XxeKwZhkGj0aBSqUhwOwRoEZIC0GbDqi/4fHuu3Zzt8mDs+ZKClLpis9nUAFksFuE3oSguuQhyDOD64nip3p/bagjSo+8dr0yuNvJdidmwGqq1se0+TbxVXqnTJcXGOqYSyxoqsayR6rdl8a+V1ON2VVJzzPu4XTcbexTXlti6HdxYxxQKhUKhyDLf0bx5fjh5lHwAAAAASUVORK5CYII=").decodeImage()))
            ), item.calc)
        }
        else observeResult(pubChemManager.retryGet(item.calc), item.calc)
    }

    /**
     * Clears stored history in the background and the list now. showCalc then removes and re-adds
     * the freshly decoded default, so the list ends with that one item stamped with the current
     * time.
     */
    fun loadDefault() {
        (activity as CoroutineScope).launch(Dispatchers.IO) {
            repository.clear()
        }
        val list = PageRegistry.items
        list.clear()
        val defaultDecoded = historyCodec.fromJson(defaultCalc)
        list.add(defaultDecoded)
        showCalc(defaultDecoded, true)
    }

    /**
     * An empty list stores an empty string, which restoreState treats as missing and replaces with
     * defaultCalc.
     */
    private fun saveLastPage() {

        val editor = prefs.edit()

        if (PageRegistry.items.isEmpty()) editor.putString(activity.getString(R.string.pref_last_page_pair_key), "")
        else editor.putString(activity.getString(R.string.pref_last_page_pair_key), historyCodec.toJson(PageRegistry.items[0]))

        editor.apply()
    }

    /**
     * First waits until either no image is expected or the image has arrived, and no formula, name
     * or image request is PENDING. pageReady makes the header fill and the review check run once
     * per call. The observer stays attached until status.isReady().
     */
    private fun observeResult(result: MutableLiveData<PubChemPack>, calc: Calculation) {

        var pageReady = false

        result.observe(
            activity,
            object: Observer<PubChemPack> {
                override fun onChanged(holder: PubChemPack) {

                    val compound = holder.pubChem

                    if (
                        compound.imageName == null ||
                        holder.image != null
                    ) {
                        if (compound.status.formulaReq != FetchStatus.PENDING &&
                            compound.status.nameReq != FetchStatus.PENDING &&
                            compound.status.imageReq != FetchStatus.PENDING) {

                            if (!pageReady) {
                                pageReady = true

                                // For a single-element calculation, the element's index selects
                                // its entry in AppStrings.stateHolder names and descriptions; -1
                                // marks a compound. Example: one entry with index 7 takes names[7]
                                // and descriptions[7], while the four-element default gives -1.
                                val atomicNum = if (calc.elmsData.elementsList.size == 1)
                                    calc.elmsData.elementsList[0].index
                                else
                                    -1

                                if (calc.userMode == SearchMode.FORMULA) {

                                    pageLiveData.value!!.formula = calc.userInput

                                    // With one item in the list, as after loadDefault, the name is
                                    // the bakingSoda string.
                                    pageLiveData.value!!.name = when {
                                        PageRegistry.items.size == 1 -> AppStrings.strings.bakingSoda
                                        atomicNum > -1 -> AppStrings.stateHolder.names[atomicNum]
                                        else -> compound.displayName
                                    }
                                }
                                else {
                                    // In NAME mode the formula comes from the compound and the
                                    // name is what was typed.
                                    pageLiveData.value!!.formula = compound.formula
                                    pageLiveData.value!!.name = calc.userInput
                                }

                                pageLiveData.value!!.desc = when {
                                    atomicNum > -1 -> AppStrings.stateHolder.descriptions[atomicNum]
                                    else -> compound.description
                                }
                                pageLiveData.value!!.image = holder.image

                                // Self-assignment notifies observers of the fields set above.
                                pageLiveData.value = pageLiveData.value

                                // The review flow is requested at most once, after more than eight
                                // items. The flag is saved before the request, so a failed flow is
                                // not retried.
                                if (!prefs.getBoolean(activity.getString(R.string.pref_review_prompt), false)
                                        && PageRegistry.items.size > 8) {

                                    prefs.edit().putBoolean(activity.getString(R.string.pref_review_prompt), true).apply()
                                    val manager = ReviewManagerFactory.create(activity)
                                    manager.requestReviewFlow().addOnCompleteListener { request ->
                                        if (request.isSuccessful) manager.launchReviewFlow(activity, request.result)
                                    }
                                }
                            }
                            // isReady() is a separate test from the non-PENDING check above; until
                            // it passes the observer stays, and pageReady keeps the header from
                            // being filled again.
                            if (compound.status.isReady()) {

                                // Skipped when a newer item has taken index 0 since this call, but
                                // the save and removal below still happen.
                                if (PageRegistry.items.size > 0
                                    && PageRegistry.items[0].calc == calc) {

                                    // Defers the task until the pager's next draw.
                                    viewPager.doOnPreDraw {
                                        DelayedDialogTask(
                                            viewPager,
                                            this@PageAdapter,
                                            calc,
                                            holder
                                        ).run()
                                    }

                                    // Stores the finished compound in the top item so the
                                    // saveLastPage call below persists it.
                                    PageRegistry.items[0].pubChem = compound
                                }
                                saveLastPage()
                                result.removeObserver(this)
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Seeds the list synchronously so the first bind has an item: the default before the first
     * reset, otherwise the saved last page. The rest runs in a Main-dispatcher coroutine; isBusy
     * is false at the start and is set true when the list is final.
     */
    fun restoreState() {

        PageRegistry.isBusy.value = false

        val list = PageRegistry.items
        list.clear()
        // A missing key and an empty string both give defaultCalc.
        val savedCalc = prefs.getString(activity.getString(R.string.pref_last_page_pair_key), defaultCalc).let {
            if (it == "") defaultCalc
            else it
        }

        if (!prefs.getBoolean(resetKey, false)) {
            list.add(historyCodec.fromJson(defaultCalc))
        }
        else {
            list.add(historyCodec.fromJson(savedCalc!!))
        }

        (activity as CoroutineScope).launch(Dispatchers.Main) {

            // Stored history from before the reset is dropped once, with a notice
            if (!prefs.getBoolean(resetKey, false) && repository.count() > 0) {

                val dialog = MaterialAlertDialogBuilder(activity, R.style.DialogStyle)

                with(AppStrings.strings) {

                    dialog.setTitle(algorithmUpdated)
                        .setMessage(historyClearedNotice)
                        .setPositiveButton(okLabel) { dialogInterface, _ -> dialogInterface.dismiss() }
                }
                dialog.show()

                // Clears the repository and leaves only the default in the list.
                loadDefault()

                PageRegistry.isBusy.value = true

                // Set after the reset, so the notice and clearing happen once.
                prefs.edit().putBoolean(resetKey, true).apply()
            }
            else {

                val list = PageRegistry.items
                list.clear()
                // Reseeds with the saved last page, which stands at index 0 until restoreData
                // runs.
                list.add(historyCodec.fromJson(savedCalc!!))

                // Sorted by time, newest first; example: times 300, 100, 200 become 300, 200, 100.
                var entries = repository.loadEntries()
                if (entries.size > 1) entries = entries.sortedWith { e1, e2 ->
                    compareValues(e2.data.time, e1.data.time)
                }

                // Appends the stored entries after the seed and the default last, then drops the
                // seed. Example: seed S with entries A and B gives S, A, B, D, then A, B, D, with
                // a rebind when S is not equal to A. With no entries, S, D becomes D.
                fun restoreData() {
                    entries.forEach {

                        // Looks up the cache by the exact input, then by molecular formula in
                        // FORMULA mode or by the lowercased input otherwise. A miss is logged and
                        // recorded, and an empty PubChem stands in its place.
                        val cachedPc = when {
                            pubChemManager.compoundCache.containsKey(it.data.userInput) ->
                                pubChemManager.compoundCache[it.data.userInput]
                            it.data.userMode == SearchMode.FORMULA ->
                                pubChemManager.compoundCache[it.data.molecularFormula]
                            else ->
                                pubChemManager.compoundCache[it.data.userInput.lowercase()]
                        } ?: run {
                            Log.e(PubChemManager::class.java.simpleName, "Failed to get: ${it.data.molecularFormula}")
                            Firebase.crashlytics.recordException(Exception())
                            PubChem()
                        }

                        list.add(HistoryItem(it.data, cachedPc))
                    }
                    val defaultDecoded = historyCodec.fromJson(defaultCalc)
                    list.add(defaultDecoded)
                    val shuffle = list[0]!= list[1]
                    // The restored last page only stood in until the history was loaded
                    list.removeAt(0)
                    // The pages are rebound only when the top item differs from the seed already
                    // shown.
                    if (shuffle) {
                        firstBind = true
                        notifyDataSetChanged()
                    }
                    // Refetches the top item's compound so observeResult refills the header for
                    // it.
                    if (list.isNotEmpty()) observeResult(pubChemManager.retryGet(list[0].calc), list[0].calc)
                    PageRegistry.isBusy.value = true
                }

                // The first time loading reports true, the observer detaches and restoreData runs
                // once, reading compoundCache only then.
                pubChemManager.loading.observe(activity,
                    object: Observer<Boolean> {
                        override fun onChanged(isLoading: Boolean) {
                            if (isLoading) {
                                pubChemManager.loading.removeObserver(this)
                                restoreData()
                            }
                        }
                    }
                )

                // Once set, later launches trust the saved last page and skip the clearing branch.
                prefs.edit().putBoolean(resetKey, true).apply()
            }
        }
    }

    /**
     * Matches the compound to the top item by dbKey and refreshes only the radar page, passing
     * false when that page is on screen. It requires the page 3 holder to exist, because the cast
     * fails on null.
     */
    fun onPubChemLoaded(pubChem: PubChem) {
        val list = PageRegistry.items
        if (list.isEmpty()) return
        if (list[0].pubChem.dbKey == pubChem.dbKey) {
            list[0].pubChem = pubChem
            val viewHolder = findHolder(viewPager, 3) as FeatureRadarViewHolder
            viewHolder.setData(list[0], if (PageState.currentPage== 3) false else true)
        }
    }
}

/** The holder of the page at this position, once the pager has created it. */
fun findHolder(viewPager: ViewPager2, position: Int): RecyclerView.ViewHolder? =
    (viewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)

/** A base64 PNG as a bitmap. */
fun String.decodeImage(): Bitmap = Base64.decode(this, Base64.DEFAULT).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
