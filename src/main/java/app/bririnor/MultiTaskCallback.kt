/*
 * Runs many small callbacks through one class: the constructor captures three values, and [kind]
 * chooses which branch of the implemented interface method reads them and how. The branches cover
 * several areas: a screenshot pipeline, reading and writing transport events and drop metrics in a
 * SQLite event store, Remote Config and Messaging task continuations, in-app message event
 * sending, and encrypted shared-preference reads and writes. Some branches create further
 * instances of this class, so the cast order of first, second and third must match what the
 * receiving branch reads. For example, execute builds a kind 15 instance for apply, and kind 4
 * builds a kind 5 instance for subscribe and a kind 6 instance for apply. The same class also
 * wraps other tasks and mirrors task outcomes into a TaskCompletionSource.
 */
package app.bririnor

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.util.Base64
import android.util.Log
import android.util.Pair
import android.view.View
import attachments.AttachmentPaths
import callbacks.CompositeCallback
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.inappmessaging.DismissType
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.RenderErrorReason
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.instabug.bug.BugReporting
import com.instabug.bug.o_2
import com.instabug.library.Feature
import com.instabug.library.model.Attachment
import com.soldebex.pdf.controls.p2_2
import com.soldebex.pdf.controls.x2_2
import configfetch.CacheUpdateContinuation
import configfetch.CacheWriteCallable
import app.dispatch2.ConfigFetchResult
import configfetch.RealtimeHttpClient
import connector.ConnectorListener
import connector.EventConnector
import converters.RolloutsStateFactory
import crypto.PrefsCipher
import deferred.ComponentProvider
import deferred.DeferredHandler
import diagnostics.ExecutionTracker
import encoding.PayloadEncoding
import eventstore.DatabaseFunction
import eventstore.EventDatabase
import eventstore.StoreConfig
import eventstore.StoredEvent
import featureflags.FeatureStates
import fileutils.AttachmentFileUtils
import app.ui.listeners.InAppMessageEventSender
import app.ui.listeners.InAppMessageState
import inappmodel.InAppMessage
import inappproto.CampaignEvent
import installations.InstallationToken
import io.reactivexport.internal.operators.observable.c_2
import io.reactivexport.internal.operators.observable.u_2
import java.io.IOException
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.ceil
import mainthread.MainThreadSchedulers
import metrics.ClientMetricsReport
import metrics.DroppedEventEntry
import metrics.MetricsTimeWindow
import metrics.SourceDropMetrics
import metrics.StorageSummary
import metrics.StorageUsage
import prefs.PreferencesWrapper
import app.instabug.SharedPrefsEditorHolder
import priorities.PriorityMapping
import reports.ClientMetricsBuilder
import rolloutsdispatch.SubscriberNotifier
import rxcore.EmitterSource
import rxfunctions.ItemConsumer
import rxfunctions.ItemMapper
import schedulers.SchedulerPool
import scheduling.EventScheduler
import screenshot.RootViewInfo
import screenshot.ViewDrawer
import services.IntentDispatcher
import services.RolloutsSubscription
import app.sync.TokenUpdateInfo
import subscribers.RolloutsSubscriber
import sync.CriticalSection
import threading.GuardException
import threading.ResultTask
import threading.StateException
import threading.VoidTask
import tokenstore.TokenStore
import transforms.CompositeTransform
import transport.EventPayload
import transport.EventPayloadBuilder
import transport.TransportContext
import transport.TransportEvent
import ixredex.StepCapture

/**
 * Shared callback implementation; [kind] selects what each interface method does
 * with the three captured values.
 */
class MultiTaskCallback(
    val first: Any?,
    val kind: Int,
    val second: Any?,
    val third: Any?
) : Continuation<Any?, Any?>, OnSuccessListener<Any?>, ItemConsumer<Any?>, EmitterSource<Any?>, ResultTask<Any?>,
    DeferredHandler<Any?>, CriticalSection<Any?>, VoidTask, ItemMapper<Any?, Any?>, DatabaseFunction<Any?, Any?>,
    SuccessContinuation<Any?, Any?> {

    /**
     * Does not check kind, so the captured values must be an o_2, a com.instabug.bug.model.a
     * attachment holder and a Context. The captured step file is copied into the directory for the
     * attachment's id, and the copied file's Uri is passed on with type VISUAL_USER_STEPS and the
     * capture's encrypted flag.
     */
    override fun accept(value: Any?) {
        val callback = first as o_2
        val attachment = second as com.instabug.bug.model.a
        val context = third as Context
        value as StepCapture
        // A capture without a uri ends the call here, so neither the attachment nor callback.a_3
        // is changed.
        val attachmentSource = value.uri ?: return
        attachment.a(
            Uri.parse(
                AttachmentFileUtils.copyFile(
                    context,
                    attachmentSource.path,
                    AttachmentPaths.getAttachmentDirectory(context, attachment.id)
                )
            ),
            Attachment.Type.VISUAL_USER_STEPS,
            value.encrypted
        )
        // Set only after the copy and the call on the attachment have finished, so an exception
        // during the copy leaves a_3 unchanged.
        callback.a_3 = attachment
    }

    /**
     * Handles kinds 4, 6, 16 and 15 explicitly, and any other kind falls into the dropped-event
     * metrics branch at the end, so an unexpected kind is not rejected but runs that branch
     * against its captured values.
     */
    override fun apply(value: Any?): Any? {
        return when (kind) {
            // Builds the screenshot chain for one window. A kind 5 instance emits the canvas and
            // visibility map on the main thread, a CompositeCallback step runs on the computation
            // pool, a kind 6 instance draws the view hierarchy on the main thread, and a
            // CompositeTransform step's results are observed on the computation pool. The value
            // returned is that last chain.
            4 -> {
                val snapshot = value as RootViewInfo
                val viewIds = second as IntArray?
                val root = first as Bitmap
                // Argument order matters: subscribe reads first as RootViewInfo, second as the
                // Bitmap to draw on and third as the optional array of view ids.
                val emitterSource = MultiTaskCallback(snapshot, 5, root, viewIds)
                val created = c_2(emitterSource, 0).scheduleOn(MainThreadSchedulers.mainThread())
                val mapper = CompositeCallback(snapshot, 12)
                val mapped = u_2(created, mapper, 1)
                val computation = SchedulerPool.computation
                val onComputation = mapped.scheduleOn(computation)
                val activity = third as Activity
                // Here second is the Activity and third the Bitmap, which is the order the kind 6
                // branch casts them in.
                val drawer = MultiTaskCallback(snapshot, 6, activity, root)
                val drawn = u_2(onComputation, drawer, 1).scheduleOn(MainThreadSchedulers.mainThread())
                val transform = CompositeTransform(root, 15)
                u_2(drawn, transform, 1).observeResultsOn(computation)
            }
            // Expects the Pair that subscribe emits, holding a Canvas already translated to the
            // window's offset and a map of views to their recorded visibility. The root view is
            // drawn onto that canvas.
            6 -> {
                val pair = value as Pair<*, *>
                val snapshot = first as RootViewInfo
                val canvas = pair.first as Canvas
                ViewDrawer.draw(snapshot.view, canvas)
                com.instabug.library.settings.a.o()
                if (com.instabug.library.settings.f_2.a().C) {
                    x2_2.c(second as Activity, third as Bitmap)
                }
                // The visibility map recorded in subscribe is what this step returns downstream,
                // and the canvas is not passed on.
                pair.second as HashMap<*, *>
            }
            // Turns every remaining row of an events cursor into a StoredEvent and appends it to
            // the list captured as second. The result is handed back through that list, so the
            // branch itself returns null. Column order: 0 id, 1 transport name, 2 event time, 3
            // uptime, 4 encoding, 5 inline payload, 6 code, 7 inline flag, 8 product id, 9
            // pseudonymous id, 10 and 11 experiment id blobs.
            16 -> {
                val cursor2 = value as Cursor
                val context2 = first as EventDatabase
                val events: ArrayList<StoredEvent> = second as ArrayList<StoredEvent>
                while (cursor2.moveToNext()) {
                    val id = cursor2.getLong(0)
                    // SQLite has no boolean type, so the inline flag is read as an int, and any
                    // nonzero value means the whole payload sits in column 5 of this row.
                    val isInline = cursor2.getInt(7) != 0
                    val builder = EventPayloadBuilder()
                    builder.metadata = HashMap()
                    // A row with a null transport name stops the whole load with an exception, and
                    // events already appended to the list stay there.
                    val transportName = cursor2.getString(1) ?: throw NullPointerException("Null transportName")
                    builder.transportName = transportName
                    builder.eventMillis = cursor2.getLong(2)
                    builder.uptimeMillis = cursor2.getLong(3)
                    if (isInline) {
                        val encoding = cursor2.getString(4)
                        // A null encoding column falls back to EventDatabase.DEFAULT_ENCODING
                        // rather than failing.
                        val encodingName = if (encoding == null) EventDatabase.DEFAULT_ENCODING else PayloadEncoding(
                            encoding
                        )
                        val payload = cursor2.getBlob(5)
                        builder.payload = EventPayload(
                            encodingName,
                            payload
                        )
                    } else {
                        val payloadEncoding = cursor2.getString(4)
                        val encodingName2 =
                            if (payloadEncoding == null) EventDatabase.DEFAULT_ENCODING else PayloadEncoding(
                                payloadEncoding
                            )
                        // Payloads that were too large are stored in chunks, ordered by sequence number.
                        val array = context2.getDatabase().query(
                            /* table = */ "event_payloads",
                            /* columns = */ arrayOf("bytes"),
                            /* selection = */ "event_id = ?",
                            /* selectionArgs = */ arrayOf(id.toString()),
                            /* groupBy = */ null,
                            /* having = */ null,
                            /* orderBy = */ "sequence_num"
                        )
                        // The use block closes the chunk cursor even if reading or copying throws.
                        array.use {
                            val list = ArrayList<ByteArray>()
                            // Chunk sizes are summed first so that one array of the exact total
                            // size can be allocated, and each chunk is then copied at the running
                            // offset. For example, chunks of 1000, 1000 and 500 bytes give a
                            // 2500-byte array, filled at offsets 0, 1000 and 2000.
                            var totalSize = 0
                            while (array.moveToNext()) {
                                val byteArray = array.getBlob(0)
                                list.add(byteArray)
                                totalSize += byteArray.size
                            }
                            var offset = 0
                            val bytes = ByteArray(totalSize)
                            var index = 0
                            val count = list.size
                            // Chunks are appended in the order the query returned them, which is
                            // ascending sequence_num, the same numbering the kind 15 branch writes
                            // starting from 1.
                            while (index < count) {
                                val chunk = list[index]
                                System.arraycopy(chunk, 0, bytes, offset, chunk.size)
                                offset += chunk.size
                                index++
                            }
                            builder.payload = EventPayload(encodingName2, bytes)
                        }
                    }
                    // Optional columns are copied only when they are not SQL NULL, so the builder
                    // keeps its own defaults for absent values instead of getting 0 or null from
                    // the cursor getters.
                    if (!cursor2.isNull(6)) {
                        builder.code = cursor2.getInt(6)
                    }
                    if (!cursor2.isNull(8)) {
                        builder.productId = cursor2.getInt(8)
                    }
                    if (!cursor2.isNull(9)) {
                        builder.pseudonymousId = cursor2.getString(9)
                    }
                    if (!cursor2.isNull(10)) {
                        builder.experimentIdsClear = cursor2.getBlob(10)
                    }
                    if (!cursor2.isNull(11)) {
                        builder.experimentIdsEncrypted = cursor2.getBlob(11)
                    }
                    val persistentEvent: TransportEvent = builder.build()
                    // Every event read by this cursor gets the same TransportContext captured as
                    // third, so the query that produced the cursor is expected to cover a single
                    // context.
                    val transportContext = third as TransportContext
                    events.add(StoredEvent(id, transportContext, persistentEvent))
                }
                null
            }
            // Stores one TransportEvent and is run by execute through inTransaction, so every
            // insert below commits or fails together. It returns the new events row id, or -1 when
            // the event is dropped because storage is full.
            15 -> {
                val sqlLitedatabase = value as SQLiteDatabase
                val context = first as EventDatabase
                // Used bytes come from page_size multiplied by page_count. For example, 4096-byte
                // pages times 300 pages gives 1228800 bytes, and with a limit of 1000000 the event
                // is dropped.
                val pageCount = context.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val usedBytes =
                    context.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                val config = context.config
                val maxStorageSizeInBytes = config.maxStorageSizeInBytes
                val transportEvent = second as TransportEvent
                val transportName = transportEvent.transportName
                // Drop the event once the database has reached its size limit.
                if (usedBytes >= maxStorageSizeInBytes) {
                    // The drop is counted once under CACHE_FULL for this transport name, and
                    // nothing is written to the events tables.
                    context.recordLogEventDropped(1L, LogEventDropped.Reason.CACHE_FULL, transportName)
                    -1L
                } else {
                    val context2 = third as TransportContext
                    // An existing transport_contexts row is reused when the lookup finds one.
                    // Otherwise a new row is inserted with next_request_ms 0 and extras stored as
                    // Base64 text using flag 0 (Base64.DEFAULT), and the id returned by insert is
                    // used.
                    val getContextId: Long? = EventDatabase.getTransportContextId(sqlLitedatabase, context2)
                    val contextId: Long = getContextId ?: (
                        ContentValues().run {
                            put("backend_name", context2.backendName)
                            put("priority", Integer.valueOf(PriorityMapping.toValue(context2.priority)))
                            put("next_request_ms", Integer.valueOf(0))
                            val extras: ByteArray? = context2.extras
                            if (extras != null) {
                                put("extras", Base64.encodeToString(extras, 0))
                            }
                            sqlLitedatabase.insert("transport_contexts", null, this)
                        }
                    )
                    val eventPayload = transportEvent.payload
                    val bytes = eventPayload.bytes
                    val maxBlobPageSizeBytes = config.maxBlobSizePerRow
                    // A payload exactly maxBlobSizePerRow long still counts as inline. Only larger
                    // payloads are split into chunks.
                    val shouldInline: Boolean = bytes.size <= maxBlobPageSizeBytes
                    ContentValues().run {
                        put(
                            "context_id",
                            contextId
                        )
                        put("transport_name", transportName)
                        put("timestamp_ms", transportEvent.eventMillis)
                        put("uptime_ms", transportEvent.uptimeMillis)
                        put("payload_encoding", eventPayload.encoding.name)
                        put("code", transportEvent.code)
                        put("num_attempts", Integer.valueOf(0))
                        put(
                            "inline",
                            shouldInline
                        )
                        // Non-inline rows keep an empty blob in payload, and the real bytes go to
                        // event_payloads, where the kind 16 branch reassembles them.
                        put("payload", if (shouldInline) bytes else ByteArray(0))
                        put("product_id", transportEvent.productId)
                        put("pseudonymous_id", transportEvent.pseudonymousId)
                        put(
                            "experiment_ids_clear_blob",
                            transportEvent.experimentIdsClear
                        )
                        put(
                            "experiment_ids_encrypted_blob",
                            transportEvent.experimentIdsEncrypted
                        )
                        val insert2: Long = sqlLitedatabase.insert("events", null, this)
                        // Payloads larger than one row are split into numbered chunks.
                        if (!shouldInline) {
                            // The chunk count is rounded up so the last partial chunk is kept. For
                            // example, 2500 bytes with a 1000-byte limit gives ceil(2.5) = 3
                            // chunks, covering [0,1000), [1000,2000) and [2000,2500) with sequence
                            // numbers 1 to 3.
                            val ceil = ceil(bytes.size.toDouble() / maxBlobPageSizeBytes).toInt()
                            for (i in 1..ceil) {
                                // Math.min caps the end of the last chunk at the payload length,
                                // so copyOfRange is never asked for bytes past the end.
                                val byteArray2 = Arrays.copyOfRange(
                                    bytes,
                                    (i - 1) * maxBlobPageSizeBytes,
                                    Math.min(
                                        i * maxBlobPageSizeBytes,
                                        bytes.size
                                    )
                                )
                                ContentValues().run {
                                    put(
                                        "event_id",
                                        insert2
                                    )
                                    put("sequence_num", Integer.valueOf(i))
                                    put("bytes", byteArray2)
                                    sqlLitedatabase.insert(
                                        "event_payloads",
                                        null,
                                        this
                                    )
                                }
                            }
                        }
                        // Each metadata entry becomes its own event_metadata row keyed by the new
                        // event id, so an event with three entries adds three rows.
                        for (entry in Collections.unmodifiableMap(transportEvent.metadata).entries) {
                            ContentValues().run {
                                put(
                                    "event_id",
                                    insert2
                                )
                                put(
                                    "name",
                                    entry.key as String?
                                )
                                put(
                                    "value",
                                    entry.value as String?
                                )
                                sqlLitedatabase.insert("event_metadata", null, this)
                            }
                        }
                        // The events row id becomes the value of the run block and of this branch,
                        // and execute casts the inTransaction result to Long.
                        insert2
                    }
                }
            }
            else -> {
                // Builds a ClientMetricsReport. It reads drop counts per log source from the
                // cursor (column 0 source, 1 reason number, 2 count), groups them in the map
                // captured as second, adds the time window since the last metrics upload and the
                // storage usage, and sets the app name on the builder captured as third.
                val cursor = value as Cursor
                val store = first as EventDatabase
                val droppedEvents = second as HashMap<String?, MutableList<Any?>>
                while (cursor.moveToNext()) {
                    val logSource = cursor.getString(0)
                    val reasonNumber = cursor.getInt(1)
                    var reason = LogEventDropped.Reason.REASON_UNKNOWN
                    // REASON_UNKNOWN is the starting value, so a row already holding its number
                    // skips the lookup.
                    if (reasonNumber != reason.number) {
                        // Reason numbers not listed here are logged and treated as REASON_UNKNOWN,
                        // so an unexpected value in the table never stops the report.
                        reason = when (reasonNumber) {
                            LogEventDropped.Reason.MESSAGE_TOO_OLD.number -> LogEventDropped.Reason.MESSAGE_TOO_OLD
                            LogEventDropped.Reason.CACHE_FULL.number -> LogEventDropped.Reason.CACHE_FULL
                            LogEventDropped.Reason.PAYLOAD_TOO_BIG.number -> LogEventDropped.Reason.PAYLOAD_TOO_BIG
                            LogEventDropped.Reason.MAX_RETRIES_REACHED.number -> LogEventDropped.Reason.MAX_RETRIES_REACHED
                            LogEventDropped.Reason.INVALID_PAYLOD.number -> LogEventDropped.Reason.INVALID_PAYLOD
                            LogEventDropped.Reason.SERVER_ERROR.number -> LogEventDropped.Reason.SERVER_ERROR
                            else -> {
                                p2_2.i(
                                    reasonNumber,
                                    "SQLiteEventStore",
                                    "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN"
                                )
                                LogEventDropped.Reason.REASON_UNKNOWN
                            }
                        }
                    }
                    val droppedCount = cursor.getLong(2)
                    // The first row for a source creates its list, and later rows for the same
                    // source append to it. For example, rows (a, CACHE_FULL, 3) and (a,
                    // MESSAGE_TOO_OLD, 1) give source a two entries.
                    if (!droppedEvents.containsKey(logSource)) {
                        droppedEvents[logSource] = ArrayList()
                    }
                    droppedEvents[logSource]!!.add(DroppedEventEntry(droppedCount, reason))
                }
                val builder = third as ClientMetricsBuilder
                // Each source becomes one SourceDropMetrics whose entry list is wrapped as
                // unmodifiable before it is added to the builder.
                for (entry in droppedEvents.entries) {
                    val defaultCount = SourceDropMetrics.DEFAULT_COUNT
                    ArrayList<Any?>()
                    val key = entry.key
                    val list = Collections.unmodifiableList(entry.value)
                    (builder.sourceMetrics as ArrayList<Any?>).add(SourceDropMetrics(key, list))
                }
                val now = store.clock.getTime()
                val database = store.getDatabase()
                // The read happens inside a transaction. setTransactionSuccessful runs only after
                // the cursor has been read, endTransaction runs in the outer finally block
                // whatever happens, and the cursor is closed in the inner one.
                database.beginTransaction()
                val timeWindow = try {
                    val windowCursor = database.rawQuery(
                        "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                        arrayOf<String>()
                    )
                    val window = try {
                        windowCursor.moveToNext()
                        val lastUpload = windowCursor.getLong(0)
                        // The window runs from the stored last upload time to the clock time read
                        // before the transaction began.
                        MetricsTimeWindow(lastUpload, now)
                    } finally {
                        windowCursor.close()
                    }
                    database.setTransactionSuccessful()
                    window
                } finally {
                    database.endTransaction()
                }
                builder.timeWindow = timeWindow
                // Usage is again page_size multiplied by page_count, reported next to the limit
                // from StoreConfig.DEFAULT.
                val pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val usedBytes =
                    store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                val maxStorageSizeInBytes = StoreConfig.DEFAULT.maxStorageSizeInBytes
                val storageUsage = StorageUsage(usedBytes, maxStorageSizeInBytes)
                builder.storageSummary = StorageSummary(storageUsage)
                // The builder fields are cast back to their concrete types to build the report, so
                // the time window and storage summary must have been set above before this point.
                builder.appName = store.appNameProvider.get() as String?
                ClientMetricsReport(
                    builder.timeWindow as MetricsTimeWindow,
                    Collections.unmodifiableList(builder.sourceMetrics as ArrayList<Any?>),
                    builder.storageSummary as StorageSummary,
                    builder.appName as String?
                )
            }
        }
    }

    /**
     * Logs the event at debug level when that is enabled, stores it through a kind 15 instance
     * inside a database transaction, and then asks the work scheduler to schedule this context.
     * The captured values must be the EventScheduler, the TransportContext and the TransportEvent,
     * in that order.
     */
    override fun execute(): Any? {
        val scheduler = first as EventScheduler
        val store = scheduler.eventStore as EventDatabase
        val context = second as TransportContext
        val transportEvent = third as TransportEvent
        val tag = p2_2.t("SQLiteEventStore")
        // The level 3 is Log.DEBUG, so building the message string is skipped when debug logging
        // is off for this tag.
        if (Log.isLoggable(tag, 3)) {
            Log.d(
                tag,
                "Storing event with priority=" + context.priority + ", name=" + transportEvent.transportName +
                    " for destination " + context.backendName
            )
        }
        // The kind 15 instance is given the event as second and the context as third, matching
        // that branch's casts. The returned id, -1 for a dropped event, is not checked before
        // scheduling.
        store.inTransaction(MultiTaskCallback(store, 15, transportEvent, context)) as Long
        scheduler.workScheduler.schedule(context, 1, false)
        return null
    }

    /**
     * Ignores kind. When the state's connector handle is not the NOT_AVAILABLE value, it registers
     * with the provided EventConnector, stores the returned handle and passes on any event names
     * collected so far.
     */
    override fun handle(provider: ComponentProvider<Any?>) {
        val runtimeConfigState = first as InAppMessageState
        val project = second as String?
        val options = third as ConnectorListener?
        if (runtimeConfigState.connectorHandle !== InAppMessageState.NOT_AVAILABLE) {
            val componentProvider = (provider.get() as EventConnector).register(project, options)
            runtimeConfigState.connectorHandle = componentProvider
            // The pending set is read and replaced under the state's lock, so names added by other
            // threads are not lost between the hand-over and the reset, and no name is handed over
            // twice.
            synchronized(runtimeConfigState) {
                // Hand over event names collected before the connector became available.
                if (!runtimeConfigState.pendingEventNames.isEmpty()) {
                    componentProvider.registerEventNames(runtimeConfigState.pendingEventNames)
                    runtimeConfigState.pendingEventNames = HashSet()
                }
            }
        }
    }

    /**
     * Kind 2 passes a fetched config on to a rollouts subscriber, kind 8 sends a render-error
     * campaign event, and every other kind sends a dismiss campaign event.
     */
    override fun onSuccess(value: Any?) {
        when (kind) {
            // Reads the fetch result from the captured task rather than from value, and notifies
            // the listener on the subscription's executor only when that result is non-null.
            2 -> {
                val task = second as Task<*>
                val listener = third as RolloutsSubscriber?
                val result = value as ConfigFetchResult?
                val fetcher = first as RolloutsSubscription
                // A FirebaseRemoteConfigException here is only logged, so one failed publish does
                // not end the subscription.
                try {
                    val fetchResult = task.result as ConfigFetchResult?
                    if (fetchResult != null) {
                        val configUpdate =
                            (fetcher.stateFactory as RolloutsStateFactory).create(fetchResult)
                        (fetcher.executor as Executor).execute(SubscriberNotifier(listener, configUpdate, 1))
                    }
                } catch (exception: FirebaseRemoteConfigException) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        "Exception publishing RolloutsState to subscriber. Continuing to listen for changes.",
                        exception
                    )
                }
            }
            // value is the string passed to newEventBuilder next to the message. The captured
            // display-callback error reason is mapped through ERROR_REASONS, and a reason missing
            // from that map becomes null.
            8 -> {
                val project = value as String?
                val sender = first as InAppMessageEventSender
                val renderErrorReason = InAppMessageEventSender.ERROR_REASONS.get(
                    third as FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason?
                ) as RenderErrorReason?
                val eventBuilder = sender.newEventBuilder(second as InAppMessage?, project)
                eventBuilder.l()
                CampaignEvent.setRenderErrorReason(eventBuilder.c as CampaignEvent?, renderErrorReason)
                val bytes = (eventBuilder.j() as CampaignEvent).toByteArray()
                // The event is sent as its serialized protobuf bytes from toByteArray.
                sender.eventTransport.send(bytes)
            }
            else -> {
                // Same steps as kind 8, except that the dismiss type is mapped through
                // DISMISS_TYPES and set on the event in place of a render error reason.
                val project = value as String?
                val sender = first as InAppMessageEventSender
                val dismissType = InAppMessageEventSender.DISMISS_TYPES.get(
                    third as FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType?
                ) as DismissType?
                val eventBuilder = sender.newEventBuilder(second as InAppMessage?, project)
                eventBuilder.l()
                CampaignEvent.setDismissType(eventBuilder.c as CampaignEvent?, dismissType)
                val bytes = (eventBuilder.j() as CampaignEvent).toByteArray()
                sender.eventTransport.send(bytes)
            }
        }
    }

    /**
     * Kind 7 guards another task, kinds 18 and 19 write a string or string set to preferences,
     * encrypted when the feature is enabled, kind 20 reads a string and every other kind reads a
     * string set, decrypting when the feature is enabled.
     */
    override fun compute(): Any? {
        return when (kind) {
            // Runs the wrapped ResultTask only after both ExecutionTracker checks pass. Any
            // failure is reported under the captured name, and third is returned instead of a
            // result.
            7 -> {
                val task = first as ResultTask<*>
                val name = second as String?
                try {
                    ExecutionTracker.checkPreconditions()
                    ExecutionTracker.checkState()
                    return task.compute()
                } catch (exception: GuardException) {
                    ExecutionTracker.onGuardFailure(name)
                } catch (exception: StateException) {
                    ExecutionTracker.onStateFailure(name)
                } catch (exception: Exception) {
                    ExecutionTracker.onFailure(name, exception)
                }
                // Fallback value when the task could not run.
                third as Serializable?
            }
            // Writes first as the value under the key in third. When encryption is enabled, the
            // encrypted text is stored, unless encrypt returns null, in which case the plain value
            // is written. The holder is returned so that calls can be chained.
            18 -> {
                val editor = second as SharedPrefsEditorHolder
                FeatureStates.getInstance()
                val state = FeatureStates.getEncryptionState()
                val preferencesEditor = editor.preferencesEditor
                val value2 = first as String?
                val parseKey2 = third as String?
                if (state == Feature.State.ENABLED) {
                    val encrypted = PrefsCipher.encrypt(1, value2)
                    if (encrypted != null) {
                        preferencesEditor.putString(parseKey2, encrypted)
                    } else {
                        preferencesEditor.putString(parseKey2, value2)
                    }
                } else {
                    preferencesEditor.putString(parseKey2, value2)
                }
                editor
            }
            // Each element is encrypted on its own, and an element whose encryption returns null
            // is kept as plain text. For example, {x, y} where y cannot be encrypted stores the
            // encrypted x followed by y. A LinkedHashSet keeps the input order.
            19 -> {
                val editor2 = second as SharedPrefsEditorHolder
                FeatureStates.getInstance()
                val state = FeatureStates.getEncryptionState()
                val preferencesEditor = editor2.preferencesEditor
                val keySet3 = first as Set<String?>?
                val parseKey3 = third as String?
                if (state == Feature.State.ENABLED) {
                    val valuesSet = LinkedHashSet<String?>()
                    // With encryption enabled, a null input set stores an empty set, while with
                    // encryption disabled the null is passed straight to putStringSet.
                    if (keySet3 != null) {
                        for (it2 in keySet3) {
                            val encrypted = PrefsCipher.encrypt(1, it2)
                            if (encrypted != null) {
                                valuesSet.add(encrypted)
                                continue
                            }
                            valuesSet.add(it2)
                        }
                    }
                    preferencesEditor.putStringSet(parseKey3, valuesSet)
                } else {
                    preferencesEditor.putStringSet(parseKey3, keySet3)
                }
                editor2
            }
            // Reads the string with third as the default, so a missing key returns the default,
            // which with encryption enabled is also passed through decrypt.
            20 -> {
                var getString = (first as PreferencesWrapper).preferences.getString(
                    second as String?,
                    third as String?
                )
                FeatureStates.getInstance()
                if (FeatureStates.getEncryptionState() == Feature.State.ENABLED) {
                    // If decrypt returns null, the stored text is returned as it is, so values
                    // written while encryption was off can still be read.
                    val decrypted = PrefsCipher.decrypt(1, getString)
                    if (decrypted != null) {
                        getString = decrypted
                    }
                }
                getString
            }
            else -> {
                var stringSet: Iterable<String?>? = (first as PreferencesWrapper).preferences.getStringSet(
                    second as String?,
                    third as Set<String>?
                )
                val result = LinkedHashSet<String?>()
                FeatureStates.getInstance()
                if (FeatureStates.getEncryptionState() == Feature.State.ENABLED) {
                    if (stringSet != null) {
                        for (value2 in stringSet) {
                            val decrypted = PrefsCipher.decrypt(1, value2)
                            if (decrypted != null) {
                                result.add(decrypted)
                                continue
                            }
                            result.add(value2)
                        }
                    }
                    stringSet = result
                }
                stringSet
            }
        }
    }

    /**
     * Kind 12 passes the three captured strings to BugReporting.l. Every other kind builds a
     * KeyedAction for the key in first and passes it, with the stack trace in third, to the
     * diagnostics logger in second.
     */
    override fun run() {
        when (kind) {
            12 -> BugReporting.l(
                first as String?,
                second as String?,
                third as String?
            )
            else -> {
                val key = first as String
                val logger = second as com.instabug.library.diagnostics.sdkEvents.d_2?
                val action = KeyedAction(key, 1)
                val logTask = com.instabug.library.diagnostics.sdkEvents.b_2(logger, action)
                com.instabug.library.diagnostics.sdkEvents.d_2.a(
                    third as Array<StackTraceElement>?,
                    "logEvent()",
                    action,
                    logTask
                )
            }
        }
    }

    /**
     * Saves a newly obtained messaging token and announces it if it changed. The token is encoded
     * with the current time and app version and committed under the scope's key, inside a lock on
     * the token store. The returned task is already complete and holds the token.
     */
    override fun then(o: Any?): Task<Any?> {
        val messaging = first as FirebaseMessaging
        val scope = second as String?
        val previousToken = third as TokenUpdateInfo?
        val token = o as String?
        val store = FirebaseMessaging.c(messaging.b)
        val subtype = messaging.d()
        val appVersion = messaging.h.a()
        synchronized(store) {
            val encoded = TokenUpdateInfo.encode(System.currentTimeMillis(), token, appVersion)
            // A null encoding result leaves the store untouched, but the change check and
            // announcement below still run.
            if (encoded != null) {
                val editor = (store.preferences as SharedPreferences).edit()
                editor.putString(TokenStore.createKey(subtype, scope), encoded)
                // commit writes synchronously while the store's lock is held, so another writer
                // cannot interleave with this one. Its boolean result is not checked.
                editor.commit()
            }
        }
        // Only announce tokens that differ from the previously stored one.
        if (previousToken == null || token!! != previousToken.token) {
            val app = messaging.a_3
            app.ensureActive()
            // Only the app named "[DEFAULT]" sends the NEW_TOKEN intent, and other app instances
            // only save the token.
            if ("[DEFAULT]" == app.name) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    app.ensureActive()
                    Log.d("FirebaseMessaging", "Invoking onNewToken for app: " + app.name)
                }
                val intent = Intent("com.google.firebase.messaging.NEW_TOKEN")
                intent.putExtra("token", token)
                IntentDispatcher(messaging.b).dispatch(intent)
            }
        }
        return Tasks.forResult<Any?>(token)
    }

    /**
     * Kind 0 decides whether a fetched config should be stored, kind 1 opens the realtime config
     * HTTP connection, and every other kind copies the outcome of task into a
     * TaskCompletionSource. Kinds 0 and 1 read their tasks from the captured values and ignore the
     * task argument.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            0 -> {
                val notifier2 = first as ConfigUpdateNotifier
                val task3 = second as Task<*>
                // A failed fetch or a null result gives a task holding false, with no cache write.
                if (task3.isSuccessful && task3.result != null) {
                    val result2 = task3.result as ConfigFetchResult
                    val previousTask = third as Task<*>
                    if (previousTask.isSuccessful) {
                        val previousResult = previousTask.result as ConfigFetchResult?
                        if (previousResult != null && result2.fetchTime == previousResult.fetchTime) {
                            return Tasks.forResult(false)
                        }
                    }
                    val cacheClient = notifier2.cacheClient
                    val writeTask = CacheWriteCallable(0, cacheClient, result2)
                    val executor = cacheClient.executor
                    // The cache write and its follow-up run on the cache client's executor, and
                    // the final TaskContinuation runs on the notifier's executor once both have
                    // finished.
                    val updateTask = Tasks.call(executor, writeTask)
                        .onSuccessTask(executor, CacheUpdateContinuation(0, cacheClient, result2))
                    updateTask.continueWith(
                        notifier2.executor,
                        TaskContinuation(notifier2)
                    )
                } else {
                    Tasks.forResult(false)
                }
            }
            // Needs the installation auth token task in second and the installation id task in
            // third. The token task is checked first, and each failure becomes a failed task
            // carrying its own message and the original exception as its cause.
            1 -> {
                val client = first as RealtimeHttpClient
                val task3 = second as Task<*>
                if (!task3.isSuccessful) {
                    Tasks.forException<Any?>(
                        com.google.firebase.remoteconfig.a(
                            "Firebase Installations failed to get installation auth token for config update listener connection.",
                            task3.exception
                        )
                    )
                } else {
                    val task4 = third as Task<*>
                    if (!task4.isSuccessful) {
                        Tasks.forException<Any?>(
                            com.google.firebase.remoteconfig.a(
                                "Firebase Installations failed to get installation ID for config update listener connection.",
                                task4.exception
                            )
                        )
                    } else {
                        val urlConnection = try {
                            val url: URL? = try {
                                URL(client.getUrl(client.namespace))
                            } catch (exception: MalformedURLException) {
                                Log.e("FirebaseRemoteConfig", "URL is malformed")
                                null
                            }
                            // openConnection only creates the connection object, so request
                            // parameters such as the id and token can be set before any network
                            // traffic.
                            val connection = url!!.openConnection() as HttpURLConnection
                            val firebaseToken = (task3.result as InstallationToken).token
                            client.setRequestParams(
                                connection,
                                task4.result as String?,
                                firebaseToken
                            )
                            connection
                        } catch (exception: IOException) {
                            // An IOException while opening the connection returns a failed task
                            // directly from the function instead of becoming the value of the try
                            // expression.
                            return Tasks.forException<Any?>(
                                com.google.firebase.remoteconfig.a(
                                    "Failed to open HTTP stream connection",
                                    exception
                                )
                            )
                        }
                        Tasks.forResult(urlConnection)
                    }
                }
            }
            else -> {
                // Success sets the result and failure sets the exception. The try variants leave
                // an already completed source as it is instead of throwing.
                val successful = task.isSuccessful
                val completionSource = first as TaskCompletionSource<Any?>
                if (successful) {
                    completionSource.trySetResult(task.result)
                } else if (task.exception != null) {
                    completionSource.trySetException(task.exception!!)
                } else if ((second as AtomicBoolean).getAndSet(true)) {
                    (third as CancellationTokenSource).cancel()
                }
                Tasks.forResult<Any?>(null)
            }
        }
    }

    /**
     * Ignores kind and emits one Pair of a canvas and a view-to-visibility map for a window, after
     * dimming the bitmap if the window has the dim-behind flag.
     */
    override fun subscribe(emitter: io.reactivexport.internal.operators.observable.a<Any?>) {
        val snapshot = first as RootViewInfo
        val dimFlag = snapshot.layoutParams.flags and 2
        val bitmap = second as Bitmap
        // Reproduce the window's dim-behind effect on the screenshot.
        if (dimFlag == 2) {
            Canvas(bitmap).drawARGB((snapshot.layoutParams.dimAmount * 255.0f).toInt(), 0, 0, 0)
        }
        val canvas2 = Canvas(bitmap)
        // Translating to the window's left and top offsets means that whatever is later drawn at
        // the origin lands at the window's position in the bitmap.
        canvas2.translate(snapshot.left.toFloat(), snapshot.top.toFloat())
        val visibilities = HashMap<View, Int>()
        val that = third as IntArray?
        if (that != null) {
            var i2 = 0
            val length = that.size
            // Only ids that resolve to a view under the window's root are recorded, with their
            // current visibility. Ids that are not found are skipped, and a null array leaves the
            // map empty.
            while (i2 < length) {
                val viewId = that[i2]
                val view = snapshot.view.findViewById<View>(viewId)
                if (view != null) {
                    visibilities[view] = view.visibility
                }
                i2++
            }
        }
        emitter.onNext(Pair(canvas2, visibilities))
    }
}
