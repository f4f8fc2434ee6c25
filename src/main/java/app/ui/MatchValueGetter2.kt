/*
 * Maps a regex match to the full text it matched, as a reusable function object.
 */
package app.ui

object MatchValueGetter2 : (MatchResult) -> String {
    override fun invoke(match: MatchResult): String = match.value
}
