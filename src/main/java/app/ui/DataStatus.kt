package app.ui

import com.map.brilavio.FetchStatus

/**
 * Every request starts PENDING. Any other status counts as done for isReady, so it is true once
 * all four have left PENDING.
 */
data class DataStatus(
    var formulaReq: FetchStatus = FetchStatus.PENDING,
    var dataReq: FetchStatus = FetchStatus.PENDING,
    var nameReq: FetchStatus = FetchStatus.PENDING,
    var imageReq: FetchStatus = FetchStatus.PENDING,
) {
    /**
     * Checks if all requests from PubChem were completed
     *
     * @return true if isn't actively pending requests from PubChem
     */
    fun isReady(): Boolean = formulaReq != FetchStatus.PENDING && dataReq != FetchStatus.PENDING
            && nameReq != FetchStatus.PENDING && imageReq != FetchStatus.PENDING
}
