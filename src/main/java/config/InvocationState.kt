package config

import com.instabug.library.invocation.util.InstabugFloatingButtonEdge
import history.EditHistoryStack

/** How the kit is invoked: [buttonPosition] holds the floating button's edge and its y. */
class InvocationState {
    @JvmField
    var buttonPosition: Any = EditHistoryStack(InstabugFloatingButtonEdge.RIGHT, 250)
}
