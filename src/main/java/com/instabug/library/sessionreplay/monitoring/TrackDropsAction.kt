package com.instabug.library.sessionreplay.monitoring

/**
 * A mutator function that increments the `sessionStorageViolationDrops` counter in [SRAnalytics].
 */
internal object TrackDropsAction : Function1<SRAnalytics, Unit> {
    override fun invoke(srAnalytics: SRAnalytics) {
        srAnalytics.run {
            // Mutates the passed instance in place; it neither copies it nor returns anything.
            sessionStorageViolationDrops++
        }
    }
}
