package app.executor2

import app.session2.SessionStoreImpl
import com.instabug.library.model.v3Session.m_2

/**
 * What happens to a batch of sessions that the server's rate limit holds back: it is dropped
 * (marked SYNCED, never sent), as the server refuses it.
 */
object DownloadListener : (List<String>) -> Unit {
    override fun invoke(ids: List<String>) {
        SessionStoreImpl.updateStatus(m_2.READY_FOR_SYNC, m_2.SYNCED, ids)
    }
}
