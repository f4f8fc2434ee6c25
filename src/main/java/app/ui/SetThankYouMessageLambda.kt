package app.ui

// Tags: KotlinLambda
object SetThankYouMessageLambda : (String) -> Unit {
    /**
     * Overwrites the shared string on every call; the last value stays.
     */
    override fun invoke(value: String) {
        Localization.strings.thankYouMessage = value
    }
}
