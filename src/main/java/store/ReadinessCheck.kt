package store

/**
 * A feature that keeps its own data for sessions and says which of them have that data ready to
 * be sent (DispatchCallable kind 15 asks each one).
 */
interface ReadinessCheck {
    /** Maps each id of [sessionIds] that this feature knows to whether its data is ready. */
    fun isDataReady(sessionIds: List<String>): Map<String, Boolean>
}
