/*
 * Drives the main header from two observed streams, with the mode fixed at construction. Mode 0
 * takes a Boolean and only shows or hides the info button. Any other mode takes a looked-up
 * PageAdapter.Header and applies it to the activity's shared binding. It unlocks input, reports a
 * missing result, and fills in the formula, name, description and image. In wifi-only mode these
 * appear at once; otherwise they are revealed by delayed runnables or a scale animation. The
 * displayed values are then written to shared preferences, and setPageShown(false) is called.
 */
package app.ui

import android.animation.AnimatorSet
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.core.content.edit
import androidx.lifecycle.Observer
import com.map.michael.chemistry.R
import com.map.brilavio.MainActivity

/**
 * Serves two streams, picked by mode: 0 expects a Boolean that toggles the info button, any other
 * mode expects a PageAdapter.Header. Any other value type fails the cast.
 */
class FormulaHeaderObserver(private val mode: Int, private val activity: MainActivity) : Observer<Any?> {

    /**
     * The cast at the top of each branch throws if the value has the wrong type, and a null value
     * fails it too.
     */
    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> {
                val isReady = value as Boolean
                if (isReady) {
                    activity.binding.infoButton.visibility = View.VISIBLE
                } else {
                    activity.binding.infoButton.visibility = View.GONE
                }
            }
            else -> {
                val result = value as PageAdapter.Header
                // Input is unlocked and the progress bar hidden before any check on the result, so
                // this happens for found and missing results alike.
                activity.inputLocked = false
                activity.binding.progressBar.visibility = View.INVISIBLE
                if (result.formula == null) {
                    // In wifi-only mode a missing result is passed over silently, as are the empty
                    // header that the adapter starts with and a failed lookup (no name: the
                    // request's error listener has shown its own message).
                    if (!activity.isWifiOnly && result.name != null) {
                        ActivityUtils.showMessage(AppStrings.strings.notFound, activity.binding.editTextLayout)
                    }
                } else {
                    // The formula is formatted twice, once for the comparison and once for the
                    // assignment, and the content description is only rewritten together with the
                    // text.
                    if (activity.binding.text2.text != ActivityUtils.formatFormula(result.formula!!)) {
                        activity.binding.text2.text = ActivityUtils.formatFormula(result.formula!!)
                        activity.binding.headerImage.contentDescription = "${result.formula} molecular diagram"
                    }
                    // Clearing the text as well as hiding the view makes the preference write
                    // below store an empty name.
                    if (result.name == null) {
                        activity.binding.text3.visibility = View.GONE
                        activity.binding.text3.text = ""
                    } else if (activity.isWifiOnly) {
                        // Detaching the root's layout transition while text and visibility change
                        // makes the view appear without animation. The transition is restored only
                        // after the visibility change, since restoring it earlier would animate
                        // the change.
                        activity.binding.root.layoutTransition = null
                        activity.binding.text3.text = ActivityUtils.formatName(result.name!!)
                        activity.binding.text3.visibility = View.VISIBLE
                        activity.binding.root.layoutTransition = activity.layoutTransition
                    } else {
                        // Appear and disappear transitions are switched off only around the switch
                        // to INVISIBLE, so the view hides instantly. They are switched back on
                        // before MainActivityRunnable runs 150 ms later, so that reveal can still
                        // animate.
                        activity.binding.root.layoutTransition.disableTransitionType(LayoutTransition.APPEARING)
                        activity.binding.root.layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING)
                        activity.binding.text3.visibility = View.INVISIBLE
                        activity.binding.root.layoutTransition.enableTransitionType(LayoutTransition.APPEARING)
                        activity.binding.root.layoutTransition.enableTransitionType(LayoutTransition.DISAPPEARING)
                        // The text is set while the view is hidden, so the preferences written
                        // below already hold the final name.
                        activity.binding.text3.text = ActivityUtils.formatName(result.name!!)
                        // show animated
                        activity.animHandler.postDelayed(MainActivityRunnable(activity, 2), 150)
                    }
                    if (result.desc == null) {
                        activity.binding.text1.visibility = View.GONE
                        activity.binding.text1.text = ""
                    } else if (activity.isWifiOnly) {
                        activity.binding.root.layoutTransition = null
                        activity.binding.text1.text = result.desc
                        activity.binding.text1.visibility = View.VISIBLE
                        activity.binding.root.layoutTransition = activity.layoutTransition
                    } else {
                        // Same sequence as for the name, but posted at 300 ms, so the description
                        // follows the name by 150 ms.
                        activity.binding.root.layoutTransition.disableTransitionType(LayoutTransition.APPEARING)
                        activity.binding.root.layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING)
                        activity.binding.text1.visibility = View.INVISIBLE
                        activity.binding.root.layoutTransition.enableTransitionType(LayoutTransition.APPEARING)
                        activity.binding.root.layoutTransition.enableTransitionType(LayoutTransition.DISAPPEARING)
                        activity.binding.text1.text = result.desc
                        // show animated
                        activity.animHandler.postDelayed(MainActivityRunnable(activity, 3), 300)
                    }
                    // With no image, the view is hidden and its drawable cleared, so the check
                    // before the preference write stores an empty string.
                    if (result.image == null) {
                        activity.binding.headerImage.visibility = View.GONE
                        activity.binding.headerImage.setImageDrawable(null)
                    } else if (activity.isWifiOnly) {
                        activity.binding.root.layoutTransition = null
                        activity.binding.headerImage.setImageDrawable(result.image)
                        activity.binding.headerImage.visibility = View.VISIBLE
                        activity.binding.root.layoutTransition = activity.layoutTransition
                    } else {
                        // This branch leaves the layout transition untouched. The image is shown
                        // at once and scaled on both axes from 0 to 1 over icon_anim_dur
                        // milliseconds. With the overshoot interpolator it briefly grows past full
                        // size before settling.
                        val dur = activity.resources.getInteger(R.integer.icon_anim_dur).toLong()
                        activity.binding.headerImage.setImageDrawable(result.image)
                        activity.binding.headerImage.visibility = View.VISIBLE
                        val sx = ObjectAnimator.ofFloat(activity.binding.headerImage, "scaleX", 0f, 1f)
                            .apply { duration = dur; interpolator = OvershootInterpolator() }
                        val sy = ObjectAnimator.ofFloat(activity.binding.headerImage, "scaleY", 0f, 1f)
                            .apply { duration = dur; interpolator = OvershootInterpolator() }
                        AnimatorSet().apply {
                            // Both axes run together, so the image stays evenly scaled throughout
                            // the animation.
                            play(sx).with(sy)
                            start()
                        }
                    }
                    // The values are read back from the views rather than from the result, so the
                    // stored values match what is displayed, including empty strings for a missing
                    // name or description.
                    activity.sharedPrefs.edit {
                        putString(activity.getString(R.string.pref_header_formula_key), activity.binding.text2.text.toString())
                        putString(activity.getString(R.string.pref_header_name_key), activity.binding.text3.text.toString())
                        putString(activity.getString(R.string.pref_header_desc_key), activity.binding.text1.text.toString())
                        // The image is saved only when a drawable is set and the view is not GONE;
                        // otherwise an empty string replaces any earlier image.
                        if (activity.binding.headerImage.drawable != null && activity.binding.headerImage.visibility != View.GONE) {
                            putString(activity.getString(R.string.pref_header_image_key), (activity.binding.headerImage.drawable as BitmapDrawable).bitmap.encodeToString())
                        } else {
                            putString(activity.getString(R.string.pref_header_image_key), "")
                        }
                    }
                    // This is reached only when a formula was found; a missing result never calls
                    // setPageShown.
                    activity.setPageShown(false)
                }
            }
        }
    }

}
