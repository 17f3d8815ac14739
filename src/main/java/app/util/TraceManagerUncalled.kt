// Roles of the merged class TraceManager (see TraceManager.kt) that nothing in this program can reach:
// the feedback kit's UI-trace store (start, end, update and finish of UI traces, dangling-trace
// moves, execution traces, session ids), kotlin-reflect's class-data finder and annotation visitor,
// the coroutine select clause, WorkManager's system-id table, and the event logger. Nothing constructs
// TraceManager with the constructors below; the only outside calls (createTraceWrapper and
// getUiTracesMap from app/trace/ui/UiTraceTask.kt, on the store TraceServiceLocator builds) come from
// feedback-kit files that name classes that exist nowhere (DownloadListener, UiTraceManager's
// dependencies, ...). The types these members use (and the supertypes
// SubscribeAction, ReturnableTask, EventLogger, ClassDataFinder, EventReceiver, selects.d_2) exist
// nowhere here. These lines are kept as they were; the build never compiles this file (the pom
// excludes *Uncalled.*).
package app.util
import android.content.ContentResolver
import android.content.ContentValues
import android.content.IntentFilter
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.room.RoomDatabase
import androidx.work.impl.WorkDatabase_Impl
import com.soldebex.pdf.utils.u0_2
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Arrays
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import analytics.EventLogger
import analytics.EventReceiver
import annotations.AnnotationCollector
import binaryannotations.AnnotationLoader
import binaryannotations.MemberSignature
import callbacks.TaskRunnable
import com.selritec.ui.fragments.AnalyticsEventForwarder
import common.SharedComponents
import config.ApmConfig
import crashlog.CrashLogger
import database.DatabaseManager
import descriptors.Descriptor
import descriptors.SourceElement
import descriptors.SourceElements
import deserialization.ClassData
import deserialization.ClassDataFinder
import events.UiTraceEndEvent
import events.UiTraceStartEvent
import factories.UiTraceWrapperFactory
import fileutil.FileHelper
import fileutil.FilenameHelper
import fileutil.StreamHelper
import framedrops.FrameDropTracker
import functions.ClauseFunction
import handlers.UiTraceHandler
import jobs.JobRunnable
import locales.LocaleHelper
import locator.UiTraceLocator
import logging.ApmLogger
import lookup.ClassLookup
import maps.TraceMap
import metadata.NameResolver
import model.ExecutionTrace
import model.FrameDrops
import model.UiTraceModel
import names.ClassId
import pool.QueryPool
import queries.DbQueries
import reporting.NonFatalReporter
import rx.SubscribeAction
import selection.SelectionArgs
import session.SessionInfo
import sessionmeta.SessionMetaDataStore
import sessions.SessionHandlerImpl
import sources.BinarySource
import sqlite.DatabaseWrapper
import tasks.ReturnableTask
import text.FailureMessages
import tracking.TraceState
import traces.UiTraceWrapper
import versions.BinaryVersion
import visitors.AnnotationArgumentVisitor
    kotlinx.coroutines.selects.d_2 {

    constructor(collector: AnnotationCollector, key: MemberSignature) {
        this.state = collector
        this.config = collector
        this.context = key
        this.dependency = ArrayList<Any?>()
    }

    constructor(
        clauseObject: Any?,
        regFunc: ClauseFunction?,
        processResFunc: ClauseFunction?,
        pd: kotlinx.coroutines.channels.d_2?
    ) {
        this.context = clauseObject
        this.dependency = regFunc
        this.config = processResFunc
        this.state = pd
    }

    @Throws(IOException::class)
    override fun subscribe(emitter: io.reactivex.internal.operators.single.c_2) {

        val localDirPath = state as File?
        val directorySafeContentResolverSwitch = context as ContentResolver?
        if (directorySafeContentResolverSwitch != null) {
            val fileUri = dependency as Uri?
            if (fileUri != null) {
                val fileTitle = config as String?
                if (!u0_2.x0(fileTitle)) {
                    var `is`: InputStream? = null
                    var fos: FileOutputStream?
                    var localFile: File?
                    try {
                        if (u0_2.Y(directorySafeContentResolverSwitch, fileUri) == null) {
                            // file extension could not be determined immediately, as a
                            // workaround wait 1s
                            try {
                                Thread.sleep(1000)
                            } catch (e: InterruptedException) {
                            }
                        }

                        // try to append extension name if missing
                        val appendedFileTitle: String = u0_2.a0(
                            if (u0_2.x0(FilenameHelper.getExtension(fileTitle)))
                                fileTitle + "." + u0_2.Y(directorySafeContentResolverSwitch, fileUri)
                            else fileTitle
                        )

                        // make sure the target folder exists
                        if (!localDirPath!!.isDirectory) {
                            FileHelper.forceMkdir(localDirPath)
                        }

                        localFile = File(localDirPath, appendedFileTitle)
                        // The title comes from outside and may hold path segments such as "../".
                        // The joined file must stay under the target folder before anything is
                        // read or written.
                        if (!isInsideDirectory(localDirPath, localFile)) {
                            emitter.tryOnError(RuntimeException("Invalid temp download path"))
                            return
                        }

                        val filePath = u0_2.M(localFile.absolutePath)
                        if (u0_2.x0(filePath)) {
                            emitter.tryOnError(RuntimeException("Invalid temp download path"))
                            return
                        }

                        val fullFile = File(filePath)
                        // The path returned by u0_2.M is checked again under the same rule,
                        // because the file that is actually written is built from it.
                        if (!isInsideDirectory(localDirPath, fullFile)) {
                            emitter.tryOnError(RuntimeException("Invalid temp download path"))
                            return
                        }

                        `is` = directorySafeContentResolverSwitch.openInputStream(fileUri)
                        if (`is` != null) {

                            // The cached copy is reused only when its length equals this count of
                            // bytes from the stream.
                            val fileSize = `is`.available()

                            // Reuse the cached file if it already exists and is complete
                            if (localFile.exists() &&
                                u0_2.v0(localFile.absolutePath) &&
                                localFile.absolutePath != fullFile.absolutePath &&
                                fileSize.toLong() == localFile.length()
                            ) {

                                Log.d("com.soldebex.pdf.utils.u0", "Found office URI cache, skip download.")
                            } else {
                                try {
                                    fos = FileHelper.openOutputStream(fullFile)

                                    try {
                                        StreamHelper.copy(`is`, fos)
                                        fos.close()
                                    } finally {
                                        StreamHelper.closeQuietly(fos)
                                    }
                                } finally {
                                    StreamHelper.closeQuietly(`is`)
                                }

                                // After a copy, the result always points at the newly written
                                // path, not at the original joined path.
                                localFile = fullFile
                            }
                        } else {
                            // With no stream, the result is still the target path, even though
                            // nothing was written to it.
                            localFile = fullFile
                        }
                        emitter.onSuccess(localFile)
                    } finally {
                        // Runs on every exit from the try, including the early returns after a
                        // path check fails.
                        u0_2.m(`is`)
                    }
                    return
                }
            }
        }
        // Reached when the resolver or the Uri is null, or when the title fails the u0_2.x0 check.
        emitter.tryOnError(IllegalStateException("Missing content resolver, Uri, or file title"))
    }

    /**
     * Returns null for ids not in the map. The lookup is invoked only for ids that are found, and
     * the source is always NO_SOURCE.
     */
    override fun findClassData(classId: ClassId): ClassData? {

        val classData: ProtoBuf.Class? = (state as LinkedHashMap<*, *>)[classId] as ProtoBuf.Class?
        if (classData == null) return null

        (config as ClassLookup).invoke(classId)
        val source: SourceElement = SourceElements.NO_SOURCE
        return ClassData(
            context as NameResolver,
            classData,
            dependency as BinaryVersion,
            source
        )
    }

    fun endTrace(runtimeTraceId: String, a1: UiTraceEndEvent): UiTraceModel? {

        val wrapper = getUiTracesMap()[runtimeTraceId] as UiTraceWrapper?
        if (wrapper == null) {
            ApmLogger.debug("uiTraceModel is null, can't update")
        }
        return wrapper?.let {
            kotlin.runCatching {
                finishTrace(it, a1)
                // The entry is removed only after finishTrace succeeds. On failure it stays in the
                // map, the error is reported and null is returned.
                getUiTracesMap().remove(runtimeTraceId)
                it.model
            }.getOrElse { reportError(it); null }
        }
    }

    override fun onEvent(bundle: Bundle?, s: String?) {
        // With no pending latch the event is ignored. Only the "_ae" name releases the waiter.
        val latch: CountDownLatch = state as CountDownLatch? ?: return
        if ("_ae" == s) {
            latch.countDown()
        }
    }

    fun createTraceWrapper(start: Long, runtimeTraceId: String): UiTraceWrapper? {

        // A blank id never gets a wrapper, so nothing is stored under it and the method returns
        // null.
        val traceState = if (runtimeTraceId.isBlank()) null else context as TraceState?
        var wrapper2: UiTraceWrapper? = null
        if (traceState != null) {
            // This is double-checked creation under the SharedComponents class lock. The factory
            // is held weakly, so it may be collected and built again on a later call.
            var factory: Any? = UiTraceLocator.wrapperFactoryRef?.get()
            if (factory == null) {
                synchronized(SharedComponents::class.java) {
                    factory = UiTraceLocator.wrapperFactoryRef?.get()
                    if (factory == null) {
                        factory = UiTraceLocator.createWrapperFactory()
                        UiTraceLocator.wrapperFactoryRef = WeakReference(factory)
                    }
                }
            }
            val created = (factory as UiTraceWrapperFactory).create(start) as UiTraceWrapper?
            if (created != null) {
                getUiTracesMap()[runtimeTraceId] = created
                wrapper2 = created
            }
        }
        return wrapper2
    }

    fun endAllTraces(a1: UiTraceEndEvent) {
        val tracesMap = getUiTracesMap()
        kotlin.runCatching {
            // The first failure stops the loop and skips clear(), so every trace stays in the map,
            // including ones already finished.
            for (entry in tracesMap.entries) {
                finishTrace(entry.value as UiTraceWrapper, a1)
            }
            tracesMap.clear()
        }.exceptionOrNull()?.let { reportError(it) }
    }

    /**
     * Stores finished dangling execution traces in batches, using the first session for traces
     * started in the background and the second one for the others.
     */
    fun moveDanglingTraces(backgroundSession: SessionInfo, foregroundSession: SessionInfo) {
        val apmConfig = config as ApmConfig
        val preferences = apmConfig.preferences
        // The default of 200 applies both when the key is missing and when preferences is null.
        val limit: Long = preferences?.getLong("TRACES_PER_REQUEST_LIMIT", 200L) ?: 200L
        val requestLimit = apmConfig.limits.applyLimit(limit)
        var list: ArrayList<*>?
        do {
            val settings = dependency as com.instabug.library.settings.b_2
            list = settings.g("Select * from dangling_execution_traces where duration != -1 limit " + requestLimit)
            if (list != null) {
                for (trace in list as ArrayList<ExecutionTrace>) {
                    val startedOnBackground = trace.startedOnBackground
                    // This reduces to !startedOnBackground. Traces started in the foreground go to
                    // the foreground session whatever state they ended in, and the others go to
                    // the background session.
                    if (!startedOnBackground && trace.endedOnBackground || !startedOnBackground && !trace.endedOnBackground) {
                        saveExecutionTrace(trace, foregroundSession)
                        continue
                    }
                    saveExecutionTrace(trace, backgroundSession)
                }
                val settings2 = dependency as com.instabug.library.settings.b_2
                // Deletes as many finished rows as were just read, so the next round of the loop
                // selects the rows that remain. The loop ends on a null or empty result.
                val count = list.size.toLong()
                if ((settings2.c as DatabaseManager?) != null) {
                    val sql =
                        "delete from dangling_execution_traces where trace_id in (select trace_id from dangling_execution_traces where duration != -1 limit " +
                            count + ")"
                    val database = (settings2.c as DatabaseManager).openDatabase()
                    database.execSQL(sql)
                    synchronized(database) {}
                }
            }
        } while (list != null && list.size > 0)
    }

    fun saveExecutionTrace(trace: ExecutionTrace, session: SessionInfo) {
        // The stored callback runs whenever the metadata store is set, including when no database
        // manager was available to write the row.
        if ((state as SessionMetaDataStore?) != null) {
            val holder = context as TraceDatabaseHolder
            val id = session.id
            val databaseManager = holder.databaseManager as DatabaseManager?
            if (databaseManager != null) {
                val database = databaseManager.openDatabase()
                val values = ContentValues()
                values.put("trace_id", trace.id)
                values.put("session_id", id)
                val name = trace.name
                if (name != null) {
                    values.put("name", name)
                }
                values.put("start_time", trace.startTime)
                values.put("duration", trace.duration)
                values.put("started_on_background", if (trace.startedOnBackground) 1 else 0)
                values.put("ended_on_background", if (trace.endedOnBackground) 1 else 0)
                // Attribute rows are written only when the trace row was inserted (-1 is the
                // insert failure result) and the trace has a name.
                if (database.insert("execution_traces", values) != -1L && trace.name != null) {
                    val attributes = trace.attributes
                    if (attributes != null) {
                        val traceId = trace.id
                        for (entry in attributes.entries) {
                            val key = entry.key as String
                            val value = entry.value as String?
                            if ((holder.databaseManager as DatabaseManager?) != null) {
                                val attributeValues = ContentValues()
                                attributeValues.put("trace_id", traceId)
                                attributeValues.put("attribute_key", key)
                                // A null attribute value leaves the column unset instead of
                                // storing a string.
                                if (value != null) {
                                    attributeValues.put("attribute_value", value)
                                }
                                val attributesDatabase = (holder.databaseManager as DatabaseManager).openDatabase()
                                attributesDatabase.insert("execution_traces_attributes", attributeValues)
                                synchronized(attributesDatabase) {}
                            }
                        }
                    }
                }
                database.close()
            }
            (state as SessionMetaDataStore).onExecutionTraceStored(session.id)
        }
    }

    fun updateSessionId(sessionId: String?) {
        kotlin.runCatching {
            val traces = getUiTracesMap().values
            traces.asSequence()
                .map { (it as UiTraceWrapper).model }
                .filter { it.sessionId == null }
                .forEach { model ->
                    model.sessionId = sessionId
                    UiTraceLocator.handler?.insert(model)
                }
        }.exceptionOrNull()?.let { reportError(it) }
    }

    fun startUiTrace(runtimeTraceId: String, event: UiTraceStartEvent) {
        val timestamp = event.timestamp
        var wrapper = getUiTracesMap()[runtimeTraceId] as UiTraceWrapper?
        if (wrapper == null) {
            wrapper = createTraceWrapper(timestamp, runtimeTraceId)
        }
        if (wrapper != null) {
            val dialog = config as com.soldebex.pdf.dialog.a
            val batteryReceiver = SharedComponents.getBatteryLevelReceiver()
            val listener = wrapper.stateListener
            if (batteryReceiver != null) {
                synchronized(batteryReceiver) {
                    if (listener != null) {
                        try {
                            val message: String
                            // The broadcast receiver is registered only for its first listener.
                            // Later listeners are only added to the list.
                            if (batteryReceiver.listeners.size > 0) {
                                message = "BatteryLevelChangeBroadcast is already registered. Skipping re-registering"
                            } else {
                                batteryReceiver.context.registerReceiver(
                                    batteryReceiver,
                                    IntentFilter("android.intent.action.BATTERY_CHANGED")
                                )
                                message = "batteryLevelReceiver registered on " + listener.javaClass.simpleName
                            }
                            ApmLogger.debug(message)
                            batteryReceiver.listeners.add(listener)
                        } catch (e1: Exception) {
                            ApmLogger.debug("Error: " + e1.message + "While registering battery level receiver")
                        }
                    }
                }
            }
            val powerStateReceiver = SharedComponents.getPowerStateReceiver()
            powerStateReceiver?.addListener(listener)
            val tracker = wrapper.frameTracker as FrameDropTracker
            // Frame tracking starts once per tracker. A repeated start on the same wrapper keeps
            // the existing drop totals.
            if (!tracker.started) {
                val provider = tracker.configProvider
                val enabled: Boolean = if (provider.isEnabled()) {
                    val featureFlags = provider.featureFlags
                    // Missing feature flags count as enabled. A disabled provider always turns
                    // tracking off.
                    if (featureFlags != null) featureFlags.get("UI_HANG_SDK_ENABLED") as Boolean else true
                } else {
                    false
                }
                if (enabled) {
                    val preferences = provider.preferences
                    tracker.largeDropThreshold =
                        preferences?.getFloat("UI_TRACE_LARGE_DROP_THRESHOLD", 250000.0f) ?: 250000.0f
                    tracker.smallDropThreshold =
                        preferences?.getFloat("UI_TRACE_SMALL_DROP_THRESHOLD", 16700.0f) ?: 16700.0f
                    tracker.started = true
                    // -1 marks that no frame has been seen yet, so the first frame is not measured
                    // against a stale time.
                    tracker.frameState.lastFrameTime = -1L
                    val drops = FrameDrops(0)
                    drops.largeDropsDuration = 0L
                    drops.smallDropsDuration = 0L
                    tracker.drops = drops
                    val callbackHost = tracker.callbackHost
                    val runnable = TaskRunnable(2, callbackHost, tracker)
                    callbackHost.handler.post(runnable)
                }
            }
            val name = event.name
            val model = wrapper.model
            model.name = name
            model.moduleName = event.moduleName
            // The session may be absent, leaving sessionId null. updateSessionId fills it in
            // later.
            val session = (dialog.c as SessionHandlerImpl).getCurrentSession()
            model.sessionId = session?.id
            model.orientation = event.orientation
            model.refreshRate = event.refreshRate
            model.userDefined = event.userDefined
            model.containerName = event.containerName
            model.startTime = event.startTime
            model.finished = false
            val handler = UiTraceLocator.handler
            handler?.insert(model)
        }
    }

    fun reportError(t: Throwable) {
        // A null message is logged as "", while the reporter receives the original value.
        val message: String = t.message ?: ""
        (dependency as ApmLogger).logError(message, t)
        NonFatalReporter.report(0, t.message, t)
    }

    override fun logEvent(logBundle: Bundle?) {

        // Holding the lock on config lets only one latch exist at a time, so concurrent calls
        // cannot overwrite each other's latch in state.
        synchronized(config!!) {
            val logger = CrashLogger.DEFAULT
            logger.debug("Logging event _ae to Firebase Analytics with params $logBundle")

            // listen for the _ae event coming back from Analytics
            state = CountDownLatch(1)
            (context as AnalyticsEventForwarder).logEvent(logBundle)

            // wait for it and log findings
            logger.debug("Awaiting app exception callback from Analytics...")
            try {
                // Waits at most 500 units of the TimeUnit held in dependency. A timeout is only
                // logged and does not stop the call.
                val awaitSuccess: Boolean = (state as CountDownLatch)
                    .await(500, dependency as TimeUnit)

                if (awaitSuccess) {
                    logger.debug("App exception callback received from Analytics listener.")
                } else {
                    logger.warn("Timeout exceeded while awaiting app exception callback from Analytics listener.", null)
                }
            } catch (e1: InterruptedException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Interrupted while awaiting app exception callback from Analytics listener.",
                    null
                )
            }
            // Clearing the latch makes onEvent ignore any "_ae" callback that arrives late.
            state = null
        }
    }

    fun finishTrace(wrapper: UiTraceWrapper, event: UiTraceEndEvent) {

        val dialog = config as com.soldebex.pdf.dialog.a

        val batteryLevel = event.batteryLevel
        val model = wrapper.model
        model.batteryLevel = batteryLevel
        val startTime: Long = model.startTime
        // The duration is end minus start: start 1000 and end 1450 give 450.
        model.duration = event.endTime - startTime
        // A null name compares as "", so any non-empty end screen name is recorded.
        val name = model.name ?: ""
        val screenName = event.screenName
        if (name != screenName) {
            model.endScreenName = screenName
        }
        model.powerSaveModeEnabled = event.powerSaveModeEnabled
        val drops = (wrapper.frameTracker as FrameDropTracker).drops

        // set frame drop data
        if (drops != null) {
            model.largeDropsDuration = drops.largeDropsDuration
            model.smallDropsDuration = drops.smallDropsDuration
        } else {
            // -1 marks that no frame data exists, which is distinct from 0, meaning no drops were
            // measured.
            model.largeDropsDuration = -1L
            model.smallDropsDuration = -1L
        }

        val captureTask = wrapper.captureTask
        if (captureTask != null) {
            val runnable = JobRunnable(captureTask, 16)
            captureTask.executor.execute(runnable)
        }

        dialog.e(wrapper)
        val handler = UiTraceLocator.handler
        if (handler != null) {

            val alreadyStored = model.hasFlag(1)
            val cache = handler.cache
            val store: Boolean
            // Flag 1 is read again after the insert to find out whether the row was stored. An
            // update counts as stored only if at least one row changed.
            if (!alreadyStored) {
                handler.insert(model)
                store = model.hasFlag(1)
            } else if (model.sessionId != null) {
                val databaseManager = cache.getDatabaseManager()
                store = (if (databaseManager == null) 0 else databaseManager.openDatabase().update(
                    "apm_ui_traces",
                    DatabaseWrapper.toContentValues(model), "id = ?", arrayOf("" + model.id)
                )) > 0
            } else {
                ApmLogger.debug("UITrace was not updated. APM session is null")
                store = false
            }

            if (store) {
                val storedUiTrace: UiTraceModel? = if (model.hasFlag(1)) model else null
                if (storedUiTrace != null) {
                    // Flag 4 is set once the trace has been counted, so a trace adds to the
                    // session's ui_traces_total_count only once.
                    val optimizedUiTrace: UiTraceModel? = if (!storedUiTrace.hasFlag(4)) storedUiTrace else null
                    if (optimizedUiTrace != null) {
                        val currentSession = optimizedUiTrace.sessionId
                        if (currentSession != null) {
                            val sessionMetaDataAggregator = handler.metaDataStore
                            var allowTrackingTrace = false
                            val databaseManager = SharedComponents.getDatabaseManager()
                            if (databaseManager != null) {
                                synchronized(sessionMetaDataAggregator.lock) {
                                    val storedSessionMetaData = databaseManager.openDatabase()
                                    SessionMetaDataStore.ensureSession(currentSession, storedSessionMetaData)
                                    allowTrackingTrace = sessionMetaDataAggregator.incrementCount(
                                        storedSessionMetaData,
                                        currentSession,
                                        "ui_traces_total_count",
                                        1
                                    ) > 0
                                }
                            }
                            if (allowTrackingTrace) {
                                optimizedUiTrace.flags = optimizedUiTrace.flags or 4
                            }

                            val remoteConfigurationProvider = handler.configProvider
                            val storeLimit: Long =
                                remoteConfigurationProvider.preferences?.getLong("KEY_UI_TRACE_LIMIT_PER_REQUEST", 200L) ?: 200L
                            val removalCandidateModels = cache.trimSessionTraces(
                                remoteConfigurationProvider.limits.applyLimit(storeLimit),
                                currentSession
                            )
                            // Traces removed to keep the per-session limit are recorded as dropped
                            // for that session.
                            if (removalCandidateModels > 0) {
                                sessionMetaDataAggregator.markDropped(
                                    removalCandidateModels,
                                    currentSession
                                )
                            }

                            // Remove unfinished UI traces of other sessions
                            val temporaryDb = cache.getDatabaseManager()
                            if (temporaryDb != null) {
                                val args: Array<String?> = arrayOf(currentSession)
                                // Unfinished traces, those with duration 0, are deleted only for
                                // sessions other than the current one.
                                temporaryDb.openDatabase().delete("apm_ui_traces", args, "session_id != ? AND duration = 0 ")
                            }
                            val maxStoreLimit: Long =
                                remoteConfigurationProvider.preferences?.getLong("KEY_UI_TRACE_STORE_LIMIT", 1000L) ?: 1000L

                            // Keep only the maximum number of stored traces
                            cache.trimTraces(remoteConfigurationProvider.limits.applyLimit(maxStoreLimit))
                        }
                    }
                }
            } else {
                ApmLogger.debug("Session meta data was not updated. Failed to update UITrace")
            }
        }
    }

    /**
     * @return the map of [UiTraceWrapper]s by their runtime trace id
     */
    fun getUiTracesMap(): TraceMap {
        // The map is built on first access through the Lazy held in state.
        return (state as Lazy<*>).value as TraceMap
    }

    fun getSystemIdInfo(id: WorkGenerationalId): SystemIdInfo? {
        val _statement = QueryPool.acquire(2, "SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?")
        val _tmpWorkSpecId = id.workSpecId

        // Binding indices are 1-based. A null id is bound as SQL NULL.
        if (_tmpWorkSpecId == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, _tmpWorkSpecId)
        }
        _statement.bindLong(2, id.generation.toLong())

        val _db: RoomDatabase = context as WorkDatabase_Impl
        _db.assertNotSuspendingTransaction()
        val _cursor = DbQueries.query(_db, _statement)
        try {
            val _cursorIndexOfWorkSpecId = SharedComponents.getColumnIndexOrThrow(_cursor, "work_spec_id")
            val _cursorIndexOfGeneration = SharedComponents.getColumnIndexOrThrow(_cursor, "generation")
            val _cursorIndexOfSystemId = SharedComponents.getColumnIndexOrThrow(_cursor, "system_id")
            // Only the first row is read. No match returns null.
            return if (_cursor.moveToFirst()) {
                val _result = SystemIdInfo(
                    if (_cursor.isNull(_cursorIndexOfWorkSpecId)) null
                    else _cursor.getString(_cursorIndexOfWorkSpecId),
                    _cursor.getInt(_cursorIndexOfGeneration),
                    _cursor.getInt(_cursorIndexOfSystemId)
                )
                _result
            } else {
                null
            }
        } finally {
            // The cursor is closed and the statement returned to the pool on every path, including
            // exceptions.
            _cursor.close()
            _statement.release()
        }
    }

    fun insertSystemIdInfo(id: SystemIdInfo) {
        val _db: RoomDatabase = context as WorkDatabase_Impl
        _db.assertNotSuspendingTransaction()
        // endTransaction rolls back unless setTransactionSuccessful was reached, so a failed
        // insert leaves no partial write.
        _db.beginTransaction()
        try {
            (dependency as SystemIdInfoInsertAdapter).insert(id)
            _db.setTransactionSuccessful()
        } finally {
            _db.endTransaction()
        }
    }

    override fun run(): Any? {
        val database = state as DatabaseWrapper
        database.open()
        try {
            if (database.isOpen()) {
                // Returns the number of deleted rows. A closed database or any failure logs a
                // message and returns 0.
                return (database.database as SQLiteDatabase).delete(
                    context as String?,
                    dependency as String?,
                    SelectionArgs.toArray(config as List<*>?)
                )
            }
            database.logFailure("DB deletion failed")
        } catch (e: Exception) {
            database.logFailure(
                FailureMessages.appendException(e, StringBuilder("DB deletion failed: "), e, 0, "DB deletion failed due to: ")
                    .append(e.message).append(Arrays.toString(e.stackTrace)).toString()
            )
        } catch (e: OutOfMemoryError) {
            database.logFailure(
                FailureMessages.appendError(e, StringBuilder("DB deletion failed: "), e, 0, "DB deletion failed due to: ")
                    .append(e.message).append(Arrays.toString(e.stackTrace)).toString()
            )
        }
        return 0
    }

    // Checks this scope and then its parents for the descriptor
    fun containsDescriptor(descriptor: Descriptor): Boolean {
        // Walks up the parent chain held in context. The root, whose context is null, ends the
        // search with false.
        if ((dependency as Descriptor?) != descriptor) {
            val parent = context as TraceManager?
            if (parent == null || !parent.containsDescriptor(descriptor)) return false
        }
        return true
    }

    fun flush() {
        val value = dependency as ArrayList<*>
        // An empty list is not stored, so any earlier entry for this signature is left unchanged.
        if (value.isNotEmpty()) {
            ((config as AnnotationCollector).memberAnnotations as HashMap<Any?, Any?>)[context as MemberSignature] = value
        }
    }

    fun visitParameterAnnotation(index: Int, classId: ClassId, source: BinarySource): AnnotationArgumentVisitor? {
        val signature = context as MemberSignature
        // Each parameter gets its own key, such as "sig@0" for the first parameter of signature
        // "sig".
        val key = MemberSignature(signature.signature + "@" + index)
        val collector = state as AnnotationCollector

        // The list is created on first use, so several annotations on the same parameter go into
        // one list.
        var list = (collector.memberAnnotations as HashMap<Any?, Any?>)[key] as MutableList<Any?>?
        if (list == null) {
            list = ArrayList()
            (collector.memberAnnotations as HashMap<Any?, Any?>)[key] = list
        }

        return (collector.loader as AnnotationLoader).loadAnnotation(classId, source, list)
    }
}
