package app.executor2

import app.core3.CoreServices
import app.sessionevents.SyncedEvent
import com.instabug.library.model.v3Session.m_2
import session2.SessionProviders

object SyncedMarker : (List<String>) -> Unit {
    override fun invoke(ids: List<String>) {
        // Forces SessionProviders initialization first.
        SessionProviders
        val store = PageTile2.sessionStore.value
        // Only READY_FOR_SYNC rows move to SYNCED, and listeners then get the same ids.
        store.updateStatus(m_2.READY_FOR_SYNC, m_2.SYNCED, ids)
        PageTile2.onSessionsSynced(ids)
        CoreServices.eventBus.post(SyncedEvent(ids))
    }
}
