package com.instabug.library.sessionreplay.monitoring

/**
 * A mutator function that increments the `screenshotsCount` in an [SRAnalytics] object.
 */
internal object EventCountMutator : Function1<SRAnalytics, Unit> {
    override fun invoke(receiver: SRAnalytics) {
        receiver.run {
            // Counts the screenshots themselves. This is separate from screenshotsMetadataCount,
            // which LogTypeMutator counts per log entry.
            screenshotsCount++
        }
    }
}
