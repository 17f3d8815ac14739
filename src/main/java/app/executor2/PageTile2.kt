package app.executor2

import app.providers3.SessionSettings
import app.session2.SessionStore
import app.session2.SessionStoreImpl
import com.instabug.library.util.TimeUtils

/** The V3 session sync's state: the stored sessions, and when a batch last reached the server. */
object PageTile2 {
    val sessionStore: Lazy<SessionStore> = lazy { SessionStoreImpl }

    /** The sessions of [ids] reached the server now: the next small batch waits from here. */
    fun onSessionsSynced(ids: List<String>) {
        if (ids.isNotEmpty()) SessionSettings.setLastSyncTime(TimeUtils.currentTimeMillis())
    }
}
