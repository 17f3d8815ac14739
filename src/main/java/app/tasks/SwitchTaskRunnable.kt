package app.tasks

import android.view.View

import threading.ThrowingRunnable as IoTask

/**
 * One Runnable serves many unrelated jobs: taskId picks the branch, and payload must have the type
 * that branch casts it to, or run() fails with ClassCastException. The branches of the ids that
 * nothing here builds stand in SwitchTaskRunnableUncalled.kt.
 */
class SwitchTaskRunnable : Runnable {

    @JvmField
    val taskId: Int
    @JvmField
    val payload: Any?

    constructor(payload: Any?, taskId: Int) {
        this.taskId = taskId
        this.payload = payload
    }

    override fun run() {

        when (taskId) {
            24 -> {
                val task = payload as IoTask?
                try {
                    // Exceptions are printed and swallowed, while Errors propagate.
                    task!!.run()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            25 -> {
                val viewsMap = payload as HashMap<*, *>?

                if (viewsMap != null && viewsMap.size != 0) {
                    for ((key, value) in viewsMap) {
                        (key as View).visibility = value as Int
                    }
                }
            }

        }
    }

}
