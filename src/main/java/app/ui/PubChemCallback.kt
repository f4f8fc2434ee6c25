package app.ui

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.MutableLiveData
import app.brilavio.ui.ErrorLogger
import com.android.volley.Response
import com.android.volley.VolleyError
import com.map.brilavio.FetchStatus
import com.map.michael.chemistry.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import util.ErrorListener
import java.util.UUID

/**
 * Volley listener for PubChemManager's requests; the constructor decides the job. Codes 0/1 are the
 * formula request's success/error, 2/3 the data's, 4/5 the names' and description's, 6/7 the
 * image's; the formula constructor takes the CIDs found for a formula and fetches the first.
 */
class PubChemCallback : Response.Listener<JSONObject>, Response.ErrorListener {
    private val holderRef: MutableLiveData<PubChemPack>
    private val manager: PubChemManager
    /**
     * Null only when built for a formula (code 8).
     */
    private val entryRef: PubChemEntry?
    private val code: Int

    constructor(holderRef: MutableLiveData<PubChemPack>, manager: PubChemManager, entryRef: PubChemEntry, code: Int) {
        this.holderRef = holderRef
        this.manager = manager
        this.entryRef = entryRef
        this.code = code
    }

    /** The CIDs PubChem gives for the formula; the formula itself is already the compound's key. */
    @Suppress("UNUSED_PARAMETER")
    constructor(formula: String, holderRef: MutableLiveData<PubChemPack>, manager: PubChemManager) {
        this.holderRef = holderRef
        this.manager = manager
        entryRef = null
        // Code 8 is handled only in onResponse, which starts a CID lookup instead of finishing.
        code = 8
    }

    override fun onResponse(response: JSONObject) {
        // holderRef must already hold a pack, since the answer fills its pubChem in place.
        val compound = holderRef.value!!.pubChem
        when (code) {
            // The CID and formula replace what was there; the IUPAC name goes after any names
            // already held.
            0 -> {
                val properties = properties(response)
                compound.cid = properties.getLong("CID")
                compound.formula = properties.getString("MolecularFormula")
                addName(compound, properties.optString("IUPACName"), false)
                compound.status.formulaReq = FetchStatus.OK
            }
            2 -> {
                val properties = properties(response)
                // A missing XLogP gives null rather than 0, so 0 stays a real value.
                compound.xLogP = if (properties.has("XLogP")) properties.getDouble("XLogP") else null
                // Cleared first, so a repeated answer does not add the features twice.
                compound.features.clear()
                // Counts PubChem leaves out or gives as 0 are no feature of the compound.
                FEATURES.forEach { (property, feature) ->
                    val count = properties.optDouble(property, 0.0)
                    if (count > 0) compound.features.add(feature to count.toFloat())
                }
                compound.status.dataReq = FetchStatus.OK
            }
            4 -> {
                val information = response.getJSONObject("InformationList").getJSONArray("Information")
                for (i in 0 until information.length()) {
                    val item = information.getJSONObject(i)
                    // Each title is put at the front, so with titles A then B the names start B,
                    // A.
                    if (item.has("Title")) addName(compound, item.getString("Title"), true)
                    // The first description given is kept.
                    if (item.has("Description") && compound.description == null) compound.description = item.getString("Description")
                }
                compound.status.nameReq = FetchStatus.OK
            }
            8 -> {
                val cids = response.getJSONObject("IdentifierList").getJSONArray("CID")
                // Only the first CID is used.
                compound.cid = cids.getLong(0)
                // A new lookup by CID takes over. The return skips finish, so this answer is not
                // counted as one of the compound's requests.
                manager.fetchCompound(manager.context.getString(R.string.cid_input_key, compound.cid.toString()), holderRef)
                return
            }
        }
        // Reached for codes 0, 2 and 4 and for any other code not listed.
        finish()
    }

    /** Code 6: the structure image, shown at once and saved in the cache directory with the compound. */
    fun onImage(bitmap: Bitmap) {
        val compound = holderRef.value!!.pubChem
        // A name the compound already has is reused, so it keeps one image name across fetches.
        val imageName = compound.imageName ?: UUID.randomUUID().toString()
        compound.imageName = imageName
        compound.status.imageReq = FetchStatus.OK
        holderRef.value!!.image = BitmapDrawable(manager.context.resources, bitmap)
        // Assigning the same value again makes LiveData notify observers of the change made inside
        // the pack. setValue must run on the main thread.
        holderRef.value = holderRef.value
        (manager.context as CoroutineScope).launch(Dispatchers.IO) {
            // Saving runs on the IO dispatcher, after the image is already shown; manager.context
            // must be a CoroutineScope.
            CacheImageSaveCoroutine(manager, bitmap, imageName, holderRef, entryRef!!)
        }
    }

    /** A 404 means PubChem has nothing for the request: done, with the not-found message for the formula. */
    override fun onErrorResponse(error: VolleyError) {
        ErrorLogger.logError(PubChemManager::class.java, "PubChemManager::class.java.simpleName", "Request $code error: $error")
        // A 404 counts as answered, so the lookup can still become ready.
        val result = if (error.networkResponse?.statusCode == 404) FetchStatus.OK else FetchStatus.ERROR
        val status = holderRef.value!!.pubChem.status
        // Error codes are the success code plus one; any other code, e.g. 7, marks imageReq.
        when (code) {
            1 -> status.formulaReq = result
            3 -> status.dataReq = result
            5 -> status.nameReq = result
            else -> status.imageReq = result
        }
        // One message per lookup: the formula request's.
        if (code == 1) ErrorListener.showError(manager, error)
        finish()
    }

    /** Republishes the compound and, once every request has answered, saves it in the PubChemEntry table. */
    private fun finish() {
        // Republished on every answer, so observers see each part as it arrives.
        holderRef.value = holderRef.value
        // Only once status.isReady() is the page loaded and saved.
        if (holderRef.value!!.pubChem.status.isReady()) {
            (manager.context as CoroutineScope).launch(Dispatchers.IO) {
                LoadPageCoroutine(entryRef!!, holderRef, manager).loadPage()
            }
        }
    }

    /**
     * Only the first row of the property table is read.
     */
    private fun properties(response: JSONObject): JSONObject =
        response.getJSONObject("PropertyTable").getJSONArray("Properties").getJSONObject(0)

    /** The title goes first, as the name shown; other names follow. */
    private fun addName(compound: PubChem, name: String, first: Boolean) {
        // Empty names are skipped, as are names already held in any letter case: "Water" is not
        // added after "water".
        if (name.isEmpty() || compound.names.any { it.equals(name, true) }) return
        if (first) compound.names.add(0, name) else compound.names.add(name)
    }

    /**
     * Features are added to compound.features in FEATURES order, zero counts skipped.
     */
    companion object {
        /** PUG REST properties of get_data_url and the feature names the properties page shows. */
        val FEATURES = listOf(
            "AtomStereoCount" to "Tetrahedral Center",
            "BondStereoCount" to "Planar Center",
            "CovalentUnitCount" to "Covalent Group",
            "FeatureAnionCount3D" to "Anionic Center",
            "FeatureCationCount3D" to "Cationic Center",
            "FeatureHydrophobeCount3D" to "Hydrophobic Center",
            "FeatureRingCount3D" to "Bond Ring",
            "HBondDonorCount" to "H-Bond Donor",
            "HBondAcceptorCount" to "H-Bond Acceptor",
            "RotatableBondCount" to "Rotatable Bond"
        )
    }
}

/** The image request's listener: code 6 of PubChemCallback. */
fun PubChemCallback(manager: PubChemManager, holderRef: MutableLiveData<PubChemPack>, entryRef: PubChemEntry): Response.Listener<Bitmap> {
    // Code 6 does not go through onResponse; the bitmap goes straight to onImage.
    val callback = PubChemCallback(holderRef, manager, entryRef, 6)
    return Response.Listener { callback.onImage(it) }
}
