/*
 * Adapts a no-argument callback into a (String) -> Unit, ignoring the string.
 */
package app.ui

class ActionInvoker(private val callback: () -> Unit)
    : (String) -> Unit {
    override fun invoke(it: String) {
        callback.invoke()
    }
}
