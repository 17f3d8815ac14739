/*
 * Reads, deletes and resets stored compose span data for the APM module. loadSpans looks up rows
 * of apm_compose_spans by session_id through the store held in spanStorage, then hands the cursor
 * to a SpanCursorParser. Any failure is logged and turned into an empty list. clearSpans deletes
 * every span row, then zeroes the total and dropped counters in apm_session_meta_data while
 * holding metaDataLock's lock. The counter reset runs even if the delete failed.
 */
package app.apm.spans

import android.content.ContentValues
import apm.InstabugLog
import app.welsaria.InstabugLogger
import app.data.SpanCursorParser
import app.provider.ServiceProvider
import com.instabug.library.settings.g_2
import config.parsing.ParsingConfig
import database.ApmLogStore
import metadata.MetaDataHolder

class ComposeSpansStore(
    private val spanStorage: g_2?,
    private val metaDataLock: MetaDataHolder?,
    parsingConfig: ParsingConfig?,
    logger: InstabugLog?
) {
    /**
     * The casts and !! sit inside runCatching, so a null spanStorage or a wrong store type gives
     * an empty list rather than a crash.
     */
    fun loadSpans(sessionId: String): List<Any> {
        return runCatching {
            val instance = spanStorage!!.c as ApmLogStore
            val databaseHelper = instance.openDatabase()
            val query = databaseHelper.query(
                "apm_compose_spans",
                null,
                "session_id = ?",
                arrayOf(sessionId),
                null
            )
            // finally closes the cursor even when parsing throws, before runCatching logs the
            // error.
            try {
                (spanStorage.d as SpanCursorParser).parse(query)
            } finally {
                query?.close()
            }
        }.onFailure { error ->
            InstabugLog.e("ComposeSpans Database error", error)
            InstabugLogger.log(0, "ComposeSpans Database error", error)
        }.getOrNull() ?: emptyList()
    }

    fun clearSpans() {
        runCatching {
            val instance = spanStorage!!.c as ApmLogStore
            val writableDB = instance.openDatabase()
            writableDB.delete("apm_compose_spans", null, null)
        }.onFailure { error ->
            InstabugLog.e("ComposeSpans Database error", error)
            InstabugLogger.log(0, "ComposeSpans Database error", error)
        }
        // This block is outside runCatching, so its exceptions reach the caller, and it is skipped
        // when no database manager is available.
        ServiceProvider.getDatabaseManager()?.let { databaseManager ->
            synchronized(metaDataLock!!.lock) {
                val writableDB = databaseManager.openDatabase()
                val values = ContentValues().apply {
                    put("compose_spans_total_count", 0)
                    put("compose_spans_dropped_count", 0)
                }
                writableDB.update("apm_session_meta_data", values, null, null)
            }
        }
    }
}
