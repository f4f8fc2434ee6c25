/*
 * Stores each given string as AppStrings.strings.leaveReview, replacing the previous value.
 */
package app.ui

object LeaveReviewSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.leaveReview = value
    }
}
