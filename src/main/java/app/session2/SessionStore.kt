package app.session2

import com.instabug.library.model.v3Session.m_2

/** The stored V3 sessions' sync states, by session id. */
interface SessionStore {
    /** The id and state of every stored session in one of [statuses], oldest first. */
    fun getSessionsByStatus(vararg statuses: m_2): List<Pair<String, m_2>>

    /** Moves the sessions of [ids] that are in [from] to [to]; the others stay as they are. */
    fun updateStatus(from: m_2, to: m_2, ids: List<String>)
}
