/*
 * A shared no-argument callback that does nothing when invoked.
 */
package app.ui

object EmptyUnitLambda : () -> Unit {
    override operator fun invoke() {}
}
