/*
 * Animates the corner rounding of three views while a float ValueAnimator runs. On each frame it
 * writes the current animated value into some corners of each view's GradientDrawable background
 * and holds the other corners at 12dp. The element_background view found inside pageMotionLayout
 * and cardView get their top-right and bottom-right corners animated, while elementView gets its
 * top-left and bottom-left corners animated. The listener keeps no state between frames. It must
 * be attached to an animator whose values are Floats, and every affected view must already have a
 * GradientDrawable background.
 */
package app.ui

import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import com.map.michael.chemistry.R

/**
 * pageMotionLayout is used only to look up element_background again on every frame, and mode picks
 * a branch of the when in onAnimationUpdate.
 */
class CornerRadiusAnimator(
    val pageMotionLayout: MotionLayout,
    val cardView: View,
    val elementView: View,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * The animated value goes into cornerRadii as pixels with no dp conversion, while the fixed
     * corners are converted from 12dp with applyDimension using
     * Resources.getSystem().displayMetrics rather than the views' own context. On a display with
     * density 2.0, 12dp becomes 24px, so an animator running from 0f to 24f starts with sharp
     * animated corners and ends with every corner of each view at the same 24px radius. If the
     * animated value is not a Float, the first frame throws ClassCastException.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The else branch writes the same three arrays to the same three views as mode 0, so any
        // mode value gives the same corners on every frame.
        when (mode) {
            0 -> {
                // cornerRadii takes eight values: an x radius and a y radius for each corner, in
                // the order top-left, top-right, bottom-right, bottom-left. Here the first and
                // last pairs stay at 12dp and the middle two pairs follow the animation.
                // element_background must exist in pageMotionLayout and have a GradientDrawable
                // background, or the frame throws.
                pageMotionLayout.findViewById<View>(R.id.element_background).background
                    .let {
                        (it as GradientDrawable).cornerRadii = floatArrayOf(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                12f,
                                Resources.getSystem().displayMetrics
                            ),
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                12f,
                                Resources.getSystem().displayMetrics
                            ),
                            animation.animatedValue as Float,
                            animation.animatedValue as Float,
                            animation.animatedValue as Float,
                            animation.animatedValue as Float,
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                12f,
                                Resources.getSystem().displayMetrics
                            ),
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                12f,
                                Resources.getSystem().displayMetrics
                            )
                        )
                    }
                // cardView gets the same pattern as element_background, so the right-hand corners
                // of both change together and their left-hand corners stay at 12dp.
                cardView.background.let {
                    (it as GradientDrawable).cornerRadii = floatArrayOf(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            12f,
                            Resources.getSystem().displayMetrics
                        ),
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            12f,
                            Resources.getSystem().displayMetrics
                        ),
                        animation.animatedValue as Float,
                        animation.animatedValue as Float,
                        animation.animatedValue as Float,
                        animation.animatedValue as Float,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            12f,
                            Resources.getSystem().displayMetrics
                        ),
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            12f,
                            Resources.getSystem().displayMetrics
                        )
                    )
                }
                // elementView is the mirror case: its first and last pairs, top-left and
                // bottom-left, take the animated value, and its top-right and bottom-right pairs
                // stay at 12dp.
                elementView.background
                    .let {
                        (it as GradientDrawable).cornerRadii = floatArrayOf(
                            animation.animatedValue as Float,
                            animation.animatedValue as Float,
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                12f,
                                Resources.getSystem().displayMetrics
                            ),
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                12f,
                                Resources.getSystem().displayMetrics
                            ),
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                12f,
                                Resources.getSystem().displayMetrics
                            ),
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                12f,
                                Resources.getSystem().displayMetrics
                            ),
                            animation.animatedValue as Float,
                            animation.animatedValue as Float
                        )
                    }
            }
            else -> {
                // Same array as the mode 0 element_background step: top-left and bottom-left stay
                // at 12dp, and top-right and bottom-right follow the animation.
                pageMotionLayout.findViewById<View>(R.id.element_background).background
                    .let {
                        (it as GradientDrawable).cornerRadii = floatArrayOf(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                12f,
                                Resources.getSystem().displayMetrics
                            ),
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                12f,
                                Resources.getSystem().displayMetrics
                            ),
                            animation.animatedValue as Float,
                            animation.animatedValue as Float,
                            animation.animatedValue as Float,
                            animation.animatedValue as Float,
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                12f,
                                Resources.getSystem().displayMetrics
                            ),
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                12f,
                                Resources.getSystem().displayMetrics
                            )
                        )
                    }
                // Same array as the element_background step just above, applied to cardView's
                // background, which must also be a GradientDrawable.
                cardView.background.let {
                    (it as GradientDrawable).cornerRadii = floatArrayOf(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            12f,
                            Resources.getSystem().displayMetrics
                        ),
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            12f,
                            Resources.getSystem().displayMetrics
                        ),
                        animation.animatedValue as Float,
                        animation.animatedValue as Float,
                        animation.animatedValue as Float,
                        animation.animatedValue as Float,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            12f,
                            Resources.getSystem().displayMetrics
                        ),
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            12f,
                            Resources.getSystem().displayMetrics
                        )
                    )
                }
                // Mirror of the two steps above: only the left-hand pairs of elementView follow
                // the animated value, and the right-hand pairs stay at 12dp.
                elementView.background
                    .let {
                        (it as GradientDrawable).cornerRadii = floatArrayOf(
                            animation.animatedValue as Float,
                            animation.animatedValue as Float,
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                12f,
                                Resources.getSystem().displayMetrics
                            ),
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                12f,
                                Resources.getSystem().displayMetrics
                            ),
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                12f,
                                Resources.getSystem().displayMetrics
                            ),
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                12f,
                                Resources.getSystem().displayMetrics
                            ),
                            animation.animatedValue as Float,
                            animation.animatedValue as Float
                        )
                    }
            }
        }
    }
}
