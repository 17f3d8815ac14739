/*
 * call() hands a WorkCellPayload back to a Dispatcher's scheduler. execute() uses the payload as a
 * preference key: mode 1 writes position as an int, and any other mode reads one back.
 */
package app.tasks5

import threading.ResultTask
import app.sync.EventStoreListener
import app.instabug.SharedPrefs
import app.instabug.SharedPrefsEditorHolder
import app.newsfeed.WorkCellPayload

class DeferredBundleOp(val owner: Any?, val payload: Any?, val position: Int, val mode: Int) : EventStoreListener,
    ResultTask {
    // Schedules the payload again with the next attempt number.
    override fun call(): Any? {
        (owner as Dispatcher).scheduler.schedule(payload as WorkCellPayload, position + 1, false)
        return null
    }

    override fun execute(): Any {
        return when (mode) {
            1 -> {
                val editorHolder = owner as SharedPrefsEditorHolder
                val editor = editorHolder.editor
                // The put is not committed here, and the holder is returned, not the editor.
                editor.putInt(payload as String?, position)
                editorHolder
            }
            else -> {
                val prefs = owner as SharedPrefs
                val preferences = prefs.preferences
                // Here position is the fallback, so a missing key with position 5 returns 5.
                preferences.getInt(payload as String?, position)
            }
        }

    }

}
