/*
 * Assigns the passed text to AppStrings.strings.rotatableBonds, replacing the old value.
 */
package app.ui

object RotatableBondsSetter : (String) -> Unit {
    override fun invoke(value: String) { with(AppStrings.strings) { rotatableBonds = value } }
}
