/*
 * Looks up chemical compounds by formula or name, keeping one in-memory map from many search keys
 * to shared PubChem objects, and hands callers a MutableLiveData that Volley callbacks and
 * coroutines fill in later. A search goes through loadCompound, which normalizes the input, reuses
 * a cached compound when one exists and otherwise registers a fresh one before requesting data.
 * fetchCidByFormula or fetchCompound then queue the HTTP requests, and PubChemCallback or
 * ErrorListener write the results back into the holder. On construction, loadCache refills the map
 * from the database and flips loading to true once that is done.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.RetryPolicy
import com.android.volley.toolbox.ImageRequest
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.map.michael.chemistry.R
import com.map.brilavio.ChemDatabase
import com.map.brilavio.FetchStatus
import com.map.brilavio.SearchMode
import app.brilavio.ui.ErrorLogger
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.ErrorListener

/**
 * The constructor is private, so instances come from getSingleton. Context is cast to
 * CoroutineScope in several methods, so it must implement CoroutineScope or those casts throw
 * ClassCastException.
 */
class PubChemManager private constructor(val context: Context) {
    val requestQueue: RequestQueue = Volley.newRequestQueue(context)

    /**
     * DefaultRetryPolicy takes a 4000 ms timeout, 0 retries and a backoff multiplier of 0. Each
     * request is therefore tried once and reported as an error after 4 seconds without a response.
     */
    val retryPolicy: RetryPolicy = DefaultRetryPolicy(
        4_000,
        0,
        0f
    )
    val database: ItemRepository = ChemDatabase.getDatabase(context).pubChemDao()
    /**
     * Several keys point at the same PubChem object: a formula, raw user inputs and lowercased
     * names. A change made through one key is seen through all of them.
     */
    val compoundCache: MutableMap<String, PubChem> = mutableMapOf()

    /**
     * Stays false while loadCache reads the database and becomes true after the map has been
     * refilled.
     */
    val loading: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Starting the database read here means lookups made right after construction may run against
     * a map that is still empty.
     */
    init { loadCache() }

    /**
     * Gets LiveData wrapper for the changing compound
     *
     * @param  rawInput inserted input to retrieve, can be formula or name
     * @return   LiveData wrapper for the return value
     */
    fun loadCompound(rawInput: String, mode: SearchMode): MutableLiveData<PubChemPack> {
        /** Normalizes the input into a cache key */
        val key =
            if (mode == SearchMode.FORMULA)
                // In formula mode the key is Calculation's molecularFormula, so different ways of
                // typing the same formula can share one entry. In name mode, for example, "Water"
                // and "WATER" both become "water".
                Calculation(rawInput, rawInput, SearchMode.FORMULA).molecularFormula
            else
                rawInput.lowercase()

        // The raw input is tried first because formula searches also store it as a key (see the
        // new-compound branch); otherwise the normalized key is used.
        val cached =
            if (compoundCache.containsKey(rawInput))
                compoundCache[rawInput]
            else
                compoundCache[key]

        /** Gets inserted compound if already found */
        if (cached != null) {
            // The second PubChemPack slot holds the image bitmap; it starts null and is filled
            // below when a saved image loads.
            val compound = PubChemPack(cached, null)

            val holder = MutableLiveData(compound)

            val status = cached.status
            /** Reloads the saved image if no earlier request failed */
            if (
                status.formulaReq != FetchStatus.ERROR &&
                status.dataReq != FetchStatus.ERROR &&
                status.nameReq != FetchStatus.ERROR &&
                status.imageReq != FetchStatus.ERROR)
            {
                // The saved image is read on Dispatchers.IO. When no bitmap comes back and the
                // second flag is false, the name is cleared and imageReq goes back to PENDING, so
                // fetchCompound asks for the image again.
                if (cached.imageName != null) {
                    (context as CoroutineScope).launch(Dispatchers.IO) {
                        val image = FragmentUtils.loadImage(
                            context,
                            cached.imageName!!
                        )
                        if (image.first == null && !image.second) {
                            cached.imageName = null
                            cached.status.imageReq = FetchStatus.PENDING
                            // A known CID is used for the refetch; without one, formula mode
                            // passes the formula key to fetchCompound as it is.
                            if (mode == SearchMode.FORMULA) {
                                val cid = cached.cid
                                if (cid != null) {
                                    fetchCompound(
                                        context.getString(
                                            R.string.cid_input_key,
                                            cid.toString()
                                        ),
                                        holder
                                    )
                                } else {
                                    fetchCompound(key, holder)
                                }
                            } else {
                                fetchCompound(context.getString(R.string.name_input_key, key), holder)
                            }
                        } else {
                            // The bitmap is stored on the IO thread. Reassigning holder.value on
                            // Main notifies observers, since setValue may only run on the main
                            // thread.
                            holder.value!!.image = image.first
                            (context as CoroutineScope).launch(Dispatchers.Main) {
                                /** Refresh image */
                                holder.value = holder.value
                            }
                        }
                    }
                }
            /** Call for updated data if a previous request failed */
            } else if (mode == SearchMode.FORMULA) {
                // When an earlier request ended in ERROR, formula mode refetches by CID if known,
                // or first resolves the CID from the formula. Name mode refetches by the
                // lowercased name.
                if (holder.value!!.pubChem.cid != null) {
                    fetchCompound(
                        context.getString(
                            R.string.cid_input_key,
                            holder.value!!.pubChem.cid!!.toString()
                        ),
                        holder
                    )
                /** No CID info available */
                } else {
                    /** Get CID from formula */
                    fetchCidByFormula(key, holder)
                }
            } else {
                fetchCompound(context.getString(R.string.name_input_key, key), holder)
            }

            // Runs only once TranslationManager reports the model downloaded and this compound's dbKey has not been
            // described yet; formulaReq stays PENDING until the closing callback.
            if (TranslationManager.modelDownloaded.value == true && !TranslationManager.pendingCids.contains(holder.value!!.pubChem.dbKey)) {
                // formulaReq is reused here as a busy marker while translations run, so observers
                // see the compound as not ready.
                holder.value!!.pubChem.status.formulaReq = FetchStatus.PENDING
                if (holder.value!!.pubChem.description != null) {
                    // Every translation callback adds the dbKey to pendingCids, so a later
                    // loadCompound for this compound skips the translation block.
                    TranslationManager.translateWhenReady(context, holder.value!!.pubChem.description!!) { result ->
                        TranslationManager.pendingCids.add(holder.value!!.pubChem.dbKey)
                        holder.value!!.pubChem.description = result
                    }
                }
                // An index loop is used because each translated name replaces names[i] in place.
                for (i in 0 until holder.value!!.pubChem.names.size) {
                    TranslationManager.translateWhenReady(
                        context,
                        holder.value!!.pubChem.names[i]
                    ) { result ->
                        TranslationManager.pendingCids.add(holder.value!!.pubChem.dbKey)
                        holder.value!!.pubChem.names[i] = result
                    }
                }
                TranslationManager.translateWhenReady(context, "") {
                    // postValue is used because these callbacks are not guaranteed to run on the
                    // main thread.
                    holder.value!!.pubChem.status.formulaReq = FetchStatus.OK
                    /** Refresh contents */
                    holder.postValue(holder.value)
                }
            }

            return holder
        }

        // New compound: an empty PubChem with no image, filled in by the request callbacks.
        val compound = PubChemPack(PubChem(), null)

        /** Contains the fetched compound information */
        val holder = MutableLiveData(compound)

        // The compound is cached before any request is sent, so a repeated search while fetching
        // gets the same object. userInputs records the key so loadCache can index it again from
        // the database.
        compoundCache[key] = holder.value!!.pubChem
        if (!holder.value!!.pubChem.userInputs.contains(key)) {
            holder.value!!.pubChem.userInputs.add(key)
        }
        // Formula mode also stores the raw input, which the rawInput check at the top of
        // loadCompound relies on.
        if (mode == SearchMode.FORMULA) {
            compoundCache[rawInput] = holder.value!!.pubChem
            if (!holder.value!!.pubChem.userInputs.contains(rawInput)) {
                holder.value!!.pubChem.userInputs.add(rawInput)
            }
        }

        /** Request PubChem data for the new compound */
        when (mode) {
            // Formula searches resolve a CID first; name searches fetch directly. Any other mode
            // sends no request and returns the empty compound.
            SearchMode.FORMULA -> fetchCidByFormula(key, holder)
            SearchMode.NAME -> fetchCompound(context.getString(R.string.name_input_key, key), holder)
            else -> {}
        }

        return holder
    }

    /**
     * input is an already-formatted identifier (a CID or name key) placed into each URL resource.
     * Only parts whose status is not OK are requested, so a retry refetches just pending or failed
     * parts. All requests share one PubChemEntry; JSON requests pass an even number to the success
     * callback and the next odd number to the error callback.
     */
    fun fetchCompound(input: String, holderRef: MutableLiveData<PubChemPack>) {
        val entryRef = PubChemEntry(holderRef.value!!.pubChem)

        /** Request molecular formula */
        if (holderRef.value!!.pubChem.status.formulaReq != FetchStatus.OK) {
            requestQueue.add(
                JsonObjectRequest(
                    Request.Method.GET,
                    context.getString(R.string.get_formula_url, input),
                    null,
                    PubChemCallback(holderRef, this, entryRef, 0),
                    PubChemCallback(holderRef, this, entryRef, 1)
                ).also { it.retryPolicy = retryPolicy }
            )
        }

        /** Request basic compound information */
        if (holderRef.value!!.pubChem.status.dataReq != FetchStatus.OK) {
            requestQueue.add(
                JsonObjectRequest(
                    Request.Method.GET,
                    context.getString(R.string.get_data_url, input),
                    null,
                    PubChemCallback(holderRef, this, entryRef, 2),
                    PubChemCallback(holderRef, this, entryRef, 3)
                ).also { it.retryPolicy = retryPolicy }
            )
        }

        /** Request names of compound */
        if (holderRef.value!!.pubChem.status.nameReq != FetchStatus.OK) {
            requestQueue.add(
                JsonObjectRequest(
                    Request.Method.GET,
                    context.getString(R.string.get_desc_url, input),
                    null,
                    PubChemCallback(holderRef, this, entryRef, 4),
                    PubChemCallback(holderRef, this, entryRef, 5)
                ).also { it.retryPolicy = retryPolicy }
            )
        }

        /** Request compound image */
        if (holderRef.value!!.pubChem.status.imageReq != FetchStatus.OK) {
            // The image is requested as a square of pub_chem_image_size on both sides in
            // ARGB_8888. Its success callback uses the constructor without a number, and its error
            // callback gets 7.
            requestQueue.add(
                ImageRequest(
                    context.getString(R.string.get_image_url, input),
                    PubChemCallback(this, holderRef, entryRef),
                    context.resources.getInteger(R.integer.pub_chem_image_size),
                    context.resources.getInteger(R.integer.pub_chem_image_size),
                    null,
                    Bitmap.Config.ARGB_8888,
                    PubChemCallback(
                        holderRef,
                        this,
                        entryRef,
                        7
                    )
                ).also { it.retryPolicy = retryPolicy }
            )
        }
    }

    /** Gets new PubChem info for history item */
    fun retryGet(calc: Calculation): MutableLiveData<PubChemPack> {
        // Tries the same keys loadCompound stores: the raw input first, then the formula in
        // formula mode, or the lowercased input for name searches.
        val cached =
            if (compoundCache.containsKey(calc.userInput))
                compoundCache[calc.userInput]
            else if (calc.userMode == SearchMode.FORMULA)
                compoundCache[calc.molecularFormula]
            else
                /** Name search */
                compoundCache[calc.userInput.lowercase()]

        // On a cache miss the holder is returned with no value at all.
        val holder = MutableLiveData<PubChemPack>()

        if (cached != null) {
            holder.value = PubChemPack(cached, null)
            val status = holder.value!!.pubChem.status
            // A request still pending, or one that ended in ERROR as in loadCompound, is asked again
            if (!status.isReady() || FetchStatus.ERROR in listOf(status.formulaReq, status.dataReq, status.nameReq, status.imageReq)) {
                // Without a CID the compound is looked up by its formula or its name, as in loadCompound.
                if (cached.cid == null) {
                    if (calc.userMode == SearchMode.FORMULA) fetchCidByFormula(calc.molecularFormula, holder)
                    else fetchCompound(context.getString(R.string.name_input_key, calc.userInput.lowercase()), holder)
                } else
                fetchCompound(
                    context.getString(
                        R.string.cid_input_key,
                        holder.value!!.pubChem.cid.toString()
                    ),
                    holder
                )
            } else if (holder.value!!.pubChem.imageName != null) {
                // Unlike loadCompound, the saved image is loaded here on the calling thread.
                val image = FragmentUtils.loadImage(
                    context,
                    holder.value!!.pubChem.imageName!!
                )
                if (image.first == null && !image.second) {
                    cached.status.imageReq = FetchStatus.PENDING
                    cached.imageName = null
                    fetchCompound(
                        context.getString(
                            R.string.cid_input_key,
                            holder.value!!.pubChem.cid.toString()
                        ),
                        holder
                    )
                } else {
                    holder.value!!.image = image.first
                    (context as CoroutineScope).launch(Dispatchers.Main) {
                        /** Refresh image */
                        holder.value = holder.value
                    }
                }
            }
        } else {
            // A cache miss is only logged and reported with a generic exception; no request is
            // made.
            ErrorLogger.logError(PubChemManager::class.java, "PubChemManager::class.java.simpleName", "Failed to retryGet: ${calc.molecularFormula}")
            Firebase.crashlytics.recordException(Exception())
        }

        return holder
    }

    /**
     * The success callback gets the formula through its own constructor, and failures go to
     * ErrorListener; both receive the holder and this manager.
     */
    fun fetchCidByFormula(formula: String, holder: MutableLiveData<PubChemPack>) {
        requestQueue.add(
            JsonObjectRequest(
                Request.Method.GET,
                context.getString(R.string.get_cid_from_formula_url, formula),
                null,
                PubChemCallback(formula, holder, this),
                ErrorListener(holder, this)
            ).also { it.retryPolicy = retryPolicy }
        )
    }

    /**
     * Resetting loading and clearing the map happen on the calling thread before the database read
     * starts on IO.
     */
    fun loadCache() {
        loading.value = false
        compoundCache.clear()

        (context as CoroutineScope).launch(Dispatchers.IO) {
            val items = database.loadItems()

            // The map is filled on the main thread, where searches read and write it; a compound that a
            // search has cached since the clear above keeps its keys, so later lookups share its fetch.
            withContext(Dispatchers.Main) {
            // Snapshot of entries that searches added since the clear. putting them back after the
            // database entries lets them win on shared keys.
            val searched = compoundCache.toMap()
            items.forEach {
                // Each stored compound is indexed by its formula, every recorded user input and
                // every lowercased name, all pointing to the same data object.
                it.data.formula?.let { formula -> compoundCache[formula] = it.data }

                it.data.userInputs.forEach { input ->
                    compoundCache[input] = it.data
                }

                it.data.names.forEach { name ->
                    compoundCache[name.lowercase()] = it.data
                }
            }
            compoundCache.putAll(searched)
            }

            // postValue is used because this line runs on the IO coroutine, after the Main block
            // has finished.
            loading.postValue(true)
        }
    }

    /** Adds compound names from history items that are missing from the cache */
    fun indexNames(list: List<HistoryItem>) {
        // Only missing keys are added, so compounds already cached, including ones being fetched,
        // are never replaced. Names are lowercased to match the name-search key.
        list.forEach {
            it.pubChem.names.forEach { name ->
                if (!compoundCache.containsKey(name.lowercase())) {
                    compoundCache[name.lowercase()] = it.pubChem
                }
            }
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: PubChemManager? = null

        /**
         * Lazily creates the single instance. The context passed on any later call is ignored.
         */
        fun getSingleton(context: Context): PubChemManager =
            instance ?: let {
                instance = PubChemManager(context)
                instance!!
            }

        /**
         * Same as getSingleton.
         */
        fun getInstance(context: Context): PubChemManager = getSingleton(context)
    }
}
