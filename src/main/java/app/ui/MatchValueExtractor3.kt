/*
 * Function object returning the full text matched by a regex match.
 */
package app.ui

import kotlin.text.MatchResult

object MatchValueExtractor3 : (MatchResult) -> String {
    override fun invoke(match: MatchResult): String {
        return match.value
    }
}
