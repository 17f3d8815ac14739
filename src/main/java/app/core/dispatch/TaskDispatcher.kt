package app.core.dispatch

import android.content.ContentValues
import android.content.Context

import com.instabug.library.InstabugState
import tasks.ValueTask
import threading.ResultTask
import util.throwing.DatabaseWrapper

class TaskDispatcher : ValueTask<Any?>, ResultTask {

    // Selects which of the implemented roles this instance plays.
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int, isBuilding: Boolean) {
        this.kind = kind
    }

    companion object {

        @JvmField
        var instance: TaskDispatcher? = null

        @JvmStatic
        fun writeLoadingStages(
            db: DatabaseWrapper,
            loadingStages: HashMap<String, Long>?,
            loadingId: Long,
        ) {
            // A null map writes nothing. Otherwise there is one row per stage, each linked to
            // loadingId.
            if (loadingStages == null) {
                return
            }

            for ((key, value) in loadingStages.entries) {
                val stage = key
                val duration = value

                val values = ContentValues()
                values.put("ui_loading_metric_id", loadingId)
                values.put("stage", stage)
                values.put("duration", duration)

                db.insert("apm_ui_loading_stages", values)
            }
        }

        /**
         * Returns the shared instance, creating it in the [InstabugState.BUILDING] state on first use.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): TaskDispatcher {
            if (instance == null) {
                val dispatcher = TaskDispatcher(0, false)
                dispatcher.target = InstabugState.BUILDING
                instance = dispatcher
            }
            return instance!!
        }
    }

    override fun evaluate(): Any? {
        com.instabug.library.settings.a.o()
        return com.instabug.library.settings.a.n(this.target as Context)
    }

    /** Run by the API executor (CallbackAdapter.getLocale): the same as [evaluate]. */
    override fun runForResult(): Any? = evaluate()

}
