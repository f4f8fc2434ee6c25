/*
 * Returns the AppSettings that the given theme provider creates from the MotionLayout's context.
 */
package app.ui

import androidx.constraintlayout.motion.widget.MotionLayout

object MotionLayoutHelper {
    fun buildScene(mtl: MotionLayout, expression: String, theme: AppSettings.ColorThemeProvider): AppSettings {
        return theme.create(mtl.context)
    }
}
