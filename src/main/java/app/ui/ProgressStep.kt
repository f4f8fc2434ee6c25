package app.ui

import androidx.cardview.widget.CardView

/**
 * A property whose end value is -1 or less is never touched, so one step can animate only some
 * properties.
 */
internal open class ProgressStep(
    // The CardView that will be modified
    private val cardView: CardView,
    // Start and end values for interpolation
    val startWidth: Float, val endWidth: Float,
    val startHeight: Float, val endHeight: Float,
    val startX: Float, val startY: Float,
    val endX: Float, val endY: Float,
    val startRadius: Float, val endRadius: Float,
    val startElevation: Float, val endElevation: Float,
) {
    // Current progress; setting it applies the interpolated values
    var progress = 0f
        set(fraction) {
            field = fraction
            // Interpolate only the properties whose end value is greater than -1
            if (this.endWidth > -1) {
                // Interpolates linearly and then truncates, e.g. start 100, end 300, fraction 0.25
                // gives 150.
                cardView.layoutParams.width = this.interpolate(this.startWidth, this.endWidth, fraction).toInt()
            }
            if (this.endHeight > -1) {
                cardView.layoutParams.height = this.interpolate(this.startHeight, this.endHeight, fraction).toInt()
            }
            // One layout request covers both size changes, because setting layoutParams fields
            // alone does not re-measure the view.
            if (this.endWidth > -1 || this.endHeight > -1) {
                // Request layout if either width or height changes
                cardView.requestLayout()
            }

            if (this.endX > -1) {
                cardView.x = this.interpolate(this.startX, this.endX, fraction)
            }

            if (this.endY > -1) {
                cardView.y = this.interpolate(this.startY, this.endY, fraction)
            }

            if (this.endRadius > -1) {
                cardView.radius = this.interpolate(this.startRadius, this.endRadius, fraction)
            }

            if (this.endElevation > -1) {
                cardView.cardElevation = this.interpolate(this.startElevation, this.endElevation, fraction)
            }
        }

    /**
     * Fractions outside 0 to 1 extrapolate past the start or end values.
     */
    private fun interpolate(start: Float, end: Float, fraction: Float) = start + fraction * (end - start)
}
