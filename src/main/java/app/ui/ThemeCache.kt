package app.ui

/**
 * The theme colours worked out for the current night mode; cleared when the theme setting changes
 * so they are worked out again.
 */
object ThemeCache {
    @JvmField var instance: Any? = null
}
