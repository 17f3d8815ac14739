/*
 * Runs one of three deferred actions on callback, chosen by which. When which is 0, a
 * SideSheetBehavior is given its view and arg. When which is 1, a DragHelper's state is set to
 * arg. Any other value clears a GestureTracker's active flag, but only when arg is 0. The
 * ResourceDispatcher constructor fixes which at 2.
 */
package app.sidesheet

import android.view.View
import app.drag.DragHelper
import app.gesture.GestureTracker
import app.registry2.ResourceDispatcher
import com.google.android.material.sidesheet.SideSheetBehavior

class TaskRunnable private constructor(
    val which: Int,
    val arg: Int,
    val callback: Any
) : Runnable {

    /**
     * Reorders the arguments for the primary constructor; a callback whose type does not match
     * which makes run throw ClassCastException.
     */
    constructor(
        callback: Any,
        arg: Int,
        which: Int
    ) : this(which, arg, callback)


    constructor(arg: Int, callback: ResourceDispatcher) : this(2, arg, callback)

    override fun run() {
        when (which) {
            0 -> {
                val behavior = callback as SideSheetBehavior<*>
                val viewRef = behavior.p
                // If the view is no longer there, the action is skipped.
                val child = viewRef.get() as View?
                if (child != null) {
                    behavior.z(arg, child, false)
                }
            }

            1 -> {
                val viewDragHelper = callback as DragHelper
                viewDragHelper.setState(arg)
            }

            else -> {
                val gestureDetector = callback as ResourceDispatcher
                if (arg == 0) {
                    (gestureDetector.target as GestureTracker).active = false
                }
            }
        }
    }
}
