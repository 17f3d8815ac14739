// Roles of the merged class TypedHolder (see TypedHolder.kt) that nothing in this program calls:
// the program builds it only as a plain holder of two values (the in-app message's text builder,
// kind 10, and the announcements' preferences, kind 6); its request, state-restore, consumer,
// result, I/O-failure, job and list callbacks, the constructors and members behind them (crash
// upload, log files, layout records, survey answers, product queries ...) are never used, and
// their classes exist nowhere here. The lines are kept as they were; the build never compiles
// this file (the pom excludes *Uncalled.*).

import actions.PendingAction
import adapters.ListenerAdapter
import android.app.ProgressDialog
import android.content.ComponentName
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.BaseBundle
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.lifecycle.W_2
import androidx.work.u_2
import androidx.work.w_2
import androidx.work.x_2
import answers.FreeformAnswerView
import answers.FreeformComment
import arrays.IndexedArrayMap
import arrays.LongKeyedArray
import chains.LinkedTask
import com.bumptech.glide.d_2
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.instabug.library.core.eventbus.eventpublisher.h_2
import com.soldebex.pdf.controls.PdfViewCtrlTabBaseFragment
import com.soldebex.pdf.controls.f1_2
import com.soldebex.pdf.controls.n2_2
import com.soldebex.pdf.widget.AutoScrollEditText
import consumers.ValueConsumer
import crashdb.CrashDbHelper
import crashmodel.CrashReport
import crypto.LogEncryptor
import database.DatabaseWrapper
import executors.TaskExecutor
import failures.IoFailureCallback
import functions.ContextFunction
import futures.SettableResult
import handles.DisposableHandle
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.operators.maybe.s_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import jobs.ReturningJob
import lists.ListResultListener
import locator.CrashServiceLocator
import lookups.HolderLookup
import messages.ErrorMessages
import names.SimpleName
import observers.ResultObserver
import operations.OperationState
import popups.ToolbarPopup
import products.ProductQuery
import ratelimit.RateLimitedException
import registry.RegistryEntry
import reporting.IssueReporter
import requests.RequestCallbacks
import settings.CrashSettings
import signatures.MemberSignature
import signatures.SignatureSource
import sources.TaskSource
import storage.MemoStorage
import store.CrashRecordMapper
import survey.StateRestoreListener
import threads.TaskRunner
import toolbar.ToolbarEvent
import upload.CrashUploadHelper
import viewinfo.InfoRecord
import viewinfo.ItemHolder
import viewinfo.ItemInfo
import visitors.MemberVisitor
    RequestCallbacks, StateRestoreListener, x_2,
    ValueConsumer, ContextFunction, ResultObserver, IoFailureCallback, ReturningJob, ListResultListener {
    constructor(eventsHandler: EventsHandler) : this(0, eventsHandler, null)

    /**
     * Kind 7 needs both fields assigned before setState, which casts first and second. Kind 15
     * feeds the bucket methods, and any other kind feeds the layout record methods.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            7 -> {
                first = W_2()
                second = SettableResult()
                setState(x_2.G)
            }
            15 -> {
                first = ArrayList<Any?>()
                second = HashMap<Any?, Any?>()
            }
            else -> {
                first = IndexedArrayMap()
                second = LongKeyedArray()
            }
        }
    }

    /**
     * The linked task is attached to the source's listener before it is stored in first.
     */
    constructor(source: TaskSource, executor: TaskExecutor?) : this(9, null, executor) {
        val linkedTask = LinkedTask()
        linkedTask.source = source
        source.addListener(ListenerAdapter(linkedTask, 20))
        first = linkedTask
    }

    constructor(source: SignatureSource?, second: HashMap<*, *>?, extra: HashMap<*, *>?) : this(20, source, second)

    constructor(states: Map<*, *>?) : this(17, states, null) {
        // The memoized function looks values up through this holder, so it is built only after the
        // states map is in first.
        second = MemoStorage("Java nullability annotation states").createMemoizedFunction(HolderLookup(this, 15))
    }

    /**
     * Only a rate-limit failure stores the period and reaches n2_2.k with the crash. Any other
     * throwable, or null, is only logged.
     */
    override fun onSuccess2(result: Any?) {
        val throwable = result as Throwable?
        if (throwable is RateLimitedException) {
            CrashSettings.getInstance().setRateLimitPeriod(throwable.period)
            CrashUploadHelper.onRateLimited()
            val crash = first as CrashReport?
            n2_2.k(second as Context?, crash)
        } else {
            d_2.f("IBG-CR", "Something went wrong while uploading crash")
        }
    }

    override fun onStarted() {}

    /**
     * Every child whose id is in the checked list must be Checkable, and every child matched by a
     * comment id must be a FreeformAnswerView, or the cast throws. A missing list skips that step.
     */
    override fun restoreState(navState: Bundle) {
        val answersArray = navState.getIntegerArrayList("question.checkedElements")
        val viewGroup = first as ViewGroup
        if (answersArray != null) {
            for (i in 0 until viewGroup.childCount) {
                val view = viewGroup.getChildAt(i)
                if (answersArray.contains(view.id)) {
                    (view as Checkable).isChecked = true
                }
            }
        }
        val freeformAnswersArray = navState.getParcelableArrayList<FreeformComment>("question.freeformComments")
        if (freeformAnswersArray != null) {
            for (i in 0 until viewGroup.childCount) {
                val view = viewGroup.getChildAt(i)
                for (freeformAnswer in freeformAnswersArray) {
                    if (freeformAnswer.id == view.id) {
                        (view as FreeformAnswerView).answerInput.setText(freeformAnswer.text)
                    }
                }
            }
        }
    }

    /**
     * For kind 12, the event type's ordinal picks the action, and ordinals past 2 are ignored.
     * Every other kind dismisses the dialog and then calls A0(1) on the fragment.
     */
    override fun accept(value: Any?) {
        when (kind) {
            12 -> {
                val event = value as ToolbarEvent
                val ordinal = event.type.ordinal
                val popup = first as ToolbarPopup
                when (ordinal) {
                    0 -> popup.showAtLocation((second as PdfViewCtrlTabBaseFragment).V, 8388691, 0, 0)
                    1 -> popup.dismiss()
                    2 -> {
                        val toolbar = popup.toolbar
                        val style = event.style
                        if (style != null) {
                            // A style with no mapped view leaves the toolbar unchanged.
                            val view = toolbar.e.get(style) as View?
                            if (view != null) {
                                view.isSelected = event.selected
                            }
                        }
                    }
                    else -> {}
                }
            }
            else -> {
                (first as ProgressDialog).dismiss()
                (second as PdfViewCtrlTabBaseFragment).A0(1)
            }
        }
    }

    /**
     * A null context or a true d_2.k result writes nothing and does not throw. If opening the file
     * fails, the IOException propagates. Any throwable after that is logged and swallowed, and the
     * stream is still closed.
     */
    @Throws(IOException::class)
    fun writeLogToFile(context: Context?, logs: String?) {
        if (context == null) {
            Log.e("IBG-Core", "Couldn't write logs to disk due to null context")
            return
        }
        if (d_2.k(context)) {
            Log.e("IBG-Core", "Couldn't write logs to disk due to low memory")
            return
        }
        // Append mode keeps earlier entries. Each entry is the encrypted text followed by "\n\r".
        val logsFileOutputStream = FileOutputStream(first as File?, true)

        try {
            val encryptedLogs = LogEncryptor.encrypt(logs)
            if (encryptedLogs != null) {
                val logsBytes = encryptedLogs.toByteArray(charset("UTF-8"))
                logsFileOutputStream.write(logsBytes)
                logsFileOutputStream.write("\n\r".toByteArray(charset("UTF-8")))
            } else {
                IssueReporter.report(
                    0,
                    "Couldn't write logs to file due to error in encryption",
                    Exception("Error writing logs exception")
                )
            }
        } catch (e: Throwable) {
            try {
                d_2.g("IBG-Core", "Error while attamp to write log disk operator" + e.message)
                Log.e("IBG-Core", "Couldn't write logs to disk due to " + e.message)
            } finally {
                logsFileOutputStream.close()
            }
            return
        }
        logsFileOutputStream.close()
    }

    /**
     * Bit 8 marks post-layout info, and bit 4 marks pre-layout info. The record is created on
     * first use and kept until popFromLayoutStep or removeViewHolder recycles it.
     */
    fun addToPostLayout(holder: ItemHolder?, info: ItemInfo?) {
        val records = first as IndexedArrayMap
        var record = records.getOrDefault(holder, null) as InfoRecord?
        if (record == null) {
            record = InfoRecord.obtain()
            records.put(holder, record)
        }
        record.postInfo = info
        record.flags = record.flags or 8
    }

    /**
     * A null token returns before any state changes. Otherwise the request start time is reset,
     * the crash is marked ready for log upload, saved in the background and updated in the table,
     * and only then are its logs uploaded.
     */
    override fun onJsonResponse(response: Any?) {
        val token = response as String?
        if (token == null) {
            d_2.o("IBG-CR", "Crash uploading response was null, aborting...")
            return
        }
        CrashSettings.getInstance().setRequestStartedAt(0L)
        d_2.f("IBG-CR", "crash uploaded successfully")
        val newSessionCrash = first as CrashReport
        newSessionCrash.temporaryServerToken = token
        val crashState = com.instabug.crash.models.a.a.LOGS_READY_TO_BE_UPLOADED
        newSessionCrash.crashState = crashState
        // make sure the lazily created repository and mapper exist
        CrashServiceLocator.crashRepository.value
        CrashServiceLocator.crashRecordMapper.value
        val newEntity = CrashRecordMapper.toRecord(newSessionCrash)
        TaskRunner.runInBackground(PendingAction(newEntity, 28))
        val contentValues = ContentValues()
        contentValues.put("temporary_server_token", token)
        contentValues.put("crash_state", crashState.name)
        val crashId = newSessionCrash.id
        // Without an id the row is not updated, but the logs are still uploaded.
        if (crashId != null) {
            CrashDbHelper.update(crashId, contentValues)
        }
        CrashUploadHelper.uploadLogs(second as Context?, newSessionCrash)
        CrashUploadHelper.onUploadDone()
    }

    /**
     * The file's Uri is returned even when writing failed.
     */
    override fun writeLogsAndGetUri(context: Any?): Any {
        try {
            writeLogToFile(context as Context?, second as String?)
        } catch (e: IOException) {
            Log.e("IBG-Core", "Error while writing logsto disk: ", e)
        }

        return Uri.fromFile(first as File?)
    }

    /**
     * The checks run in this order, so a "first_party" type is rejected before the id is checked.
     * The null id is checked before the null type.
     */
    fun build(): ProductQuery {
        if ("first_party" == second as String?) {
            throw IllegalArgumentException("Serialized doc id must be provided for first party products.")
        }
        if (first as String? == null) {
            throw IllegalArgumentException("Product id must be provided.")
        }
        if (second as String? == null) {
            throw IllegalArgumentException("Product type must be provided.")
        }
        return ProductQuery(this)
    }

    /**
     * The metadata is read once. Even an empty result is cached in second, so a missing service is
     * never looked up again.
     */
    fun createBackendFactory(f0: String?): CctBackendFactory? {
        // the backends are read from the service metadata on first use
        if (second as Map<*, *>? == null) {
            val appContext = first as Context
            var metadataBundle: BaseBundle?
            try {
                val packageManager = appContext.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    metadataBundle = null
                } else {
                    val info = packageManager.getServiceInfo(
                        ComponentName(appContext, TransportBackendDiscovery::class.java),
                        PackageManager.GET_META_DATA
                    )
                    if (info != null) {
                        metadataBundle = info.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        metadataBundle = null
                    }
                }
            } catch (unused: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                metadataBundle = null
            }

            val backends: Map<*, *>
            if (metadataBundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                backends = Collections.emptyMap<Any?, Any?>()
            } else {
                val result = HashMap<String, String>()
                // For key "backend:a.B" with value "x, y", this adds x→a.B and y→a.B. Blank
                // entries and keys without the 8-character prefix are skipped.
                for (key in metadataBundle.keySet()) {
                    val rawClass = metadataBundle.get(key)
                    if (rawClass is String && key.startsWith("backend:")) {
                        val classList = rawClass.split(",")
                        for (cls in classList) {
                            val value = cls.trim { it <= ' ' }
                            if (!value.isEmpty()) {
                                result[value] = key.substring(8)
                            }
                        }
                    }
                }
                backends = result
            }
            second = backends
        }
        // An unknown or null name returns null without loading anything.
        val className = (second as Map<*, *>)[f0] as String? ?: return null
        try {
            // Loading and constructor failures are logged and turn into null. A class that is not
            // a CctBackendFactory makes asSubclass throw ClassCastException, which is not caught.
            return Class.forName(className).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor().newInstance()
        } catch (t: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", t)
        } catch (t: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", t)
        } catch (t: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", t)
        } catch (t: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", t)
        } catch (t: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", t)
        }

        return null
    }

    /**
     * Each key is recorded once, in first-use order, which sets the search order in
     * findImplementations. The caller gets the live list stored in the map.
     */
    @Synchronized
    fun getOrCreateBucket(key: String?): List<Any?> {
        val keys = first as ArrayList<String?>
        if (!keys.contains(key)) {
            keys.add(key)
        }
        val buckets = second as HashMap<String?, MutableList<Any?>>
        var bucket = buckets[key]
        if (bucket == null) {
            bucket = ArrayList()
            buckets[key] = bucket
        }
        return bucket
    }

    /**
     * Results follow key order, then entry order, with duplicates dropped. An entry matches when
     * its data class accepts modelClass and its resource class is a targetClass.
     */
    @Synchronized
    fun findImplementations(modelClass: Class<*>, targetClass: Class<*>): ArrayList<Any?> {
        val result = ArrayList<Any?>()
        for (type in first as ArrayList<String?>) {
            val candidates = (second as HashMap<String?, List<RegistryEntry>>)[type] ?: continue

            for (entry in candidates) {
                if (entry.dataClass.isAssignableFrom(modelClass) && targetClass.isAssignableFrom(entry.resourceClass) && !result.contains(entry.resourceClass)) {
                    result.add(entry.resourceClass)
                }
            }
        }
        return result
    }

    override fun onFailure3(f0: IOException) {}

    /**
     * The future completes only for w_2 (with the state) or u_2 (with its exception). Any other
     * state only reaches first.
     */
    fun setState(state: OperationState?) {
        (first as W_2).i(state)
        val future = second as SettableResult
        if (state is w_2) {
            future.set(state)
        } else if (state is u_2) {
            future.setException(state.l)
        }
    }

    /**
     * This returns null when the holder has no record or the bit is not set. For example, flags 12
     * pop 4 leaves 8 and returns preInfo, and a later pop 8 returns postInfo and recycles the
     * record. Bit 1 alone does not keep it.
     */
    fun popFromLayoutStep(holder: ItemHolder?, flag: Int): ItemInfo? {
        val records = first as IndexedArrayMap
        val index = records.indexOf(holder)
        if (index < 0) {
            return null
        }
        val record = records.valueAt(index) as InfoRecord?
        if (record != null) {
            val oldFlags = record.flags
            if ((oldFlags and flag) != 0) {
                val newFlags = oldFlags and flag.inv()
                record.flags = newFlags
                val info: ItemInfo?
                if (flag == 4) {
                    info = record.preInfo
                } else {
                    if (flag != 8) {
                        throw IllegalArgumentException("Must provide flag PRE or POST")
                    }
                    info = record.postInfo
                }
                // the record is recycled once neither the pre nor the post flag is left
                if ((newFlags and 0xc) == 0) {
                    records.removeAt(index)
                    record.flags = 0
                    record.preInfo = null
                    record.postInfo = null
                    InfoRecord.pool.release(record)
                }
                return info
            }
        }
        return null
    }

    /**
     * The record stays even if its flags become 0.
     */
    fun clearDisappearedFlag(holder: ItemHolder?) {
        val record = (first as IndexedArrayMap).getOrDefault(holder, null) as InfoRecord? ?: return
        record.flags = record.flags and 1.inv()
    }

    /**
     * The search runs from the end and marks only the last matching slot as DELETED, flagging
     * garbage instead of shifting the array. The record is then cleared and returned to the pool.
     */
    fun removeViewHolder(holder: ItemHolder?) {
        val oldHolders = second as LongKeyedArray
        var index = oldHolders.size() - 1
        while (index >= 0) {
            if (holder !== oldHolders.valueAt(index)) {
                index--
                continue
            }
            val values = oldHolders.values
            val current = values[index]
            val deleted = LongKeyedArray.DELETED
            if (current !== deleted) {
                values[index] = deleted
                oldHolders.garbage = true
            }
            break
        }
        val record = (first as IndexedArrayMap).remove(holder) as InfoRecord?
        if (record != null) {
            record.flags = 0
            record.preInfo = null
            record.postInfo = null
            InfoRecord.pool.release(record)
        }
    }

    /**
     * A second call keeps the existing subscription.
     */
    fun subscribeToEvents() {
        synchronized(this) {
            val subscription = second as h_2?
            second = subscription ?: AppEventBus.INSTANCE.subscribe(HolderSubscriber(this, 0))
        }
    }

    override fun onComplete() {
        (first as ResultObserver).onComplete()
    }

    override fun onError(error: Throwable) {
        (first as ResultObserver).onError(error)
    }

    override fun onSubscribe(handle: DisposableHandle) {
        // Only the first handle is accepted.
        DisposableHelper.setOnce(second as s_2, handle)
    }

    override fun onSuccess(response: Any?) {
        (first as ResultObserver).onSuccess(response)
    }

    /**
     * When nothing is subscribed, this only clears second.
     */
    fun unsubscribeFromEvents() {
        synchronized(this) {
            val subscription = second as h_2?
            subscription?.dispose()
            second = null
        }
    }

    fun visitMember(name: SimpleName, descriptor: String): MemberVisitor {
        // The signature is the name and descriptor joined with no separator.
        val signature = MemberSignature(name.asString() + descriptor)
        return MemberVisitor(this, signature)
    }

    /**
     * Conflict mode 5 replaces an existing row. The result is the row id, or -1 when the database
     * is not open or the insert throws, including OutOfMemoryError. The wrapper is left open.
     */
    override fun run(): Any {
        val wrapper = second as DatabaseWrapper
        wrapper.open()
        var result: Long
        try {
            if (wrapper.isOpen()) {
                result = (wrapper.database as SQLiteDatabase).insertWithOnConflict(
                    "non_fatal",
                    null,
                    (first as com.soldebex.pdf.e).g(),
                    5
                )
            } else {
                wrapper.logError("DB insertion with on conflict replace failed")
                result = -1L
            }
        } catch (e: Exception) {
            wrapper.logError(
                ErrorMessages.appendException(
                    e, StringBuilder("DB insertion with on conflict replace failed: "), e, 0,
                    "DB insertion with on conflict replace failed due to: "
                ).append(e.message).append(Arrays.toString(e.stackTrace)).toString()
            )
            result = -1L
        } catch (e2: OutOfMemoryError) {
            wrapper.logError(
                ErrorMessages.appendError(
                    e2, StringBuilder("DB insertion with on conflict replace failed: "), e2, 0,
                    "DB insertion with on conflict replace failed due to: "
                ).append(e2.message).append(Arrays.toString(e2.stackTrace)).toString()
            )
            result = -1L
        }
        return result
    }

    override fun onListReady(list: ArrayList<*>?) {
        val adapter = second as com.soldebex.pdf.widget.b_2
        val model = adapter.a(list)
        adapter.a.t(model)
        val listener = first as f1_2?
        if (listener != null) {
            val editText = listener.c as AutoScrollEditText
            val current = editText.l
            if (current != null) {
                val style = current.a
                if (style != null) {
                    editText.h(style.u)
                }
            }
        }
    }

