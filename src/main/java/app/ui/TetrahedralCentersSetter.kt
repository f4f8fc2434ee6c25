/*
 * Stores each given string as AppStrings.strings.tetrahedralCenters, replacing the previous value.
 */
package app.ui

object TetrahedralCentersSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.tetrahedralCenters = value
    }
}
