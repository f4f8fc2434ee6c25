package app.ui

/**
 * Stores the loaded text as the element label.
 */
object ElementSetter : Function1<String, Unit> {
    override fun invoke(p1: String) {
        AppStrings.strings.element = p1
    }
}
