package app.holders

import app.ad.TaskHolder
import app.capture.GestureController
import app.gesture2.GestureRouter

/**
 * A step queued to run when the main thread is free; [kind] picks it. Kind 25 readies a
 * GestureController: with its context set, it gets its gesture listener (GestureRouter mode 3) and
 * the detector that feeds it, and turns active.
 */
class ReadyTask(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        if (kind != 25) return
        val controller = target as GestureController
        synchronized(controller) {
            val context = controller.context ?: return
            val router = GestureRouter(controller, 3)
            controller.subscription = router
            controller.gestureHolder = TaskHolder(context, router)
            controller.active = true
        }
    }
}
