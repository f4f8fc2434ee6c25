/*
 * Fades a header image as content scrolls. One listener type serves both the history screen and
 * the settings fragment, with a kind code chosen by whichever constructor was used. The scroll
 * total lives in an IntRef shared with the caller, so the caller can read or reset it.
 */
package app.ui

import android.view.View
import com.map.michael.chemistry.R
import com.map.brilavio.HistoryActivity
import com.map.brilavio.SettingsActivity
import kotlin.jvm.internal.Ref

class ScrollAlphaListener private constructor(
    private val kind: Int,
    private val scroll: Ref.IntRef,
    private val target: Any,
    private val fadeDistance: Float,
) : View.OnScrollChangeListener {

    constructor(scroll: Ref.IntRef, activity: HistoryActivity, fadeDistance: Float) :
            this(0, scroll, activity, fadeDistance)

    constructor(scroll: Ref.IntRef, fragment: SettingsActivity.SettingsFragment, fadeDistance: Float) :
            this(1, scroll, fragment, fadeDistance)

    override fun onScrollChange(v: View, x: Int, y: Int, ox: Int, oy: Int) {
        // The history constructor sets kind 0; the settings constructor sets 1, which falls
        // through to the else branch.
        when (kind) {
            0 -> {
                val activity = target as HistoryActivity
                // The fourth scroll argument is subtracted from the shared total on each callback,
                // so the value accumulates across calls.
                scroll.element -= oy
                val img = activity.binding.headerImage
                // An Int divided by a Float gives float division: with fadeDistance 200 and a
                // total of 50, alpha is 1 - 0.25 = 0.75, and at 200 or more the image becomes
                // fully transparent.
                img.alpha = if (scroll.element < fadeDistance) 1 - scroll.element / fadeDistance else 0f
            }

            else -> {
                val fragment = target as SettingsActivity.SettingsFragment
                scroll.element -= oy
                // The image is looked up in the host activity on every callback; requireActivity
                // throws if the fragment is not attached.
                val img = fragment.requireActivity().findViewById<android.view.View>(R.id.settings_image)
                img.alpha = if (scroll.element < fadeDistance) 1 - scroll.element / fadeDistance else 0f
            }
        }
    }
}
