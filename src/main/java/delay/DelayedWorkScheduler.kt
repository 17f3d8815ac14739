package delay

import scheduler.ConstraintScheduler

/** Hands work to [scheduler] once its initial delay has passed. */
class DelayedWorkScheduler(@JvmField val scheduler: ConstraintScheduler) {
    companion object {
        const val TAG = "DelayedWorkTracker"
    }
}
