package analytics

import com.selritec.network.api.AnalyticsResponse

/** Stores a loaded response as the current period ([kind] 0) or the previous period of [owner]. */
class ResponseAssigner(
    val owner: AnalyticsState,
    val kind: Int,
) : (AnalyticsResponse) -> Unit {
    override fun invoke(value: AnalyticsResponse) {
        // Any kind other than 0, negatives included, stores into the previous period.
        when (kind) {
            0 -> owner.currentResponse = value
            else -> owner.previousResponse = value
        }
    }
}
