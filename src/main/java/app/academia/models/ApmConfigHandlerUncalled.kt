// Holds, verbatim, the roles of ApmConfigHandler that nothing in the app constructs or calls (the
// APM config parsing, the component container, the PDF save handler, the view-model lazy and the
// menu and selection roles) and whose classes exist nowhere in the tree. Moved here so that the
// reader DAO role (kind 0) compiles; the build never compiles *Uncalled.* files.
// Former interfaces of the class line: Cf.f_2, jf.a, jf.d_2, l4.c_2, T9.b_2

import android.app.ProgressDialog
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.view.View
import androidx.lifecycle.w0_2
import androidx.lifecycle.x0_2
import com.soldebex.pdf.controls.PdfViewCtrlTabBaseFragment
import com.soldebex.pdf.utils.u0_2
import java.io.File
import java.util.Arrays
import java.util.Collections
import org.json.JSONException
import org.json.JSONObject
import app.delegate.B0_2

    constructor(storage: D6.a, danglingLogHandler: b1.c_2, settings: O6.b_2, sessionHandler: E6.e) {
        // Kind 1 serves migrateNetworkLog and deleteDanglingNetworkLogs, which read state as c7.a.
        kind = 1
        state = P6.d_2.W()
        this.storage = storage
        callback = danglingLogHandler
        logger = settings
        dependencies = sessionHandler
    }

    companion object {
        @JvmStatic
        fun scheduleAppLaunchTask() {
            P6.d_2.V()
            val launchesHandler = P6.d_2.a()
            P6.d_2.F("app_launch_thread_executor").execute(Ya.a(launchesHandler, 28))
        }

        @JvmStatic
        fun cancelAppLaunchTask(type: String) {
            P6.d_2.V()
            val launchesHandler = P6.d_2.a()
            P6.d_2.F("app_launch_thread_executor").execute(T8.n_2(launchesHandler, 16, type, false))
        }

        @JvmStatic
        fun scheduleTracesTask() {
            P6.d_2.V()
            val tracesHandler = P6.d_2.p()
            P6.d_2.F("execution_traces_thread_executor").execute(com.instabug.apm.b_2(tracesHandler, 1))
        }

        @JvmStatic
        fun scheduleNetworkLogTask() {
            P6.d_2.V()
            val handler = l5.s_2(6)
            P6.d_2.F("network_log_thread_executor").execute(com.instabug.apm.c_2(handler, 1))
        }
    }

    /**
     * Removes the keys instead of writing defaults, unlike the other reset methods.
     */
    fun clearWarmLaunchConfig() {
        (storage as O6.b_2).run {
            b?.remove("WARM_APP_LAUNCH_ENABLED")?.apply()
            b?.remove("WARM_APP_LAUNCHES_PER_REQUEST_LIMIT")?.apply()
            b?.remove("WARM_APP_LAUNCHES_STORE_LIMIT")?.apply()
            b?.remove("END_WARM_APP_LAUNCH_ENABLED")?.apply()
        }
    }

    /**
     * Goes through g, so the type must be declared as a direct set dependency, not just a direct
     * one.
     */
    fun requestSet(type: Class<*>): Set<*> {
        return g(l4.r_2.a(type))
    }

    override fun a(type: Class<*>): Any? {
        val qualified = l4.r_2.a(type)
        // Only direct dependencies declared by the component pass; anything else throws l4.j_2
        // naming the requested class.
        if (!(storage as Set<*>).contains(qualified)) {
            val message = "Attempting to request an undeclared dependency $type."
            throw l4.j_2(message)
        }
        // The container's instance is still fetched and cast, so a wrong type throws here. A
        // K4.b_2 request then hands back a new l4.s_2 rather than that instance.
        val instance = (state as l4.c_2).a(type)
        if (type != K4.b_2::class.java) {
            return instance
        }
        instance as K4.b_2
        return l4.s_2()
    }

    /**
     * Expects state to be the fragment, storage an open progress dialog, and callback a File or
     * logger a document. The dialog is dismissed first so it closes on every path.
     */
    override fun accept(value: Any?) {
        val path = value as String
        (storage as ProgressDialog).dismiss()
        val ignored = u0_2.x0(path)
        val fragment = state as PdfViewCtrlTabBaseFragment
        // When x0 reports the path as ignored, nothing is opened, but l1 is still cleared below.
        if (!ignored) {
            val openInViewer = u0_2.n0(u0_2.K(fragment.l1))
            val document = logger as com.soldebex.pdf.model.h_2?
            val file = callback as File?
            if (openInViewer) {
                // A File in callback takes precedence over a document in logger; with neither,
                // nothing is opened.
                if (file != null) {
                    fragment.T0(File(path))
                } else if (document != null) {
                    fragment.V0(Uri.parse(path))
                }
            } else {
                val activity = dependencies as androidx.fragment.app.T_2?
                if (file != null) {
                    // A null uri from Z means nothing is handed to P0.
                    val uri = u0_2.Z(activity, File(path))
                    if (uri != null) {
                        u0_2.P0(activity, uri)
                    }
                } else if (document != null) {
                    u0_2.P0(activity, Uri.parse(path))
                }
            }
        }
        // Cleared on every path, so the next result starts without the old value.
        fragment.l1 = null
    }

    /**
     * Checked against the deferred set in logger; a type declared only as direct still throws
     * here.
     */
    override fun b(qualified: l4.r_2): l4.p_2 {
        if (!(logger as Set<*>).contains(qualified)) {
            throw l4.j_2("Attempting to request an undeclared dependency Deferred<$qualified>.")
        }
        return (state as l4.c_2).b(qualified)
    }

    override fun c(type: Class<*>): d5.b_2 {
        return d(l4.r_2.a(type))
    }

    /**
     * Checked against the provider set in callback.
     */
    override fun d(qualified: l4.r_2): d5.b_2 {
        if (!(callback as Set<*>).contains(qualified)) {
            throw l4.j_2("Attempting to request an undeclared dependency Provider<$qualified>.")
        }
        return (state as l4.c_2).d(qualified)
    }

    override fun e(qualified: l4.r_2): Any? {
        if (!(storage as Set<*>).contains(qualified)) {
            throw l4.j_2("Attempting to request an undeclared dependency $qualified.")
        }
        return (state as l4.c_2).e(qualified)
    }

    override fun f(type: Class<*>): l4.p_2 {
        return b(l4.r_2.a(type))
    }

    override fun g(qualified: l4.r_2): Set<*> {
        if (!(dependencies as Set<*>).contains(qualified)) {
            throw l4.j_2("Attempting to request an undeclared dependency Set<$qualified>.")
        }
        return (state as l4.c_2).g(qualified)
    }

    /**
     * Creates the view model once and caches it in state; later calls return the cached one
     * without invoking the producers again.
     */
    override fun getValue(): Any? {
        var viewModel = state as androidx.lifecycle.u0_2?
        if (viewModel == null) {
            val store = (callback as Lf.a).invoke() as x0_2
            val factory = (logger as Lf.a).invoke() as w0_2
            val extras = (dependencies as Lf.a).invoke() as t0.c_2
            val provider = V4.e(store, factory, extras)
            val modelClass = storage as Sf.d_2
            // Local and anonymous classes give null here and are rejected before the store is
            // touched.
            val name = modelClass.i()
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // Uses the same prefix as ViewModelProvider's default key, so an instance already
            // stored under that key is reused instead of created.
            viewModel = provider.x(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + name)
            state = viewModel
        }
        return viewModel
    }

    /**
     * Runs only when a session handler is present. The log is copied into apm_network_log, its
     * dangling attributes are merged onto the new row, and then the session count and cache are
     * trimmed.
     */
    fun migrateNetworkLog(networkLog: d7.a, session: Eb.a) {
        if ((dependencies as E6.e?) != null) {
            val cacheHandler = storage as D6.a
            val sessionId = session.id
            val databaseManager = cacheHandler.a
            val logId: Long
            // Without a database manager logId stays -1, which skips attribute migration and
            // trimming but still logs the migration message.
            if (databaseManager != null) {
                val database = databaseManager.c()
                val values = ContentValues()
                networkLog.b?.let { values.put("start_time", it) }
                networkLog.c?.let { values.put("url", it) }
                networkLog.d?.let { values.put("method", it) }
                networkLog.g?.let { values.put("request_content_type", it) }
                networkLog.h?.let { values.put("response_content_type", it) }
                networkLog.i?.let { values.put("error_message", it) }
                networkLog.j?.let { values.put("radio", it) }
                networkLog.k?.let { values.put("carrier", it) }
                networkLog.l?.let { values.put("graph_ql_query_name", it) }
                networkLog.m?.let { values.put("grpc_method_name", it) }
                networkLog.n?.let { values.put("server_side_error_message", it) }
                // Numeric and boolean columns are always written, while nullable text columns are
                // left out when absent so the column default applies.
                values.put("duration", networkLog.p)
                values.put("response_code", networkLog.q)
                values.put("client_side_error_code", networkLog.o)
                values.put("request_body_size", networkLog.r)
                values.put("response_body_size", networkLog.s)
                networkLog.i?.let { values.put("error_message", it) }
                networkLog.j?.let { values.put("radio", it) }
                networkLog.k?.let { values.put("carrier", it) }
                values.put("executed_on_background", if (networkLog.t) 1 else 0)
                values.put("user_modified", networkLog.u)
                networkLog.w?.let { values.put("network_latency_spans", it) }
                val traceIdCaptured = networkLog.z
                // The W3C trace fields are written as explicit NULLs rather than left out, so
                // every inserted row sets them.
                if (traceIdCaptured == null) {
                    values.putNull("is_w3c_trace_id_captured")
                } else {
                    values.put("is_w3c_trace_id_captured", traceIdCaptured)
                }
                val traceIdPid = networkLog.A
                if (traceIdPid == null) {
                    values.putNull("w3c_trace_id_pid")
                } else {
                    values.put("w3c_trace_id_pid", traceIdPid)
                }
                val traceIdTimestamp = networkLog.B
                if (traceIdTimestamp == null) {
                    values.putNull("w3c_trace_id_timestamp")
                } else {
                    values.put("w3c_trace_id_timestamp", traceIdTimestamp)
                }
                val generatedTraceId = networkLog.C
                if (generatedTraceId == null) {
                    values.putNull("generated_w3c_trace_id")
                } else {
                    values.put("generated_w3c_trace_id", generatedTraceId)
                }
                val capturedTraceId = networkLog.D
                if (capturedTraceId == null) {
                    values.putNull("captured_w3c_trace_id")
                } else {
                    values.put("captured_w3c_trace_id", capturedTraceId)
                }
                values.put("session_id", sessionId)
                // A result of -1 is treated as a failed insert, the same as having no database.
                logId = database.H("apm_network_log", values)
                // only acquires and releases the database lock
                synchronized(database) {}
            } else {
                logId = -1L
            }
            if (logId != -1L) {
                // Example: method GET and url /users give "[GET] /users"; used only in the limit
                // warning.
                val traceName = "[" + networkLog.d + "] " + networkLog.c
                val danglingHandler = callback as b1.c_2
                val danglingId = networkLog.a_3
                val danglingDatabaseManager = danglingHandler.c as lb.a?
                var danglingAttributes: x.b_2<String, String?>? = null
                if (danglingDatabaseManager != null) {
                    val attributes = x.b_2<String, String?>(0)
                    danglingAttributes = attributes
                    // The id is bound as a string argument, so a dangling id of 42 is matched as
                    // "42".
                    val args = arrayOf("" + danglingId)
                    val database = danglingDatabaseManager.c()
                    var cursor: Cursor? = null
                    try {
                        cursor = database.R("dangling_apm_network_traces_attributes", null, "trace_id = ?", args, null)
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                attributes.put(
                                    cursor.getString(cursor.getColumnIndex("attribute_key")),
                                    cursor.getString(cursor.getColumnIndex("attribute_value"))
                                )
                            }
                            cursor.close()
                        }
                    } catch (e: RuntimeException) {
                        (danglingHandler.d as c7.a).b("Failed to get attributes: " + e.message, e)
                        Dc.p_2.c(0, "Failed to get attributes due to: " + e.message, e)
                    } finally {
                        cursor?.close()
                    }
                }
                // If reading failed partway, the entries read before the error are still migrated.
                if (danglingAttributes != null) {
                    for (entry in danglingAttributes.entries) {
                        val key = entry.key
                        val value = entry.value
                        val attributesDatabase = cacheHandler.a
                        // A null value removes the attribute from the migrated trace instead of
                        // copying it.
                        if (value == null) {
                            if (attributesDatabase != null) {
                                // Single quotes in the key are doubled to form an SQL string
                                // literal: the key O'Brien becomes 'O''Brien'. logId is a Long, so
                                // it is concatenated unquoted.
                                val sql = "delete from apm_network_traces_attributes where trace_id = " + logId +
                                    " and attribute_key = '" + key.replace("'", "''") + "'"
                                attributesDatabase.c().A(sql)
                            }
                        } else {
                            val cacheLogger = cacheHandler.b
                            val traceAttributes: x.k<String, String?> = x.b_2(0)
                            if (attributesDatabase != null) {
                                val args = arrayOf("" + logId)
                                val database = attributesDatabase.c()
                                var cursor: Cursor? = null
                                try {
                                    // The target trace's attributes are re-read for every entry,
                                    // so attributes inserted earlier in this loop count toward the
                                    // limit.
                                    cursor = database.R("apm_network_traces_attributes", null, "trace_id = ?", args, null)
                                    if (cursor != null) {
                                        while (cursor.moveToNext()) {
                                            traceAttributes.put(
                                                cursor.getString(cursor.getColumnIndex("attribute_key")),
                                                cursor.getString(cursor.getColumnIndex("attribute_value"))
                                            )
                                        }
                                        cursor.close()
                                    }
                                } catch (e: RuntimeException) {
                                    cacheLogger.b("Failed to get attributes", e)
                                    Dc.p_2.c(0, "DB execution a sql failed: " + e.message, e)
                                } finally {
                                    cursor?.close()
                                }
                            }
                            // Only a key already present with a non-null value is updated in
                            // place; otherwise the value is handled as a new attribute.
                            if (traceAttributes.getOrDefault(key, null) != null) {
                                if (attributesDatabase != null) {
                                    val database = attributesDatabase.c()
                                    val values = ContentValues()
                                    values.put("attribute_value", value)
                                    database.Y(
                                        "apm_network_traces_attributes", values,
                                        "trace_id = ? AND attribute_key= ?", arrayOf("" + logId, key)
                                    )
                                }
                            } else {
                                val preferences = P6.d_2.U().a
                                // Falls back to 5 both when preferences are missing and when the
                                // key is absent, matching what resetNetworkConfig writes.
                                var limit = 5
                                if (preferences != null) {
                                    limit = preferences.getInt("NETWORK_LOGS_ATTRIBUTES_COUNT", 5)
                                }
                                // Once traceAttributes.d equals the limit, the new attribute is
                                // dropped and only a warning is logged.
                                if (traceAttributes.d == limit) {
                                    cacheLogger.g(
                                        "Trace attribute \"\$s1\" wasn't added to \"\$s2\". Max allowed trace attributes reached. Please note that you can add up to \"\$s3\" attributes to the same trace."
                                            .replace("\$s1", key).replace("\$s2", traceName).replace("\$s3", "" + limit)
                                    )
                                } else if (attributesDatabase != null) {
                                    val values = ContentValues()
                                    values.put("trace_id", logId)
                                    values.put("attribute_key", key)
                                    values.put("attribute_value", value)
                                    attributesDatabase.c().H("apm_network_traces_attributes", values)
                                }
                            }
                        }
                    }
                }
            }
            (state as c7.a).a("Migrated network request: " + networkLog.c)
            // Trimming runs only for a positive row id, so a failed insert never removes cached
            // logs.
            if (logId > 0L) {
                (dependencies as E6.e).o(session.id)
                val currentSessionId = session.id
                // A positive removed count from cacheHandler.a is reported back to the session
                // handler for the same session.
                val removed = cacheHandler.a((logger as O6.b_2).e(), currentSessionId)
                if (removed > 0) {
                    (dependencies as E6.e).k(removed, session.id)
                }
                val settings = logger as O6.b_2
                val preferences = settings.a
                // The default of 1000 matches the store limit written by parseNetworkConfig and
                // resetNetworkConfig.
                val cacheLimit = preferences?.getLong("NETWORK_LOGS_CACHE_LIMIT", 1000L) ?: 1000L
                cacheHandler.d(settings.d.A(cacheLimit))
            }
        }
    }

    /**
     * Only the list's size is used, never its elements; the size becomes the limit of the subquery
     * that picks which rows of dangling_apm_network_log are deleted.
     */
    fun deleteDanglingNetworkLogs(list: ArrayList<*>) {
        val danglingHandler = callback as b1.c_2
        val size = list.size
        // Without a database manager nothing is deleted.
        if ((danglingHandler.c as lb.a?) != null) {
            val sql = androidx.privacysandbox.ads.adservices.java.internal.a.e(
                size,
                "delete from dangling_apm_network_log where log_id in (select log_id from dangling_apm_network_log limit ",
                ")"
            )
            val database = (danglingHandler.c as lb.a).c()
            database.A(sql)
            // only acquires and releases the database lock
            synchronized(database) {}
        }
    }

    /**
     * A missing "launches" object resets cold, hot and warm settings and schedules the launch
     * task. A present object updates each launch type separately.
     */
    fun parseAppLaunchesConfig(appConfigs: JSONObject) {
        val launchesObject = appConfigs.optJSONObject("launches")
        if (launchesObject != null) {
            val coldLaunchEnabled = launchesObject.optBoolean("enabled", false)
            (storage as O6.b_2).run {
                // The cold flag is written first; its limits are handled after hot and warm.
                b?.putBoolean("LAUNCHES_ENABLED", coldLaunchEnabled)?.apply()

                val hotLaunches = launchesObject.optJSONObject("hot")
                if (hotLaunches != null) {
                    val enabled = hotLaunches.optBoolean("enabled", false)
                    b?.putBoolean("HOT_LAUNCHES_ENABLED", enabled)?.apply()
                    // A disabled hot config resets its limits and cancels hot work;
                    // end_api_enabled is still stored below either way.
                    if (!enabled) {
                        resetHotLaunchConfig()
                        cancelAppLaunchTask("hot")
                    } else {
                        val requestLimit = hotLaunches.optLong("limit_per_request", 200L)
                        b?.putLong("HOT_LAUNCHES_PER_REQUEST_LIMIT", requestLimit)?.apply()

                        val logsLimit = hotLaunches.optLong("store_limit", 1000L)
                        b?.putLong("HOT_LAUNCHES_STORE_LIMIT", logsLimit)?.apply()
                    }
                    val endApiEnabled = hotLaunches.optBoolean("end_api_enabled", false)
                    b?.putBoolean("END_HOT_APP_LAUNCH_ENABLED", endApiEnabled)?.apply()
                } else {
                    // A missing hot object cancels hot work but leaves the stored hot values
                    // unchanged.
                    cancelAppLaunchTask("hot")
                }

                val warmLaunches = launchesObject.optJSONObject("warm")
                if (warmLaunches != null) {
                    val enabled = warmLaunches.optBoolean("enabled", false)
                    val requestLimit = warmLaunches.optLong("limit_per_request", 200L)
                    val logsLimit = warmLaunches.optLong("store_limit", 1000L)
                    val endApiEnabled = warmLaunches.optBoolean("end_api_enabled", false)

                    // Warm values are stored even when disabled, unlike hot and cold, which reset
                    // their limits.
                    b?.putBoolean("WARM_APP_LAUNCH_ENABLED", enabled)?.apply()
                    b?.putLong("WARM_APP_LAUNCHES_PER_REQUEST_LIMIT", requestLimit)?.apply()
                    b?.putLong("WARM_APP_LAUNCHES_STORE_LIMIT", logsLimit)?.apply()
                    b?.putBoolean("END_WARM_APP_LAUNCH_ENABLED", endApiEnabled)?.apply()
                    if (!enabled) cancelAppLaunchTask("warm")
                } else {
                    // A missing warm object removes the warm keys instead of writing defaults, so
                    // readers fall back to their own defaults.
                    clearWarmLaunchConfig()
                    // Read after the removal above, so this sees storage without the warm flag.
                    if (a?.getBoolean("WARM_APP_LAUNCH_ENABLED", false) != true) {
                        cancelAppLaunchTask("warm")
                    }
                }

                if (!coldLaunchEnabled) {
                    resetColdLaunchConfig()
                    cancelAppLaunchTask("cold")
                } else {
                    val requestLimit = launchesObject.optLong("limit_per_request", 200L)
                    b?.putLong("COLD_LAUNCHES_PER_REQUEST_LIMIT", requestLimit)?.apply()

                    val logsLimit = launchesObject.optLong("store_limit", 1000L)
                    b?.putLong("COLD_LAUNCHES_STORE_LIMIT", logsLimit)?.apply()
                }

                // Stored whether cold launches are enabled or not.
                val endApiEnabledCold = launchesObject.optBoolean("end_api_enabled", false)
                b?.putBoolean("END_COLD_APP_LAUNCH_ENABLED", endApiEnabledCold)?.apply()

                // The hot and warm flags are read back after being written above, so these reads
                // must stay after those writes.
                val hotEnabled = a?.getBoolean("HOT_LAUNCHES_ENABLED", false) ?: false
                val warmEnabled = a?.getBoolean("WARM_APP_LAUNCH_ENABLED", false) ?: false
                // The launch task is scheduled only when all three launch types are off.
                if (!coldLaunchEnabled && !hotEnabled && !warmEnabled) {
                    scheduleAppLaunchTask()
                }
            }
        } else {
            c7.a.h("Can't parse app launches configurations, object is null.")
            resetColdLaunchConfig()
            resetHotLaunchConfig()
            clearWarmLaunchConfig()
            scheduleAppLaunchTask()
        }
    }

    /**
     * A missing "traces" object and enabled=false end the same way: defaults restored and the
     * traces task scheduled.
     */
    fun parseTracesConfig(appConfigs: JSONObject) {
        val tracesConfigs = appConfigs.optJSONObject("traces")
        tracesConfigs?.also {
            (storage as O6.b_2).run {
                val tracesEnabled = it.optBoolean("enabled", false)
                b?.putBoolean("TRACES_ENABLED", tracesEnabled)?.apply()
                if (tracesEnabled) {

                    // The defaults 200, 1000 and 5 match resetTracesConfig, so a missing key gives
                    // the same value as a reset.
                    val requestLimit = it.optLong("limit_per_request", 200L)
                    b?.putLong("TRACES_PER_REQUEST_LIMIT", requestLimit)?.apply()

                    val logsLimit = it.optLong("store_limit", 1000L)
                    b?.putLong("TRACES_STORE_LIMIT", logsLimit)?.apply()

                    val attributesCount = it.optInt("store_attributes_limit", 5)
                    b?.putInt("TRACES_ATTRIBUTES_COUNT", attributesCount)?.apply()
                } else {
                    resetTracesConfig()
                    scheduleTracesTask()
                }
            }
        } ?: run {
            c7.a.h("Can't parse execution traces configurations, object is null.")
            resetTracesConfig()
            scheduleTracesTask()
        }
    }

    fun registerListenerIfNeeded() {
        // Locked on this so concurrent callers create and add at most one listener; state keeps it
        // so later calls skip creation.
        synchronized(this) {
            // A listener is added only when logger's a() returns true; a later call may still add
            // one.
            if ((state as J6.a?) == null && (logger as K6.b_2).a()) {
                val listener = J6.a()
                state = listener
                val listeners = I6.b_2.a_3
                listeners.add(listener)
            }
        }
    }

    /**
     * A missing or disabled experiments object stores the disabled state with a limit of 1000 and
     * then queues the experiments handler task; the enabled case returns before that.
     */
    fun parseExperimentsConfig(appConfigs: JSONObject) {
        val configs = appConfigs.optJSONObject("experiments")
        val localStage = storage as O6.b_2

        if (configs == null) {
            localStage.b?.putBoolean("EXPERIMENTS_ENABLED", false)?.apply()
            localStage.b?.putInt("EXPERIMENTS_LIMIT_PER_REQUEST", 1000)?.apply()
        } else {
            val experimentsEnabled = configs.optBoolean("enabled", false)
            localStage.b?.putBoolean("EXPERIMENTS_ENABLED", experimentsEnabled)?.apply()
            if (experimentsEnabled) {
                val requestLimit = configs.optInt("limit_per_request", 1000)
                localStage.b?.putInt("EXPERIMENTS_LIMIT_PER_REQUEST", requestLimit)?.apply()
            } else {
                // Reset to 1000 when disabled so an earlier config's limit does not remain.
                localStage.b?.putInt("EXPERIMENTS_LIMIT_PER_REQUEST", 1000)?.apply()
            }
            if (experimentsEnabled) {
                return
            }
        }
        val experimentsHandler = P6.d_2.r()
        if (experimentsHandler != null) {
            (experimentsHandler.state as Ic.e).execute(Ab.a(experimentsHandler, 27))
        }
    }

    fun parseFragmentsConfig(appConfigs: JSONObject) {
        val configs = appConfigs.optJSONObject("fragments")
        val localStage = storage as O6.b_2
        if (configs != null) {
            val fragmentSpanEnabled = configs.optBoolean("enabled", false)
            // Each value is written only when localStage.a is non-null.
            localStage.a?.let { localStage.b?.putBoolean("FRAGMENT_SPANS_ENABLED", fragmentSpanEnabled)?.apply() }
            // The limits are stored even when spans are disabled.
            val logLimit = configs.optInt("store_limit", 1000)
            localStage.a?.let { localStage.b?.putInt("FRAGMENT_SPANS_STORE_LIMIT", logLimit)?.apply() }
            val requestLimit = configs.optInt("limit_per_request", 200)
            localStage.a?.let { localStage.b?.putInt("FRAGMENT_SPANS_LIMIT_PER_REQUEST", requestLimit)?.apply() }

            // Only the enabled case skips g(); disabled and missing configs both reach it.
            if (fragmentSpanEnabled) {
                return
            }
        } else {
            localStage.a?.let { localStage.b?.putBoolean("FRAGMENT_SPANS_ENABLED", false)?.apply() }
            localStage.a?.let { localStage.b?.putInt("FRAGMENT_SPANS_STORE_LIMIT", 1000)?.apply() }
            localStage.a?.let { localStage.b?.putInt("FRAGMENT_SPANS_LIMIT_PER_REQUEST", 200)?.apply() }
        }

        (P6.d_2.K() as we.g_2).g()
    }

    /**
     * Stored values are written first, because the tasks queued at the end read them back.
     */
    fun parseNetworkConfig(appConfigs: JSONObject) {
        val configs = appConfigs.optJSONObject("network")
        val localStage = storage as O6.b_2
        configs?.also {
            val networkLogsEnabled = it.optBoolean("enabled", false)
            localStage.b?.putBoolean("NETWORK_ENABLED", networkLogsEnabled)?.apply()
            if (networkLogsEnabled) {
                val requestLimit = it.optLong("limit_per_request", 200L)
                localStage.b?.putLong("NETWORK_LOGS_REQUEST_LIMIT", requestLimit)?.apply()

                val logsLimit = it.optLong("store_limit", 1000L)
                localStage.b?.putLong("NETWORK_LOGS_CACHE_LIMIT", logsLimit)?.apply()

                val attributesCount = it.optInt("store_attributes_limit", 5)
                localStage.b?.putInt("NETWORK_LOGS_ATTRIBUTES_COUNT", attributesCount)?.apply()

                val isGraphqlEnabled = it.optBoolean("graphql_enabled", false)
                localStage.b?.putBoolean("NETWORK_GRAPHQL_ENABLED", isGraphqlEnabled)?.apply()
                // Turning GraphQL or gRPC off queues a task on the network executor right after
                // the flag is stored.
                if (!isGraphqlEnabled) {
                    P6.d_2.V()
                    val handler = l5.s_2(6)
                    P6.d_2.F("network_log_thread_executor").execute(com.instabug.apm.c_2(handler, 2))
                }

                val isGrpcEnabled = it.optBoolean("grpc_enabled", false)
                localStage.b?.putBoolean("NETWORK_GRPC_ENABLED", isGrpcEnabled)?.apply()
                if (!isGrpcEnabled) {
                    P6.d_2.V()
                    val handler = l5.s_2(6)
                    P6.d_2.F("network_log_thread_executor").execute(X6.a(handler, 2))
                }

                (callback as o7.a?)?.let { networkFiltersConfigs ->
                    val isSanitizationEnabled = it.optBoolean("sanitization_enabled", true)
                    // Sanitization defaults to on when the key is absent.
                    val filtersConfig = networkFiltersConfigs as o7.b_2
                    val properties = o7.b_2.c
                    filtersConfig.a.f(properties[0], isSanitizationEnabled)

                    val value = it.optJSONArray("sanitize_keys")
                    val keywordsDelegate = filtersConfig.b
                    // A missing key list, or one that fails to parse, falls back to o7.c_2.a.
                    // Keywords are applied only after the whole array is read, so a bad entry
                    // never stores a partial set.
                    if (value != null) {
                        try {
                            val keywords = HashSet<String>()
                            for (i in 0 until value.length()) {
                                keywords.add(value.getString(i))
                            }
                            (networkFiltersConfigs as o7.b_2).b.f(o7.b_2.c[1], keywords)
                        } catch (e: JSONException) {
                            keywordsDelegate.f(o7.b_2.c[1], o7.c_2.a)
                            Dc.p_2.c(0, "failed to parse sanitization keywords", e)
                        }
                    } else {
                        keywordsDelegate.f(properties[1], o7.c_2.a)
                    }
                }
            } else {
                // A disabled network config restores defaults, including the filter settings, and
                // schedules the network log task.
                resetNetworkConfig()
                scheduleNetworkLogTask()
            }
        } ?: run {
            c7.a.h("Can't parse network logs configurations, object is null.")
            resetNetworkConfig()
            scheduleNetworkLogTask()
        }

        // Network counts as enabled only when localStage.i() is true and the stored flag is true.
        val networkEnabled = if (localStage.i()) {
            localStage.a?.getBoolean("NETWORK_ENABLED", false) ?: false
        } else {
            false
        }
        if (networkEnabled) {
            val dataProvider = localStage.h as Mb.b_2
            val properties = Mb.b_2.d
            val limits = dataProvider.a.d(properties[0], dataProvider) as ac.a?
            if (limits != null && limits.b < limits.a) {
                val graphqlFlag = dataProvider.b.d(properties[1], dataProvider) as Boolean
                val grpcFlag = dataProvider.c.d(properties[2], dataProvider) as Boolean
                if (!graphqlFlag) {
                    P6.d_2.V()
                    val handler = l5.s_2(6)
                    P6.d_2.F("network_log_thread_executor").execute(X6.a(handler, 1))
                }
                if (!grpcFlag) {
                    P6.d_2.V()
                    val handler = l5.s_2(6)
                    P6.d_2.F("network_log_thread_executor").execute(X6.a(handler, 3))
                }
                return
            }
        }
        P6.d_2.V()
        val handler = l5.s_2(6)
        P6.d_2.F("network_log_thread_executor").execute(X6.a(handler, 4))
    }

    // kind 9 runs a query, every other kind runs an update
    override fun run_2(): Any? {
        // On any error, including OutOfMemoryError, the query path returns null and the update
        // path returns -1, after passing the message to the database's n or k.
        return when (kind) {
            9 -> {
                val database = state as na.a
                database.C()
                var cursor: ob.a? = null
                try {
                    // If o() is false the query is not attempted and null is returned.
                    if (database.o()) {
                        cursor = ob.a(
                            (database.d as SQLiteDatabase).query(
                                storage as String?, callback as Array<String>?, logger as String?,
                                ob.d_2.a(dependencies as List<*>?), null, null, null
                            )
                        )
                    } else {
                        database.n("DB query faile")
                    }
                } catch (e: Exception) {
                    database.n(
                        l.f_2.k(e, StringBuilder("DB query failed: "), e, 0, "DB query faile due to: ")
                            .append(e.message).append(Arrays.toString(e.stackTrace)).toString()
                    )
                } catch (e: OutOfMemoryError) {
                    database.n(
                        l.f_2.l(e, StringBuilder("DB query failed: "), e, 0, "DB query faile due to: ")
                            .append(e.message).append(Arrays.toString(e.stackTrace)).toString()
                    )
                }
                cursor
            }
            else -> {
                val database = state as ob.c_2
                database.l()
                val count: Int = try {
                    if (database.b()) {
                        database.b.update(
                            storage as String?, (callback as com.soldebex.pdf.e).g(), logger as String?,
                            ob.d_2.a(dependencies as List<*>?)
                        )
                    } else {
                        database.k("DB update failed")
                        -1
                    }
                } catch (e: Exception) {
                    database.k(
                        l.f_2.k(e, StringBuilder("DB update failed: "), e, 0, "DB update failed due to: ")
                            .append(e.message).append(Arrays.toString(e.stackTrace)).toString()
                    )
                    -1
                } catch (e: OutOfMemoryError) {
                    database.k(
                        l.f_2.l(e, StringBuilder("DB update failed: "), e, 0, "DB update failed due to: ")
                            .append(e.message).append(Arrays.toString(e.stackTrace)).toString()
                    )
                    -1
                }
                count
            }
        }
    }

    /**
     * These values match the defaults parseAppLaunchesConfig writes when keys are absent.
     */
    fun resetColdLaunchConfig() {
        (storage as O6.b_2).run {
            b?.putBoolean("LAUNCHES_ENABLED", false)?.apply()
            b?.putLong("COLD_LAUNCHES_PER_REQUEST_LIMIT", 200L)?.apply()
            b?.putLong("COLD_LAUNCHES_STORE_LIMIT", 1000L)?.apply()
        }
    }

    /**
     * Enabled screen loading keeps the thresholds and limits even when UI traces are off. A
     * missing object, or both features off, falls through to resetUiConfig.
     */
    fun parseUiConfig(appConfigs: JSONObject) {
        val configs = appConfigs.optJSONObject("ui")
        if (configs != null) {
            var isScreenLoadingEnabled = false
            val isUiTraceEnabled = configs.optBoolean("enabled", false)
            val uiScreenLoadingConfigs = configs.optJSONObject("screen_loading")
            val localStage = storage as O6.b_2
            if (uiScreenLoadingConfigs != null) {
                val screenLoadingEnabled = uiScreenLoadingConfigs.optBoolean("enabled", false)
                val endScreenLoadingEnabled = uiScreenLoadingConfigs.optBoolean("end_api_enabled", false)
                // e is set only when b is non-null, so the field and the stored flag change
                // together.
                localStage.b?.let {
                    localStage.e = screenLoadingEnabled
                    it.putBoolean("UI_LOADING_ENABLED", screenLoadingEnabled).apply()
                }
                localStage.b?.putBoolean("END_SCREEN_LOADING_ENABLED", endScreenLoadingEnabled)?.apply()
                isScreenLoadingEnabled = screenLoadingEnabled
            }

            localStage.b?.let {
                localStage.f = isUiTraceEnabled
                it.putBoolean("UI_TRACE_ENABLED", isUiTraceEnabled).apply()
            }

            if (isUiTraceEnabled || isScreenLoadingEnabled) {
                // Values are in microseconds: 16700 is 16.7 ms and 250000 is 250 ms. The defaults
                // match resetUiConfig.
                val smallDropDuration = configs.optDouble("small_drop_duration_mus", 16700.0).toFloat()
                localStage.b?.putFloat("UI_TRACE_SMALL_DROP_THRESHOLD", smallDropDuration)?.apply()

                val largeDropDuration = configs.optDouble("large_drop_duration_mus", 250000.0).toFloat()
                localStage.b?.putFloat("UI_TRACE_LARGE_DROP_THRESHOLD", largeDropDuration)?.apply()

                val requestLimit = configs.optLong("limit_per_request", 200L)
                localStage.b?.putLong("KEY_UI_TRACE_LIMIT_PER_REQUEST", requestLimit)?.apply()

                val storeLimit = configs.optLong("store_limit", 1000L)
                localStage.b?.putLong("KEY_UI_TRACE_STORE_LIMIT", storeLimit)?.apply()
                return
            }
        } else {
            c7.a.h("Can't parse ui traces configurations, object is null.")
        }

        resetUiConfig()
    }

    fun inflateMenu(menuRes: Int) {
        o.g_2(storage as Context).inflate(menuRes, callback as p.k)
    }

    fun resetTracesConfig() {
        (storage as O6.b_2).run {
            b?.putBoolean("TRACES_ENABLED", false)?.apply()
            b?.putLong("TRACES_PER_REQUEST_LIMIT", 200L)?.apply()
            b?.putLong("TRACES_STORE_LIMIT", 1000L)?.apply()
            b?.putInt("TRACES_ATTRIBUTES_COUNT", 5)?.apply()
        }
    }

    fun resetHotLaunchConfig() {
        (storage as O6.b_2).run {
            b?.putBoolean("HOT_LAUNCHES_ENABLED", false)?.apply()
            b?.putLong("HOT_LAUNCHES_PER_REQUEST_LIMIT", 200L)?.apply()
            b?.putLong("HOT_LAUNCHES_STORE_LIMIT", 1000L)?.apply()
        }
    }

    /**
     * Also returns the filters to sanitization on with the o7.c_2.a keyword set, the same fallback
     * parseNetworkConfig uses.
     */
    fun resetNetworkConfig() {
        (storage as O6.b_2).run {
            b?.putBoolean("NETWORK_ENABLED", false)?.apply()
            b?.putLong("NETWORK_LOGS_REQUEST_LIMIT", 200L)?.apply()
            b?.putLong("NETWORK_LOGS_CACHE_LIMIT", 1000L)?.apply()
            b?.putInt("NETWORK_LOGS_ATTRIBUTES_COUNT", 5)?.apply()
            b?.putBoolean("NETWORK_GRAPHQL_ENABLED", false)?.apply()
            b?.putBoolean("NETWORK_GRPC_ENABLED", false)?.apply()
        }
        (callback as o7.a?)?.let { networkFiltersConfigs ->
            val filtersConfig = networkFiltersConfigs as o7.b_2
            val properties = o7.b_2.c
            filtersConfig.a.f(properties[0], true)
            filtersConfig.b.f(properties[1], o7.c_2.a)
        }
    }

    fun resetUiConfig() {
        (storage as O6.b_2).run {
            b?.let {
                this.f = false
                it.putBoolean("UI_TRACE_ENABLED", false).apply()
            }
            b?.let {
                this.e = false
                it.putBoolean("UI_LOADING_ENABLED", false).apply()
            }
            b?.putBoolean("END_SCREEN_LOADING_ENABLED", false)?.apply()
            b?.putLong("KEY_UI_TRACE_LIMIT_PER_REQUEST", 200L)?.apply()
            b?.putLong("KEY_UI_TRACE_STORE_LIMIT", 1000L)?.apply()
            b?.putFloat("UI_TRACE_LARGE_DROP_THRESHOLD", 250000.0f)?.apply()
            b?.putFloat("UI_TRACE_SMALL_DROP_THRESHOLD", 16700.0f)?.apply()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(settings: O6.b_2, source: H6.a, repositoryHolder: B3.a, condition: K6.b_2, listenerConfig: L6.a) {
        // Kind 2 serves registerListenerIfNeeded. Here state starts null and later holds the
        // listener; settings is not stored.
        kind = 2
        storage = source
        callback = repositoryHolder
        logger = condition
        dependencies = listenerConfig
    }

    constructor(settings: O6.b_2, networkFilters: o7.a?, launchConfig: b1.l_2, configProvider: M4.e) {
        // Kind 3 serves the parse and reset methods. callback may be null, and those methods then
        // skip the filter settings.
        kind = 3
        logger = P6.d_2.W()
        storage = settings
        callback = networkFilters
        dependencies = launchConfig
        state = configProvider
    }

    constructor(experimentsStore: V4.e, sessionHandler: E6.e, settings: O6.b_2, logger: c7.a) {
        kind = 4
        storage = experimentsStore
        callback = sessionHandler
        this.logger = settings
        dependencies = logger
        state = Ic.c_2.f("ApmExperiments")
    }

    constructor(viewModelClass: Sf.d_2, storeProducer: Lf.a, factoryProducer: Lf.a, extrasProducer: Lf.a) {
        // Kind 5 serves getValue; state stays null until the first call.
        kind = 5
        storage = viewModelClass
        callback = storeProducer
        logger = factoryProducer
        dependencies = extrasProducer
    }

    /**
     * Sorts each declared dependency into one allowed set. Injection 0 is direct, injection 2 is
     * deferred whatever its type, and any other injection is a provider. Type 2 marks the set form
     * for direct and provider entries. The request methods reject any qualified type missing from
     * the matching set.
     */
    constructor(component: l4.b_2, container: l4.c_2) {
        kind = 8
        val directDependencies = HashSet<l4.r_2>()
        val providerDependencies = HashSet<l4.r_2>()
        val deferredDependencies = HashSet<l4.r_2>()
        val directSetDependencies = HashSet<l4.r_2>()
        val providerSetDependencies = HashSet<l4.r_2>()
        for (dependency in component.c as Set<l4.h_2>) {
            val injection = dependency.c
            val isDirect = injection == 0
            val type = dependency.b
            val qualified = dependency.a_3
            if (isDirect) {
                if (type == 2) {
                    directSetDependencies.add(qualified)
                    continue
                }
                directDependencies.add(qualified)
                continue
            }
            if (injection == 2) {
                deferredDependencies.add(qualified)
                continue
            }
            if (type == 2) {
                providerSetDependencies.add(qualified)
                continue
            }
            providerDependencies.add(qualified)
        }
        // A component with a non-empty g may request K4.b_2 directly, so that type is declared
        // even though no dependency lists it.
        if (!component.g.isEmpty()) {
            directDependencies.add(l4.r_2.a(K4.b_2::class.java))
        }
        // Field roles for this kind: storage holds direct, callback provider, logger deferred and
        // dependencies direct-set types, while state is the container that serves the requests.
        storage = Collections.unmodifiableSet(directDependencies)
        callback = Collections.unmodifiableSet(providerDependencies)
        logger = Collections.unmodifiableSet(deferredDependencies)
        dependencies = Collections.unmodifiableSet(directSetDependencies)
        Collections.unmodifiableSet(providerSetDependencies)
        state = container
    }

    constructor(context: Context, anchor: View) {
        // Kind 11 serves inflateMenu, which fills callback, the same object passed to p.t with the
        // anchor.
        kind = 11
        storage = context
        logger = anchor
        callback = p.k(context)
        (callback as p.k).f = B0_2(this)
        dependencies = p.t(2130969838, context, anchor, callback as p.k, false)
        (dependencies as p.t).f = 0
        (dependencies as p.t).j = p.s_2(this, 1)
    }

    // keeps only the entries whose keys are contained in the matching sets
    override fun run() {
        // A null result from d() leaves everything unchanged.
        val selection = (state as com.soldebex.pdf.controls.K_2).x.d.d() as Dd.g_2?
        if (selection != null) {
            // Removal goes through each iterator so the loop can keep walking the same collection.
            val firstIterator = selection.c.iterator()
            while (firstIterator.hasNext()) {
                val id = (firstIterator.next() as Dd.o_2).b
                if (!(storage as HashSet<*>).contains(id)) {
                    firstIterator.remove()
                }
            }
            val secondIterator = selection.d.iterator()
            while (secondIterator.hasNext()) {
                val name = (secondIterator.next() as Dd.k).b
                if (!(callback as HashSet<*>).contains(name)) {
                    secondIterator.remove()
                }
            }
            val thirdIterator = selection.e.iterator()
            while (thirdIterator.hasNext()) {
                val name = (thirdIterator.next() as Dd.n_2).b
                if (!(logger as HashSet<*>).contains(name)) {
                    thirdIterator.remove()
                }
            }
            val fourthIterator = selection.f.iterator()
            while (fourthIterator.hasNext()) {
                val name = (fourthIterator.next() as Dd.m_2).b
                if (!(dependencies as HashSet<*>).contains(name)) {
                    fourthIterator.remove()
                }
            }
        }
    }

    override fun isInitialized(): Boolean {
        throw NullPointerException()
    }
