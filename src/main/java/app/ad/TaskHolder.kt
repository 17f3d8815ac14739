package app.ad

import android.content.Context
import android.view.GestureDetector

/**
 * Holds one object for its users (shrunk name): [target] is what they read back, [kind] tells
 * which role the holder plays. The gesture form holds the GestureDetector that feeds [GestureDetector.OnGestureListener]s.
 */
class TaskHolder(@JvmField val target: Any?, @JvmField val kind: Int) {

    /** A gesture detector on [context] that reports to [listener]. */
    constructor(context: Context, listener: GestureDetector.OnGestureListener) : this(GestureDetector(context, listener), 0)

    companion object {
        /** The holder of the application, once the app has set it. */
        @JvmStatic
        var instance: TaskHolder? = null
    }
}
