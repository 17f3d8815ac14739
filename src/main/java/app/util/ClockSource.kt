package app.util

/** Applies the kit's limit constraints to a stored limit (App Flows' request limit); none apply here, so a limit stays as stored. */
class ClockSource {
    fun applyLimit(limit: Long): Long = limit
}
