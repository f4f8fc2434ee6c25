package app.ads

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.applovin.mediation.ads.MaxAdView
import com.map.michael.chemistry.R

/**
 * The free build's banner: an AppLovin MAX view at the foot of the given layout, hidden until the
 * SDK's init listener (TranslationFailureListener) loads and shows it.
 */
class AdUtils(parent: ConstraintLayout) {
    /**
     * Typed as Any, so callers must cast back to MaxAdView before they can call anything on the
     * banner.
     */
    val adView: Any = MaxAdView(parent.context.getString(R.string.banner_ad_unit), parent.context).apply {
        id = R.id.banner_ad
        // Starts GONE, so the banner takes no room until the init listener makes it visible.
        visibility = View.GONE
        // Anchored only to the parent's bottom and footer_height tall; the listener below copies
        // that height onto layout6 as bottom padding.
        parent.addView(this, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.footer_height)).apply {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        })
        // Once shown, the content above ends at the banner (as the keyboard's positions, less footer_height, expect)
        addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            parent.findViewById<View>(R.id.layout6).setPadding(0, 0, 0, bottom - top)
        }
    }
}
