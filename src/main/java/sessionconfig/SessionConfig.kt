package sessionconfig

import com.instabug.library.Instabug
import com.instabug.library.InstabugState

/** The configuration of the kit's sessions: they are recorded while the kit runs. */
class SessionConfig private constructor() {
    fun isEnabled(): Boolean = Instabug.getState() == InstabugState.ENABLED

    companion object {
        @JvmField
        val instance = SessionConfig()
    }
}
