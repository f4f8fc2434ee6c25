package app.ui

object SetSettingWaterReactiveLambda : Function1<String, Unit> {
    override fun invoke(p1: String) {
        AppStrings.strings.waterReactive = p1
    }
}
