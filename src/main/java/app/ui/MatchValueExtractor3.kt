package app.ui

import kotlin.text.MatchResult

/**
 * Returns the whole matched text, never a capture group.
 */
object MatchValueExtractor3 : (MatchResult) -> String {
    override fun invoke(p1: MatchResult): String {
        return p1.value
    }
}
