/*
 * Stateless function object that maps a regex match to its whole matched text.
 */
package app.ui

import kotlin.text.MatchResult

object MatchValueExtractor2 : (MatchResult) -> String {
    override fun invoke(it: MatchResult) = it.value
}
