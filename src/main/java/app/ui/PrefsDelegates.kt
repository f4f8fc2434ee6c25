package app.ui

import kotlin.properties.Delegates

/**
 * Both delegated properties throw if read before they are first assigned.
 */
object PrefsDelegates {
    lateinit var activeHolder: HistoryItem
    var arrowAnim: Boolean by Delegates.notNull()
    var lastRand: Int by Delegates.notNull()
}
