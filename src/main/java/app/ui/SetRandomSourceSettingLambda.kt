/*
 * Function object that stores the given string as the shared randomSourceSetting string.
 */
package app.ui

object SetRandomSourceSettingLambda : Function1<String, Unit> {
    override fun invoke(value: String) {
        AppStrings.strings.randomSourceSetting = value
    }
}
