/*
 * Tests whether an event count's key, with a trailing space appended, contains a match for
 * SdkLogger's pattern.
 */
package app.filter

import app.event.EventCount
import app.log.SdkLogger

internal object MatchPredicate : (EventCount) -> Boolean {
    override fun invoke(metric: EventCount): Boolean {
        val key = "${metric.key} "
        return SdkLogger.pattern.containsMatchIn(key)
    }
}
