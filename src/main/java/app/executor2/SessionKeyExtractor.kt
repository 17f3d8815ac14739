/*
 * Maps a piece of feature data to its key string.
 */
package app.executor2

import session.FeatureData

object SessionKeyExtractor : (FeatureData) -> String {
    override fun invoke(it : FeatureData) : String = it.key
}
