package app.network.diagnostics

import java.util.Calendar
import java.util.Date

/**
 * Holds success and failure counts for one day. The no-argument constructor dates it to midnight
 * of the current day, in the default time zone, with both counts zero.
 */
data class NetworkDiagnostics(
    val date: Date,
    val successCount: Int,
    val failCount: Int
) {
    constructor() : this(
        date = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time,
        successCount = 0,
        failCount = 0
    )
}
