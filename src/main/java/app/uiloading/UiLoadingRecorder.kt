/*
 * Turns a screen's loading slots into a trace metric and writes it, with its stages, to the
 * apm_ui_loading tables. replaceSlot finds a wrapper in the cache by screen name and patches one
 * of its slots. saveLoadingRecord keeps a metric only if its duration and start timestamp are
 * positive and each key from the schema holder looks up a positive value. It then creates the
 * tables once per recorder and inserts the metric row and its stage rows.
 */
package app.uiloading

import android.content.ContentValues
import app.cache3.LruCache2
import app.core.dispatch.TaskDispatcher
import app.data.MigrationStepV18Core
import app.instabug.core.MultiRoleHolder
import state.SessionState2
import app.provider.ServiceProvider
import apm.networklog.ZeroTimings

/**
 * Inserts validated UI loading metrics into the APM database.
 */
internal class UiLoadingRecorder(
    @JvmField val scope: MigrationStepV18Core,
    dispatcher: TaskDispatcher,
    private val schema: MultiRoleHolder,
) {
    @JvmField val cache = LruCache2(5)
    /** Set once this recorder has made its tables, so later saves go straight to the insert. */
    @Volatile private var tablesMade = false

    /** Replaces the [ZeroTimings] slot at [index] with [state]; no-op otherwise. */
    fun replaceSlot(screenName: String, state: SessionState2, index: Int) {
        val wrapper = cache.get(screenName) as ScreenLoadingWrapper? ?: return
        val slots = wrapper.uiLoadingMetricHandler.slots
        // Only a slot still holding ZeroTimings is replaced, so a recorded timing is never
        // overwritten; an unknown screen or out-of-range index is ignored.
        if (index in slots.indices && slots[index] is ZeroTimings) {
            slots[index] = state
        }
    }

    fun saveLoadingRecord(wrapper: ScreenLoadingWrapper) {
        val handler = wrapper.uiLoadingMetricHandler
        val metric = handler.metricMapper.toTraceMetric(handler.slots)
            ?.takeIf { it.duration > 0L && it.startTimestamp > 0L } ?: return
        val requiredKeys = if (!metric.stages.isNullOrEmpty()) schema.value as Array<String>? else null
        // With no stages, requiredKeys is null and the elvis yields false, so the metric is not
        // saved; a null key array does the same, while an empty one passes because all is true on
        // nothing.
        val hasRequiredStagesWithData = requiredKeys?.let { keys ->
            keys.asSequence()
                .map(com.instabug.apm.screenloading.validator.ScreenLoadingTimestampLookup(metric))
                .all { it != null && it > 0L }
        } ?: false
        val eligibleMetric = if (hasRequiredStagesWithData) metric else null
        val recordMetric = eligibleMetric ?: return

        val traceId = wrapper.uiTraceId
        val db = ServiceProvider.getDatabaseManager() ?: return
        val writableDB = db.openDatabase()

        val cv = ContentValues().apply {
            put("ui_trace_id", traceId)
            put("duration_micro", recordMetric.duration)
            put("start_timestamp", recordMetric.startTimestamp)
            put("type", recordMetric.type)
        }
        try {
            if (!tablesMade) {
                SCHEMA.forEach(writableDB::execSQL)
                tablesMade = true
            }
            val metricRowId = writableDB.insert("apm_ui_loading", cv)

            recordMetric.stages?.takeIf { it.isNotEmpty() }?.let { stages ->
                if (metricRowId != -1L) {
                    TaskDispatcher.writeLoadingStages(writableDB, stages, metricRowId)
                }
            }
        } catch (e: Throwable) {
            // A failure in table creation or insert is reported to the database and rethrown; if
            // creation failed, tablesMade stays false so the next save tries again.
            writableDB.onWriteFailed()
            throw e
        }
        synchronized(writableDB) {}
    }

    private companion object {
        /** The metric and stage tables, made on the first save when the kit's database lacks them. */
        val SCHEMA = arrayOf(
            "CREATE TABLE IF NOT EXISTS apm_ui_loading ( id INTEGER PRIMARY KEY AUTOINCREMENT,ui_trace_id INTEGER UNIQUE ,duration_micro INTEGER,start_timestamp INTEGER,type TEXT, FOREIGN KEY (ui_trace_id) REFERENCES apm_ui_traces(id) ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS apm_ui_loading_stages ( id INTEGER PRIMARY KEY AUTOINCREMENT,ui_loading_metric_id INTEGER,stage TEXT,duration INTEGER, FOREIGN KEY (ui_loading_metric_id) REFERENCES apm_ui_loading(id) ON DELETE CASCADE )")
    }
}
