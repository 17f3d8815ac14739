// Roles of the merged class SyncHelper (see SyncHelper.kt) that nothing in this program can reach:
// the feedback kit's early-crash, session and chat sync, network-log reads, voice-note playback,
// kotlin-reflect's annotation argument visitors and class resolution, the PDF toolbar store, the
// sign-in provider's token task continuation and the companion's singleton. Nothing constructs
// SyncHelper with the constructors below. (Session 4: the early-crash sync, syncEarlyCrash,
// uploadEarlyCrash and their kind-9 constructor, went back to SyncHelper.kt with its callers.) The types
// used below (and the supertypes RequestCallbacks, SyncListener, EmitterSource,
// ArrayArgumentVisitor) exist nowhere here. These lines are kept as they were; the build never
// compiles this file (the pom excludes *Uncalled.*).
package app.sync
import android.content.SharedPreferences
import android.database.Cursor
import android.media.MediaPlayer
import android.net.Uri
import android.text.TextUtils
import android.util.SparseArray
import android.widget.ImageView
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.util.TimeUtils
import com.soldebex.pdf.widget.toolbar.data.ToolbarDatabase
import java.util.ArrayDeque
import java.util.Arrays
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import app.util.pool.ObjectPool

class SyncHelper {

import actions.SimpleTask
import androidx.fragment.app.T_2
import annotations.AnnotationModel
import apm.NetworkLogsStore
import apmservices.ApmServiceLocator
import audio.PlaybackAction
import audio.PlaybackListener
import batching.ListPartitioner
import cache.CacheManager
import chatcallbacks.UploadCallbacks
import chatmodels.Attachment
import chatmodels.ReadMessage
import chatsync.ChatsSyncManager
import collections.CompactSet
import collections.KeyedArrayMap
import collections.LongKeyedArray
import com.google.android.gms.internal.firebase_auth_api.zzaei
import com.google.android.recaptcha.RecaptchaAction
import com.instabug.bug.R
import com.instabug.library.model.session.SessionLocalEntity
import com.instabug.library.model.session.SessionMapper
import com.soldebex.pdf.controls.Y1_2
import com.soldebex.pdf.controls.i3_2
import com.soldebex.pdf.controls.o2_2
import com.soldebex.pdf.widget.toolbar.data.ToolbarDatabase_Impl
import concurrent.PoolProvider
import concurrent.ResultFuture
import constants.AnnotationConstant
import constants.ClassConstant
import constants.ClassLiteral
import constants.ClassLiteralHolder
import constants.EnumConstant
import constants.TypedArrayConstant
import consumers.SyncResultConsumer
import crashsync.EarlyCrashRequestCallbacks
import dao.NetworkLogDao
import dao.ToolbarItemDao
import dbaccess.DatabaseManager
import dbops.DatabaseOperation
import dbops.SqlArgs
import descriptorimpl.ParameterModelImpl
import descriptors.ClassLookupKey
import descriptors.ClassModel
import descriptors.DescriptorFactory
import descriptors.ModuleModel
import descriptors.ParameterModel
import descriptors.SourceRef
import descriptors.SourceRefs
import errors.SyncErrors
import events.EventDispatcher
import execmodes.CacheExecMode
import helpers.CoreHelper
import limits.RateLimiter
import listeners.SyncListener
import logging.CoreLogger
import logs.LogStrings
import names.ClassIdentifier
import names.SimpleName
import reactive.EmitterSource
import readqueue.ReadQueueCacheManager
import recaptcha.RecaptchaTokenProvider
import reflect.AnnotationLoader
import reflect.ArgumentVisitor
import reflect.ArrayArgumentVisitor
import requests.Request
import requests.RequestCallbacks
import results.ResultLogger
import sessionmarking.SessionStateMarker
import sessionsync.SessionsUploader
import sessionsync.SyncDependencies
import storage.CachedFunction
import storage.CachingStore
import syncconfig.SessionsSyncConfig
import tasks.DeferredTask
import toolbar.ToolbarEntity
import toolbar.ToolbarItemEntity
import utils.CollectionHelpers
import visitors.ArgumentCollector
import voicenotes.VoiceNotePlayer

    companion object {
        @JvmField
        var instance: SyncHelper? = null

        @JvmStatic
        fun logCore(message: String?) {
            com.bumptech.glide.d_2.f("IBG-Core", message)
        }

        @JvmStatic
        fun getInstance(): SyncHelper {
            // Lazily creates the shared kind-0 instance under the class lock, so concurrent
            // callers get the same object.
            synchronized(SyncHelper::class.java) {
                if (instance == null) {
                    instance = SyncHelper(0)
                }
                return instance!!
            }
        }
    }

    override fun onFailed(error: Any?) {
        val throwable = error as Throwable?
        when (kind) {
            3 -> {
                com.bumptech.glide.d_2.o(
                    "IBG-BR",
                    "uploadingMessageAttachmentRequest got error: " + throwable!!.message
                )
                // The failed attachment is counted in the same list as successful ones. Once the
                // count reaches the chat's attachment count, the callback fires once, and the kind
                // of the last response decides whether it is onFailed or onSucceeded. With 3
                // attachments, the third response to arrive triggers it.
                val uploaded = advertisingIdClient as ArrayList<Any?>
                uploaded.add(target as Attachment?)
                val size = uploaded.size
                val chat = extra as com.instabug.chat.model.d_2
                if (size == chat.c().size) {
                    (userId as UploadCallbacks).onFailed(chat)
                }
            }
            else -> {
                val callback = target as SyncResultConsumer?
                (userId as ChatsSyncManager).onSyncFailed(callback)
            }
        }
    }

    override fun visitAnnotation(classId: ClassIdentifier?): ArgumentVisitor? {
        val list = ArrayList<Any?>()
        val source: SourceRef = SourceRefs.NONE
        // Nested annotation arguments are gathered into "list", with this instance passed in as
        // the parent visitor.
        val collector = (target as AnnotationLoader).loadAnnotation(classId, source, list)
        return com.instabug.featuresrequest.ui.custom.m_2(collector, this, list)
    }

    override fun onSyncStarted() {
        val currentKind = kind
    }

    /**
     * Returns null when there is no database manager or the query fails, and an empty list when
     * nothing matches. Only rows with duration > 0 are returned.
     */
    fun getNetworkLogs(sessionId: String?): ArrayList<Any?>? {
        val store = advertisingIdClient as NetworkLogsStore
        val databaseManager = store.databaseManager
        val list: ArrayList<Any?>? = null
        var cursor: Cursor? = null
        if (databaseManager != null) {
            val logs = ArrayList<Any?>()
            val database = store.databaseManager.openDatabase()
            val args = arrayOf(sessionId, "0")
            try {
                cursor = database.query("apm_network_log", null, "session_id = ? AND duration > ?", args, null)
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        logs.add(store.fromCursor(cursor))
                    }
                }
                synchronized(database) {}
                return logs
            } catch (e: Exception) {
                store.logger.logError("DB execution a sql failed: " + e.message, e)
                CoreHelper.reportNonFatal(0, "DB execution a sql failed: " + e.message, e)
                return list
            } finally {
                // The cursor is closed on both the success and the failure path.
                cursor?.close()
            }
        }
        return list
    }

    override fun onSucceeded(result: Any?) {
        val response = result as RequestResponse?
        when (kind) {
            3 -> {
                com.bumptech.glide.d_2.o(
                    "IBG-BR",
                    LogStrings.appendResponseCode(
                        response,
                        StringBuilder("uploadingMessageAttachmentRequest succeeded, Response code: "),
                        "IBG-BR",
                        "uploadingMessageAttachmentRequest succeeded, Response body: "
                    ).append(response!!.responseBody).toString()
                )
                val uploaded = advertisingIdClient as ArrayList<Any?>
                uploaded.add(target as Attachment?)
                if (uploaded.size == (extra as com.instabug.chat.model.d_2).c().size) {
                    val succeeded = true
                    (userId as UploadCallbacks).onSucceeded(succeeded)
                }
            }
            else -> {
                val manager = userId as ChatsSyncManager
                // With a null response nothing is parsed and isSyncing is left unchanged, but the
                // read-queue cleanup below still runs.
                if (response != null) {
                    val context = advertisingIdClient as Context?
                    val callback = target as SyncResultConsumer?
                    com.bumptech.glide.d_2.f("IBG-BR", "Chats synced successfully")
                    manager.isSyncing = false
                    try {
                        val responseBody = response.responseBody
                        if (responseBody is String) {
                            // Missing messages are handled before the ttl is read, so a body
                            // without "ttl" still applies them before the catch runs.
                            ChatsSyncManager.handleMissingMessages(
                                context,
                                JSONObject(responseBody).getJSONArray("missing_messages"),
                                response.responseCode == 203
                            )
                            ChatsSyncManager.handleTtl(JSONObject(responseBody).getLong("ttl"), callback)
                        }
                    } catch (e: Exception) {
                        com.bumptech.glide.d_2.h(
                            "IBG-BR",
                            "Exception was occurred," + e.message + " while handling chats sync response",
                            e
                        )
                        // A null callback throws here and is caught by the inner handler.
                        try {
                            callback!!.accept(SyncErrors.defaultError())
                        } catch (e2: Exception) {
                            androidx.privacysandbox.ads.adservices.java.internal.a.A(
                                e2,
                                StringBuilder("Exception was occurred,"),
                                "IBG-BR"
                            )
                        }
                    }
                }
                ReadQueueCacheManager.getInstance()
                // Removes a chat's entry from the memory cache only when a cached message matches
                // a synced one on both chatId and messageId. The cache is keyed by chatId, so the
                // whole chat entry goes. This compares every cached message with every synced one.
                for (cached in ReadQueueCacheManager.getReadQueue() as ArrayList<ReadMessage>) {
                    for (synced in extra as List<ReadMessage>) {
                        val chatId = cached.chatId
                        if (chatId != null && chatId == synced.chatId) {
                            val messageId = cached.messageId
                            if (messageId != null && messageId == synced.messageId) {
                                val syncedChatId = synced.chatId
                                if (syncedChatId != null) {
                                    val cache = CacheManager.getInstance().getCache("read_queue_memory_cache_key")
                                    if (cache != null) {
                                        cache.delete(syncedChatId)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * syncMode 0 disables syncing. Mode 1 syncs on every call regardless of the interval. Mode 3
     * also deletes sessions whose v2_session_sent is 0 before marking.
     */
    fun evaluateCachedSessions() {
        val currentTimeMillis = TimeUtils.currentTimeMillis()
        val preferences = target as com.instabug.library.internal.utils.c_2
        val elapsed = currentTimeMillis - preferences.a("key_last_batch_synced_at")
        val unit = TimeUnit.MILLISECONDS
        // Used only in the log messages; the decision below recomputes elapsed time.
        val toMinutes = unit.toMinutes(elapsed)
        if ((advertisingIdClient as SessionsSyncConfig).syncMode == 0) {
            logCore("Skipping sync. Sync mode = " + (advertisingIdClient as SessionsSyncConfig).syncMode)
            return
        }
        val toMinutes1 = unit.toMinutes(TimeUtils.currentTimeMillis() - preferences.a("key_last_batch_synced_at"))
        val config = advertisingIdClient as SessionsSyncConfig
        // With a 60-minute interval and 30 minutes elapsed, this branch is skipped unless syncMode
        // is 1, and the version check below runs instead.
        if (toMinutes1 >= config.syncIntervalMinutes || config.syncMode == 1) {
            logCore(
                LogStrings.appendElapsedMinutes(
                    toMinutes,
                    "Evaluating cached sessions. Elapsed time since last sync = ",
                    " mins. Sync configs = "
                ).append((advertisingIdClient as SessionsSyncConfig).toString()).toString()
            )
            if ((advertisingIdClient as SessionsSyncConfig).syncMode == 3) {
                logCore("deleting invalid session with s2s false ")
                val database = DatabaseManager.getInstance().openDatabase()
                try {
                    database.delete("session_table", null, "v2_session_sent = 0 ")
                } catch (e: Exception) {
                    CoreHelper.reportNonFatal(0, "Something Went Wrong While Deleting Invalid Sessions With s2s false", e)
                }
            }
            SessionStateMarker.markReadyForSync()
            preferences.b(TimeUtils.currentTimeMillis(), "key_last_batch_synced_at")
        } else {
            val intValue = CoreHelper.getVersionCode()
            val settings = androidx.fragment.app.u_2.h()
            var storedVersionCode = -1
            if (settings != null) {
                val currentSettings = com.instabug.library.settings.g_2.s()
                val sharedPreferences = currentSettings.c as SharedPreferences?
                if (sharedPreferences != null && sharedPreferences.getInt("ib_version_code", -1) == -1) {
                    val intValue1 = CoreHelper.getVersionCode()
                    val editor = currentSettings.d as SharedPreferences.Editor?
                    if (editor != null) {
                        editor.putInt("ib_version_code", intValue1).apply()
                    }
                }
                if (sharedPreferences != null) {
                    storedVersionCode = sharedPreferences.getInt("ib_version_code", -1)
                }
            }
            // If the settings object is null, storedVersionCode stays -1 and never equals a real
            // version code, so the change branch runs.
            if (intValue != storedVersionCode) {
                com.instabug.library.settings.a.o()
                val intValue1 = CoreHelper.getVersionCode()
                if (com.instabug.library.settings.g_2.s() != null) {
                    val editor = com.instabug.library.settings.g_2.s().d as SharedPreferences.Editor?
                    if (editor != null) {
                        editor.putInt("ib_version_code", intValue1).apply()
                    }
                }
                if (androidx.fragment.app.u_2.h() != null) {
                    val editor = com.instabug.library.settings.g_2.s().d as SharedPreferences.Editor?
                    if (editor != null) {
                        // A version change also flags the next session as the first one.
                        editor.putBoolean("ib_is_first_session", true).apply()
                    }
                }
                logCore("App version has changed. Marking cached sessions as ready for sync")
                SessionStateMarker.markReadyForSync()
            } else {
                logCore(
                    LogStrings.appendElapsedMinutes(
                        toMinutes,
                        "Skipping sessions evaluation. Elapsed time since last sync = ",
                        " mins. Sync configs = "
                    ).append((advertisingIdClient as SessionsSyncConfig).toString()).toString()
                )
            }
        }
    }

    override fun subscribe(emitter: io.reactivex.internal.operators.observable.g_2) {
        val items = userId as ArrayList<*>
        val toolbarId = advertisingIdClient as String?
        try {
            // The toolbar row is inserted outside the item transaction, so it can remain even if
            // the items fail.
            val database = ToolbarDatabase.c(target as T_2?)
            database.d().insert(ToolbarEntity(toolbarId, extra as String?))
            val entities = arrayOfNulls<ToolbarItemEntity>(items.size)
            // Every element must be a ToolbarItemEntity, or toArray throws; the outer catch then
            // reports false and the error.
            items.toArray(entities)
            val itemDao: ToolbarItemDao = database.e()
            val roomDatabase: androidx.room.v_2 = itemDao.database as ToolbarDatabase_Impl
            // endTransaction in finally rolls back every item unless setTransactionSuccessful was
            // reached, so items are stored all or none.
            roomDatabase.beginTransaction()
            try {
                ToolbarItemDao.insertItems(itemDao, toolbarId, entities)
                roomDatabase.setTransactionSuccessful()
            } finally {
                roomDatabase.endTransaction()
            }
            // Subscribers get true then completion on success, or false then the error.
            emitter.onNext(true)
            emitter.onComplete()
        } catch (e: Exception) {
            emitter.onNext(false)
            emitter.onError(e)
        }
    }

    override fun visitClassLiteral(value: ClassLiteral?) {
        (advertisingIdClient as ArrayList<Any?>).add(ClassConstant(ClassLiteralHolder(value)))
    }

    /**
     * Depth-first topological sort that appends each node after all of its dependencies.
     * "visiting" holds only the current path, so meeting a node already on it means a cycle: A→B
     * and B→A throws. With A→[B, C] and B→[C], visiting A yields sorted = [C, B, A]. Recursion
     * depth equals the longest dependency chain.
     */
    fun visitDependencies(node: Any?, sorted: ArrayList<Any?>, visiting: HashSet<Any?>) {
        if (sorted.contains(node)) {
            return
        }
        if (visiting.contains(node)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        visiting.add(node)
        val orDefault = (target as KeyedArrayMap<Any?, Any?>).getOrDefault(node, null) as ArrayList<*>?
        if (orDefault != null) {
            val size = orDefault.size
            for (i in 0 until size) {
                visitDependencies(orDefault[i], sorted, visiting)
            }
        }
        visiting.remove(node)
        sorted.add(node)
    }

    override fun visit(value: Any?) {
        (advertisingIdClient as ArrayList<Any?>).add(
            AnnotationLoader.createConstantValue(target as AnnotationLoader?, extra as SimpleName?, value)
        )
    }

    fun handlePlaybackAction(action: PlaybackAction) {
        when (action) {
            // START does nothing if the player is already playing, and PAUSE does nothing if it is
            // not. A null player and any other action are ignored.
            PlaybackAction.START -> {
                val player = extra as MediaPlayer?
                if (player != null && !player.isPlaying) {
                    (extra as MediaPlayer).start()
                }
            }
            PlaybackAction.PAUSE -> {
                val player = extra as MediaPlayer?
                if (player != null && player.isPlaying) {
                    (extra as MediaPlayer).pause()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Backdates lastSyncedAt by one whole interval. With syncIntervalMinutes = 60 it is now −
     * 3,600,000 ms, written under the key that evaluateCachedSessions measures elapsed time
     * against, so its next run reaches the interval check already due.
     */
    fun markSyncDue() {
        val lastSyncedAt = TimeUtils.currentTimeMillis() -
            TimeUnit.MINUTES.toMillis((advertisingIdClient as SessionsSyncConfig).syncIntervalMinutes.toLong())
        (target as com.instabug.library.internal.utils.c_2).b(lastSyncedAt, "key_last_batch_synced_at")
    }

    override fun onSyncFailure(exception: IOException?) {
        val currentKind = kind
    }

    fun resolveClass(classId: ClassIdentifier, typeParametersCount: List<*>): ClassModel {
        val request = ClassLookupKey(classId, typeParametersCount)
        return (userId as CachedFunction<Any?, Any?>).invoke(request) as ClassModel
    }

    /**
     * Reads sessions with sync_status 1; the argument is passed as the string "1" because
     * selection arguments are strings.
     */
    fun syncSessionsWithRemote() {
        if ((advertisingIdClient as SessionsSyncConfig).syncMode == 0) {
            logCore("Sessions sync is not allowed. Sync mode = " + (advertisingIdClient as SessionsSyncConfig).syncMode)
        } else {
            logCore("Syncing local with remote. Sync configs = " + (advertisingIdClient as SessionsSyncConfig).toString())
            val entities = ArrayList<SessionLocalEntity>()
            val database = DatabaseManager.getInstance().openDatabase()
            val cursor: Cursor? = database.query("session_table", null, "sync_status =? ", arrayOf(1.toString()), null)
            if (cursor != null) {
                var readFailed = false
                try {
                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                entities.add(SessionMapper.toLocalEntity(cursor))
                            } while (cursor.moveToNext())
                        }
                    } catch (e: Exception) {
                        CoreLogger.error("Retrieve ready for sync sessions failed: " + e.message, "IBG-Core", e)
                        readFailed = true
                    }
                } catch (e: Throwable) {
                    cursor.close()
                    database.close()
                    throw e
                }
                cursor.close()
                if (readFailed) {
                    synchronized(database) {}
                } else {
                    database.close()
                }
            } else {
                database.close()
            }
            if (!entities.isEmpty()) {
                val sessions = SessionMapper.toModels(entities)
                val config = advertisingIdClient as SessionsSyncConfig
                val batches: ArrayList<*>
                // Mode 1 sends one session per batch; otherwise batches hold at most
                // maxSessionsPerBatch, so 7 sessions with a maximum of 3 give 3 batches.
                if (config.syncMode == 1) {
                    batches = ListPartitioner.partition(1, sessions)
                    logCore("Syncing " + batches.size + " batches of max 1 session per batch.")
                } else {
                    val maxPerBatch = config.maxSessionsPerBatch
                    batches = ListPartitioner.partition(maxPerBatch, sessions)
                    logCore("Syncing " + batches.size + " batches of max " + maxPerBatch + " sessions per batch.")
                }
                val syncTask = com.instabug.library.norlavo.monitoring.m_2(7, this, batches)
                // Uploading runs on the "CORE" executor, not on the calling thread.
                PoolProvider.getExecutor("CORE").execute(syncTask)
            } else {
                logCore("No sessions ready for sync. Skipping...")
            }
        }
    }

    /**
     * A null name adds nothing. A name matching a parameter of the annotation class stores all
     * elements as one typed array.
     */
    override fun visitEnd() {
        val elements = advertisingIdClient as ArrayList<Any?>
        val collector = userId as ArgumentCollector
        val name = extra as SimpleName?
        if (name != null) {
            val parameter: ParameterModel? = o2_2.h(name, collector.annotationClass as ClassModel?)
            if (parameter != null) {
                val arguments = collector.arguments as HashMap<Any?, Any?>
                val list = CollectionHelpers.compact(elements)
                val type = (parameter as ParameterModelImpl).type
                arguments.put(name, TypedArrayConstant(list, type))
            } else if ((collector.loader as AnnotationLoader).isContainerAnnotation(collector.annotationClassId as ClassIdentifier?) &&
                name.asText() == "value"
            ) {
                val list = ArrayList<Any?>()
                for (element in elements) {
                    if (element is AnnotationConstant) {
                        list.add(element)
                    }
                }
                for (constant in list as ArrayList<AnnotationConstant>) {
                    val annotation = constant.value as AnnotationModel?
                    (collector.annotations as MutableList<Any?>).add(annotation)
                }
            }
        }
    }

    /**
     * Resets every registered player to NONE and shows the play icon where the button exists.
     */
    fun resetPlaybackStates() {
        for (listener in (target as HashMap<*, *>).values as Collection<PlaybackListener>) {
            val player = listener as VoiceNotePlayer
            val none = com.instabug.chat.model.c.a.NONE
            player.message.playbackState = none
            val playButton: ImageView? = player.views.playButton
            if (playButton != null) {
                playButton.setImageResource(R.drawable.ibg_chat_ic_play)
            }
        }
    }

    /**
     * Returns the number of deleted rows, or 0 when the database is not open or an Exception or
     * OutOfMemoryError occurs, so 0 also covers failures.
     */
    override fun run(): Any? {
        val operation = userId as DatabaseOperation
        // Called outside the try, so a failure here reaches the caller.
        operation.beginOperation()
        try {
            if (operation.isOpen()) {
                return operation.database.delete(
                    advertisingIdClient as String?,
                    target as String?,
                    SqlArgs.toArray(extra as List<*>?)
                )
            }
            operation.logFailure("DB deletion failed")
        } catch (e: Exception) {
            operation.logFailure(
                LogStrings.reportException(e, StringBuilder("DB deletion failed: "), e, 0, "DB deletion failed due to: ")
                    .append(e.message).append(Arrays.toString(e.stackTrace)).toString()
            )
        } catch (e: OutOfMemoryError) {
            operation.logFailure(
                LogStrings.reportError(e, StringBuilder("DB deletion failed: "), e, 0, "DB deletion failed due to: ")
                    .append(e.message).append(Arrays.toString(e.stackTrace)).toString()
            )
        }
        return 0
    }

    override fun visitEnum(classId: ClassIdentifier?, name: SimpleName?) {
        (advertisingIdClient as ArrayList<Any?>).add(EnumConstant(classId, name))
    }

    /**
     * A successful task is returned unchanged. Only a failed task whose exception zzaei.zzc
     * accepts triggers a forced config refresh and a new token, chained through the continuation
     * held in userId.
     */
    override fun then(task: Task<Any?>): Any? {
        var result: Any? = task
        // checkNotNull throws if a failed task carries no exception.
        if (!task.isSuccessful && zzaei.zzc(Preconditions.checkNotNull(task.exception))) {
            val loggable = Log.isLoggable("RecaptchaCallWrapper", 4)
            val tenant = advertisingIdClient as String?
            if (loggable) {
                Log.i(
                    "RecaptchaCallWrapper",
                    "Invalid token - Refreshing Recaptcha Enterprise config and fetching new token for tenant " + tenant
                )
            }
            val forceRefresh = true
            val action = extra as RecaptchaAction?
            result = (target as RecaptchaTokenProvider).refreshConfigAndGetToken(tenant, forceRefresh, action)
                .continueWithTask(userId as Y1_2)
        }
        return result
    }

    constructor(
        config: SessionsSyncConfig?,
        partitioner: ListPartitioner?,
        preferences: com.instabug.library.internal.utils.c_2?,
        marker: SessionStateMarker?,
        uploader: SessionsUploader?
    ) {
        kind = 12
        val lazyDelegate = SyncDependencies.lazyDelegate
        advertisingIdClient = config
        target = preferences
        extra = marker
        userId = uploader
    }

    constructor(storageManager: CachingStore, module: ModuleModel) {
        kind = 8
        advertisingIdClient = storageManager
        target = module
        // Both memoized functions receive this instance; resolveClass goes through the one in
        // userId.
        extra = storageManager.createMemoizedFunction(DescriptorFactory(this, 0))
        userId = storageManager.createMemoizedFunction(DescriptorFactory(this, 1))
    }

    /**
     * Kinds not listed, including 0, leave the first three slots null and put an empty ArrayDeque
     * in userId.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            1 -> {
            }
            2 -> {
                advertisingIdClient = ObjectPool<Any?>(10)
                target = KeyedArrayMap<Any?, Any?>()
                extra = ArrayList<Any?>()
                userId = HashSet<Any?>()
            }
            4 -> {
                advertisingIdClient = CompactSet<Any?>(0)
                target = SparseArray<Any?>()
                extra = LongKeyedArray<Any?>()
                userId = CompactSet<Any?>(0)
            }
            6 -> {
                val store = NetworkLogsStore()
                store.databaseManager = ApmServiceLocator.getDatabaseManager()
                store.logger = ApmServiceLocator.getLogger()
                advertisingIdClient = store
                target = NetworkLogDao(ApmServiceLocator.getDatabaseManager())
                extra = ApmServiceLocator.getLogger()
                userId = ApmServiceLocator.getSettings()
            }
            11 -> {
                target = HashMap<Any?, Any?>()
            }
            else -> {
                advertisingIdClient = null
                target = null
                extra = null
                userId = ArrayDeque<Any?>()
            }
        }
    }

    constructor(loader: AnnotationLoader?, name: SimpleName?, collector: ArgumentCollector?) {
        kind = 18
        target = loader
        extra = name
        userId = collector
        advertisingIdClient = ArrayList<Any?>()
    }

    constructor(activity: T_2?, toolbarId: String?, toolbarName: String?, items: ArrayList<*>?) {
        kind = 17
        target = activity
        advertisingIdClient = toolbarId
        extra = toolbarName
        userId = items
    }

    /**
     * Only title, body, icon and channel id are kept in the slots. gcm.n.link_android takes
     * precedence over gcm.n.link.
     */
    constructor(params: i3_2) {
        kind = 14
        advertisingIdClient = params.j("gcm.n.title")
        params.g("gcm.n.title")
        val titleArgs = params.f("gcm.n.title")
        var i = 0
        if (titleArgs != null) {
            val strings = arrayOfNulls<String>(titleArgs.size)
            for (i1 in titleArgs.indices) {
                strings[i1] = java.lang.String.valueOf(titleArgs[i1])
            }
        }
        target = params.j("gcm.n.body")
        params.g("gcm.n.body")
        val bodyArgs = params.f("gcm.n.body")
        if (bodyArgs != null) {
            val strings = arrayOfNulls<String>(bodyArgs.size)
            while (i < bodyArgs.size) {
                strings[i] = java.lang.String.valueOf(bodyArgs[i])
                i++
            }
        }
        extra = params.j("gcm.n.icon")
        if (TextUtils.isEmpty(params.j("gcm.n.sound2"))) {
            params.j("gcm.n.sound")
        }
        params.j("gcm.n.tag")
        params.j("gcm.n.color")
        params.j("gcm.n.click_action")
        userId = params.j("gcm.n.android_channel_id")
        var link = params.j("gcm.n.link_android")
        if (TextUtils.isEmpty(link)) {
            link = params.j("gcm.n.link")
        }
        if (!TextUtils.isEmpty(link)) {
            Uri.parse(link)
        }
        params.j("gcm.n.image")
        params.j("gcm.n.ticker")
        params.c("gcm.n.notification_priority")
        params.c("gcm.n.visibility")
        params.c("gcm.n.notification_count")
        params.a("gcm.n.sticky")
        params.a("gcm.n.local_only")
        params.a("gcm.n.default_sound")
        params.a("gcm.n.default_vibrate_timings")
        params.a("gcm.n.default_light_settings")
        params.h()
        params.e()
        params.k()
    }

    constructor(dispatcher: EventDispatcher?) {
        kind = 7
        userId = dispatcher
        advertisingIdClient = Any()
        target = HashSet<Any?>()
    }
}
