package state

import app.core.dispatch.TaskDispatcher
import com.instabug.library.InstabugState

/** The kit's run state: whether it paused itself because the device ran low on storage. */
object SdkState {
    @JvmStatic
    var pausedForLowStorage = false

    private fun state(): InstabugState? = TaskDispatcher.getInstance().target as InstabugState?

    /** Built once Instabug.Builder().build() finished: no longer NOT_BUILT nor BUILDING. */
    @JvmStatic
    fun isBuilt(): Boolean = state().let { it != InstabugState.NOT_BUILT && it != InstabugState.BUILDING }

    @JvmStatic
    fun isEnabled(): Boolean = state() == InstabugState.ENABLED
}
