package app.ui

/**
 * Stores the loaded text as the only-one-element label.
 */
object OnlyOneElementSetter : Function1<String, Unit> {
    override fun invoke(p1: String) {
        AppStrings.strings.onlyOneElement = p1
    }
}
