/*
 * Moves the offline sessions a filter selects to READY_FOR_SYNC in the lazily created store.
 */
package app.executor2

import com.instabug.library.model.v3Session.m_2

object OfflineSessionSync : SyncTask {
    private val store = lazy(SessionStoreProvider)

    override fun syncOffline(filter: ListTransformer<Pair<String, m_2>>) {
        val items = store.value.getSessionsByStatus(m_2.OFFLINE, m_2.READY_FOR_SYNC)
        val selected = filter.transform(items)
        if (selected.isNotEmpty()) {
            // Only pairs still marked OFFLINE are updated, since ready ones need no change; an
            // empty id list skips the store call.
            val ids = selected.filter { it.second == m_2.OFFLINE }.map { it.first }
            if (ids.isNotEmpty()) {
                store.value.updateStatus(m_2.OFFLINE, m_2.READY_FOR_SYNC, ids)
            }
        }
    }
}
