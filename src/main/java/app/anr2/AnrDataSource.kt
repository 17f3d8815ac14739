package app.anr2

/**
 * Where the ANR detector thread (app.anr.AnrDetectorThread) reports what it sees of the main
 * thread: how long a tick posted to it has been waiting, and that it ran again.
 */
interface AnrDataSource {
    /** The main thread has left the detector's tick waiting for [blockedMs] ms so far. */
    fun onMainThreadBlocked(blockedMs: Long)

    /** The main thread ran the detector's tick: it is responsive again. */
    fun onMainThreadResponsive()
}
