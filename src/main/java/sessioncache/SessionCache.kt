package sessioncache

import managers.CoreSessionManager
import sessionconfig.SessionConfig

/** The sessions the kit knows: the open one, and the latest as a stamp. */
object SessionCache {
    /** The open session, or null. */
    @JvmStatic
    val current: Any?
        get() = CoreSessionManager.getInstance().currentSession

    @JvmStatic
    fun getConfig(): Any = SessionConfig.instance

    /** The latest session, or null when none was opened. */
    @JvmStatic
    val latest: SessionStamp?
        get() {
            val session = CoreSessionManager.getInstance().currentSession ?: return null
            return SessionStamp(session.id, StartTime(session.startedAt * 1000L), session.serial)
        }

    /** The cached sessions: this cache holds only the open one, whatever the where clause. */
    @JvmStatic
    fun query(where: String?, args: Array<String>?): List<SessionStamp> = listOfNotNull(latest)
}
