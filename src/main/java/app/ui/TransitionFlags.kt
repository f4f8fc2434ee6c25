/*
 * Holds three process-wide mutable boolean flags, each starting false.
 */
package app.ui

object TransitionFlags {
    var flagPrimary: Boolean = false
    var flagSecondary: Boolean = false
    var flagTertiary: Boolean = false
}
