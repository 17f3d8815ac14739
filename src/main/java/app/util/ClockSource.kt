package app.util

/**
 * Applies the kit's limit constraints to a stored limit (App Flows' request limit); none apply here, so a limit stays as stored.
 * As a request's callback, [owner] is who hears the answer (kind 12: the announcement engine, for the announcement fetch).
 */
class ClockSource @JvmOverloads constructor(@JvmField val owner: Any? = null, @JvmField val kind: Int = 0) {
    fun applyLimit(limit: Long): Long = limit
}
