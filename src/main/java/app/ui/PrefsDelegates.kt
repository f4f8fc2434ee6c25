package app.ui

import kotlin.properties.Delegates

/**
 * Both delegated properties throw if read before they are first assigned; activeHolder is null
 * until a history list is shown and after a card is chosen.
 */
object PrefsDelegates {
    var activeHolder: HistoryItem? = null
    var arrowAnim: Boolean by Delegates.notNull()
    var lastRand: Int by Delegates.notNull()
}
