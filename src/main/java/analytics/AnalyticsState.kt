package analytics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.academia.models.AnalyticsModel
import com.selritec.network.api.AnalyticsResponse

/**
 * The analytics of one date range: holds the responses for the current period and the period
 * before it, and publishes the model that [DataObserver] builds once both are loaded. Without a
 * previous-period source no model is built.
 */
class AnalyticsState(current: LiveData<*>, previous: LiveData<*>?) : MediatorLiveData<AnalyticsModel?>() {
    var currentResponse: AnalyticsResponse? = null
    var previousResponse: AnalyticsResponse? = null

    init {
        addSource(current, DataObserver(0, this, ResponseAssigner(this, 0)))
        if (previous != null) {
            addSource(previous, DataObserver(0, this, ResponseAssigner(this, 1)))
        }
    }
}
