package com.selritec.managers

/**
 * Forwards a session event to [PushTokenManager]; [mode] selects the handler.
 */
class SessionEventListener(
    private val owner: PushTokenManager,
    private val mode:Int
) : (Any?)->Unit {
    override fun invoke(p1:Any?):Unit {
        when(mode) {
            // Mode 0 requires a String argument, otherwise the cast throws. Other modes ignore the
            // argument.
            0 -> owner.ensureTokenRegistered(p1 as String)
            else -> owner.resendPendingToken()
        }
    }
}
