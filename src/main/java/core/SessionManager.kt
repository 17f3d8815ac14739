package core

import com.instabug.library.Instabug

/** Opens the kit's sessions. */
class SessionManager private constructor() {
    /** Starts a session for the current user, unless one is open. */
    fun start() {
        val sessions = Instabug.sessions ?: return
        if (sessions.currentId() == null) sessions.start(Instabug.userKey())
    }

    companion object {
        private val instance = SessionManager()

        @JvmStatic
        fun getInstance(): SessionManager = instance
    }
}
