package app.brilavio.ui

import app.ui.ActivityUtils

object ErrorLogger {
    // Logs the message tagged with the class's simple name
    @JvmStatic
    fun logError(c: Class<*>, nameExpression: String, message: String) {
        // nameExpression appears only in the exception message. The log tag is the simple name.
        val simpleName = c.simpleName ?: throw NullPointerException("$nameExpression must not be null")
        ActivityUtils.log(message, simpleName)
    }
}
