package app.ui

object GroupLabelSetter : Function1<String, Unit> {
    override fun invoke(p1: String) {
        AppStrings.strings.groupLabel = p1
    }
}
