package managers

import com.instabug.library.Instabug
import com.instabug.library.model.session.CoreSession

/** Tells the kit's open session. */
class CoreSessionManager private constructor() {
    /** The open session, or null when none is open. */
    val currentSession: CoreSession?
        get() {
            val sessions = Instabug.sessions ?: return null
            val id = sessions.currentId() ?: return null
            return CoreSession(id, sessions.currentStartedAt() ?: return null, sessions.serial)
        }

    companion object {
        private val instance = CoreSessionManager()

        @JvmStatic
        fun getInstance(): CoreSessionManager = instance
    }
}
