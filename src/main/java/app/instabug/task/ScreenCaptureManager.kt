package app.instabug.task

/** The kit's screen capture manager; [kind] picks its role (4: the session replay's, norlavo.config.NorlaVoStoreFactory). */
class ScreenCaptureManager(@JvmField val kind: Int) {
    /** Who is told when the user captures the screen (ScreenCaptureListener); empty until someone listens. */
    @JvmField
    val requestHolder = java.util.concurrent.atomic.AtomicReference<InvocationRequestListener?>()

    /** The ways the user opens the kit: a shake (ShakeDetector, started with the kit). */
    fun getInvocationEvents(): Array<com.instabug.library.invocation.InstabugInvocationEvent>? =
        arrayOf(com.instabug.library.invocation.InstabugInvocationEvent.SHAKE)

    companion object {
        private val shared = ScreenCaptureManager(0)

        @JvmStatic
        fun getInstance(): ScreenCaptureManager = shared
    }
}
