/*
 * When run, checks whether a PubChem request is still pending and, if so, gives up on it. It
 * detaches the observer, cancels the shake animation, resets the shake view, plays the error
 * animation and shows a network-timeout message. The two public constructors choose which request
 * is checked by storing kind. A ResultObserver gives kind 0 and checks formulaReq. A
 * TranslationStatusObserver gives kind 1 and checks nameReq.
 */
package app.ui

import android.animation.AnimatorSet
import androidx.lifecycle.MutableLiveData
import com.map.brilavio.FetchStatus
import com.map.brilavio.MainActivity

internal class AnimationRunnable private constructor(
    private val kind: Int,
    private val liveData: MutableLiveData<PubChemPack>,
    private val observer: Any,
    private val shakeAnimator: AnimatorSet,
    private val activity: MainActivity,
    private val errorAnimator: AnimatorSet,
) : Runnable {
    constructor(
        liveData: MutableLiveData<PubChemPack>,
        observer: ResultObserver,
        shakeAnimator: AnimatorSet,
        activity: MainActivity,
        errorAnimator: AnimatorSet,
    ) : this(
        0,
        liveData,
        observer,
        shakeAnimator,
        activity,
        errorAnimator,
    )

    constructor(
        liveData: MutableLiveData<PubChemPack>,
        observer: TranslationStatusObserver,
        shakeAnimator: AnimatorSet,
        activity: MainActivity,
        errorAnimator: AnimatorSet,
    ) : this(
        1,
        liveData,
        observer,
        shakeAnimator,
        activity,
        errorAnimator,
    )

    /**
     * liveData.value!! throws if the LiveData has no value yet when this runs.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // The cast holds because only the constructor taking a ResultObserver stores kind
                // 0.
                val observer = observer as ResultObserver
                if (liveData.value!!.pubChem.status.formulaReq == FetchStatus.PENDING) {
                    // Removing the observer first means a late result no longer reaches it after
                    // the timeout message.
                    liveData.removeObserver(observer)
                    shakeAnimator.cancel()
                    // Cancelling an AnimatorSet leaves the view where it stopped, so the offset is
                    // reset to 0 by hand.
                    activity.binding.shakeView.translationY = 0.0f
                    errorAnimator.start()
                    ActivityUtils.showMessage(AppStrings.strings.networkTimeout, activity.binding.editTextLayout)
                }
            }
            else -> {
                // Any kind other than 0 is treated as the name request, and only the
                // TranslationStatusObserver constructor sets it, to 1.
                val observer = observer as TranslationStatusObserver
                if (liveData.value!!.pubChem.status.nameReq == FetchStatus.PENDING) {
                    liveData.removeObserver(observer)
                    shakeAnimator.cancel()
                    activity.binding.shakeView.translationY = 0.0f
                    errorAnimator.start()
                    ActivityUtils.showMessage(AppStrings.strings.networkTimeout, activity.binding.editTextLayout)
                }
            }
        }
    }
}
