/*
 * Maps a regex match to the full text it matched.
 */
package app.ui

import kotlin.text.MatchResult

val matchValueExtractor = { result: MatchResult -> result.value }
