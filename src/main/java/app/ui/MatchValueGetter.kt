/*
 * Function object that returns the whole matched text of a regex MatchResult.
 */
package app.ui

object MatchValueGetter : (MatchResult) -> String {
    override fun invoke(match: MatchResult): String {
        return match.value
    }
}
