package settings

import com.instabug.library.Instabug
import com.instabug.library.InstabugState

/** The kit's core settings. */
class CoreSettings private constructor() {
    /** Whether the kit is running (built and enabled). */
    val isActive: Boolean
        get() = Instabug.getState() == InstabugState.ENABLED

    companion object {
        private val instance = CoreSettings()

        @JvmStatic
        fun getInstance(): CoreSettings = instance
    }
}
