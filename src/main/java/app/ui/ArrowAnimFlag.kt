/*
 * Holds one process-wide mutable flag, arrowAnim, which starts as true.
 */
package app.ui

object ArrowAnimFlag {
    var arrowAnim = true
}
