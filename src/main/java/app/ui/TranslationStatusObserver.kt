/*
 * Watches PubChem result updates and acts once the name request is no longer pending. A translated
 * display name becomes the activity's input; with no name, the banner animation restarts from
 * position 0 and observing stops.
 */
package app.ui

import android.animation.AnimatorSet
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.map.brilavio.FetchStatus
import com.map.brilavio.MainActivity

class TranslationStatusObserver(
    private val activity: MainActivity,
    private val cancelAnimator: AnimatorSet,
    private val startAnimator: AnimatorSet,
    private val resultLiveData: MutableLiveData<PubChemPack>
) : Observer<PubChemPack> {
    override fun onChanged(value: PubChemPack) {
        // Updates with a PENDING name request are ignored.
        if (value.pubChem.status.nameReq != FetchStatus.PENDING) {
            val translated = value.pubChem.displayName
            if (translated != null) {
                activity.currentInput = translated
            } else {
                // Stop the cancel animation before snapping the banner back and replaying the
                // start animation.
                cancelAnimator.cancel()
                activity.binding.banner.translationY = 0f
                startAnimator.start()
                // Stop observing once no translated name is available
                resultLiveData.removeObserver(this)
            }
            // A ready status hands the result to the page adapter and stops observing, even if the
            // no-name branch already removed this observer.
            if (value.pubChem.status.isReady()) {
                activity.pageAdapter.onPubChemLoaded(value.pubChem)
                resultLiveData.removeObserver(this)
            }
        }
    }
}
