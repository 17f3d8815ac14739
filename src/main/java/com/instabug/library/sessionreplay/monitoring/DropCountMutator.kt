package com.instabug.library.sessionreplay.monitoring

/**
 * A mutator function that increments the `screenshotsStorageViolationDrops` counter in [SRAnalytics].
 */
internal object DropCountMutator : Function1<SRAnalytics, Unit> {
    override fun invoke(receiver: SRAnalytics) {
        receiver.run {
            // Counts screenshot storage drops. This is separate from sessionStorageViolationDrops,
            // which TrackDropsAction counts.
            screenshotsStorageViolationDrops++
        }
    }
}
