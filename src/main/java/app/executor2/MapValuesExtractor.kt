/*
 * Turns a map of collected feature data into its values, dropping keys.
 */
package app.executor2

import session.FeatureData

object MapValuesExtractor : (Map<String, FeatureData>) -> Collection<FeatureData> {
    override fun invoke(it: Map<String, FeatureData>): Collection<FeatureData> = it.values
}
