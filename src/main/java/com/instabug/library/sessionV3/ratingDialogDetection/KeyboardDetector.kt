/*
 * Listens for window-inset changes on the activity's decor view while holding the activity only
 * weakly. Each change passes the insets, this detector and a microsecond timestamp to a
 * SessionTask on the "KeyboardListener" executor, and the insets are returned unchanged.
 */
package com.instabug.library.sessionV3.ratingDialogDetection

import android.app.Activity
import android.view.View
import app.bookmarks.SessionTask
import app.executor.ThreadExecutor
import com.instabug.library.model.SessionData
import java.lang.ref.WeakReference

class KeyboardDetector(activity: Activity, val sessionData: SessionData) {
    val activityRef = WeakReference(activity)
    var registered = false

    init {
        val decorView: View? = activityRef.get()?.window?.decorView
        decorView?.setOnApplyWindowInsetsListener { _, windowInsets ->

            val timeMicros = System.nanoTime() / 1000
            ThreadExecutor.execute("KeyboardListener", SessionTask(windowInsets, this, timeMicros))
            windowInsets
        }
    }
}
