/*
 * Applies one effect code to an SRAnalytics: 130 calls onDrop, 131 increments samplingDrops, and
 * 129 sets aggregateStorageViolation.
 */
package com.instabug.library.sessionreplay.monitoring

internal class AnalyticsMutation(
    private val effect: Int,
    private val onDrop: (SRAnalytics) -> Unit
) : (SRAnalytics) -> Unit {

    override fun invoke(analytics: SRAnalytics) {
        applyMutation(analytics)
    }

    fun applyMutation(analytics: SRAnalytics) {
        // Any other effect value leaves the analytics unchanged.
        when (effect) {
            130 ->
                onDrop(analytics)
            131 ->
                analytics.samplingDrops++
            129 ->
                analytics.aggregateStorageViolation = true
        }
    }
}
