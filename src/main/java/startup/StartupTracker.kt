package startup

import java.util.concurrent.atomic.AtomicBoolean

/** Follows the app's start: [firstDrawReported] is set once the first frame was drawn. */
class StartupTracker private constructor() {
    @JvmField
    val firstDrawReported = AtomicBoolean(false)

    companion object {
        private val instance = StartupTracker()

        @JvmStatic
        fun getInstance(): StartupTracker = instance
    }
}
