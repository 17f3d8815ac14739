package analytics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.academia.models.AnalyticsModel
import com.selritec.network.api.AnalyticsResponse

/**
 * The analytics of one date range: holds the responses for the current period and the period
 * before it, and publishes the model that [DataObserver] builds once both are loaded. Without a
 * previous-period source (a free user's two-month range) the previous period counts as one with
 * no hits, so the range shows its own figures with no change beside them.
 */
class AnalyticsState(current: LiveData<*>, previous: LiveData<*>?) : MediatorLiveData<AnalyticsModel?>() {
    var currentResponse: AnalyticsResponse? = null
    var previousResponse: AnalyticsResponse? = null

    init {
        addSource(current, DataObserver(0, this, ResponseAssigner(this, 0)))
        if (previous != null) {
            addSource(previous, DataObserver(0, this, ResponseAssigner(this, 1)))
        } else {
            previousResponse = AnalyticsResponse(emptyList(), null, null, null)
        }
    }
}
