/*
 * Builds AppSettings from an image button's context, either through a given theme provider or by
 * direct construction. The internal top-level function forwards to the provider version.
 */
package app.ui

import android.widget.ImageButton

object ImageButtonHelper {
    fun createForButton(button: ImageButton, contextName: String, themeProvider: AppSettings.ColorThemeProvider): AppSettings {
        val context = button.context
        return themeProvider.create(context)
    }

    fun createForButton(button: ImageButton) = AppSettings(button.context)
}

internal fun getColorsForButton(button: ImageButton, contextName: String, themeProvider: AppSettings.ColorThemeProvider) =
    ImageButtonHelper.createForButton(button, contextName, themeProvider)
