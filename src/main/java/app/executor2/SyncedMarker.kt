package app.executor2

import app.core3.CoreServices
import app.ratelimit.RateLimiterHolder
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.networkv2.limitation.RateLimitedFeature
import com.instabug.library.util.TimeUtils
import org.json.JSONObject
import app.sessionevents.SyncedEvent
import com.instabug.library.model.v3Session.m_2
import session2.SessionProviders

/**
 * Hears the answer to a sync request of the sessions of [batch]: taken, they are marked SYNCED; a
 * 429 answer limits the sessions' requests for the period the server gives ("period", seconds; else 60).
 */
class SyncedMarker(private val batch: Any?) : NetworkManager.Callbacks {
    @Suppress("UNCHECKED_CAST")
    override fun onSucceeded(response: RequestResponse) = invoke(batch as List<String>)

    override fun onFailed(error: Throwable) {
        val response = (error as? NetworkManager.HttpError)?.response
        if (response?.responseCode == 429) {
            val period = (response.responseBody as String?)?.let { runCatching { JSONObject(it).optLong("period", 60L) }.getOrNull() } ?: 60L
            RateLimiterHolder(RateLimitedFeature.V3_SESSION).setLimited(TimeUtils.currentTimeMillis(), period)
        }
        com.bumptech.glide.d_2.h("IBG-Core", "Syncing sessions failed", error)
    }

    fun invoke(ids: List<String>) {
        // Forces SessionProviders initialization first.
        SessionProviders
        val store = PageTile2.sessionStore.value
        // Only READY_FOR_SYNC rows move to SYNCED, and listeners then get the same ids.
        store.updateStatus(m_2.READY_FOR_SYNC, m_2.SYNCED, ids)
        PageTile2.onSessionsSynced(ids)
        CoreServices.eventBus.post(SyncedEvent(ids))
    }
}
