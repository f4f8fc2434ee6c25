package app.ui

object WaterReactiveSetter : Function1<String, Unit> {
    override fun invoke(p1: String) {
        AppStrings.strings.waterReactive = p1
    }
}
