package app.executor2

import com.instabug.library.model.v3Session.m_2

/** Moves the stored sessions that [filter] lets through from OFFLINE to READY_FOR_SYNC. */
interface SyncTask {
    fun syncOffline(filter: ListTransformer<Pair<String, m_2>>)
}
