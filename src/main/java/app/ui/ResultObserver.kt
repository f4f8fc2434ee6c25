/*
 * Reacts to PubChem results: once the formula request has settled, it copies the formula into the
 * activity's input or, if none came, re-shows the sliding panel and unsubscribes.
 */
package app.ui

import android.animation.AnimatorSet
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.map.brilavio.FetchStatus
import com.map.brilavio.MainActivity

class ResultObserver(
    private val activity: MainActivity,
    private val hideAnim: AnimatorSet,
    private val showAnim: AnimatorSet,
    private val liveData: MutableLiveData<PubChemPack>,
) : Observer<PubChemPack> {
    override fun onChanged(value: PubChemPack) {
        val data = value.pubChem
        // While the formula request is still pending, the update is ignored entirely.
        if (data.status.formulaReq != FetchStatus.PENDING) {
            val formula = data.formula
            if (formula != null) {
                activity.currentInput = formula
            } else {
                hideAnim.cancel()
                activity.binding.slidingPanel.translationY = 0f
                showAnim.start()
                liveData.removeObserver(this)
            }
            // Checked even after the null branch unsubscribed, so ready data still reaches the
            // page adapter.
            if (data.status.isReady()) {
                activity.pageAdapter.onPubChemLoaded(data)
                liveData.removeObserver(this)
            }
        }
    }
}
