package app.session

/**
 * The state of the session an activity event belongs to, handed along with each event: when the
 * event happened, in microseconds since the epoch ([timestamp]) and on the monotonic clock
 * ([nanoTime]). Kept in a screen's loading record as the time its stage was reached.
 */
open class SessionState(
    val timestamp: Long = System.currentTimeMillis() * 1000,
    val nanoTime: Long = System.nanoTime()
) : state.SessionState2() {
    override fun getStartTime(): Long = timestamp

    override fun getEndTime(): Long = timestamp

    override fun getDuration(): Long = 0L
}
