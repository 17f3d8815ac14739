// Roles of the merged class MultiTaskHandler (see MultiTaskHandler.kt) that nothing in this program
// calls: every callback, subscriber, trimmer and listener role with its interface, the log, pool,
// work-graph and view helpers, the network-log reader of the companion, and the constructors of
// the kinds that nothing builds. The program builds MultiTaskHandler only with the session replay
// configurations (NorlaVoPipelineFactory) and uses the search screen's narrowing step
// (applySearchNarrow); the classes these roles use exist nowhere here, so these lines are kept as
// they were and the build never compiles this file (the pom excludes *Uncalled.*).
import actions.ViewActionRunnable
import analytics.AnalyticsMessageListener
import android.app.ActivityManager
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Pair
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.y_2
import apmlogs.NetworkLog
import attributes.AttributesCallback
import browser.CustomTabBuilder
import com.bumptech.glide.d_2
import com.google.android.gms.internal.firebase_auth_api.zzaem
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.internal.GenericIdpActivity
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.util.TimeUtils
import com.soldebex.common.PDFNetException
import com.soldebex.pdf.Annot
import com.soldebex.pdf.PDFDoc
import com.soldebex.pdf.PDFDraw
import com.soldebex.pdf.PDFViewCtrl
import com.soldebex.pdf.Page
import com.soldebex.pdf.Rect
import com.soldebex.pdf.controls.PdfViewCtrlTabBaseFragment
import com.soldebex.pdf.controls.w3_2
import com.soldebex.pdf.utils.u0_2
import com.soldebex.pdf.utils.v_2
import com.soldebex.sdf.Obj
import com.soldebex.sdf.ObjSet
import compat.ContextHelper
import controls.ViewActionController
import database.DatabaseManager
import firstseen.FirstSeenFetcher
import functions.ItemConsumer
import layout.LayoutHelper
import layout.ViewBoundsEvaluator
import locator.ServiceLocator
import pool.LruEntry
import pool.PooledKey
import preconditions.Preconditions
import queries.QueryRunner
import receivers.EventReceiver
import replay.ReplayConfigurations
import replay.ReplayConfigurationsImpl
import network.RequestCallback
import scheduling.ScheduledTask
import single.SingleSubscriber
import stacktrace.MiddleOutTrimmer
import statements.StatementPool
import streams.StreamListener
import tracking.TaskTracker
import trimming.TraceTrimmer
import java.io.BufferedOutputStream
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.Locale
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

class MultiTaskHandler : TraceTrimmer, SingleSubscriber<Bitmap>, ItemConsumer<Pair<*, *>>,
    OnCompleteListener<Any?>, RequestCallback<Any?, Throwable>, StreamListener, AnalyticsMessageListener {

    private fun onIgnoredStart() {
    }

    private fun onIgnoredFinish() {
    }

    private fun onIgnoredIoError(e: IOException) {
    }

    private fun onIgnoredStreamError(e: IOException) {
    }

    override fun onFailed(error: Throwable) {
        when (kind) {
            // The kind chosen by the constructor decides which of the two targets receives the
            // failure.
            6 -> {
                (payload as FirstSeenFetcher).isFetching = false
                d_2.g("IBG-Core", "Fetching first seen response ")
            }
            else -> {
                (target as AttributesCallback).onFailed(error)
            }
        }
    }

    /**
     * Renders the annotation alone into a bitmap and hands it to the emitter.
     */
    override fun subscribe(emitter: io.reactivex.internal.operators.single.c_2<Bitmap>) {
        val viewCtrl = target as PDFViewCtrl?
        val annot = payload as Annot?
        var bitmap: Bitmap? = null
        if (viewCtrl != null && annot != null) {
            var shouldUnlock = false
            var doc: PDFDoc? = null
            try {
                val annotImpl = annot.a
                viewCtrl.j0()
                // This flag turns true only after j0 returns, so the finally block calls o0 only
                // when j0 has completed.
                shouldUnlock = true
                if (Annot.IsValid(annotImpl) && com.soldebex.pdf.utils.g_2.c(annot)) {
                    val draw = PDFDraw()
                    // The scale is zoom times 72 times screen density, capped at 360; for example,
                    // zoom 1.5 at density 2 gives 216, while zoom 4 at density 3 would give 864
                    // and is clamped to 360.
                    val dpi = Math.min(viewCtrl.zoom * 72.0 * viewCtrl.context.resources.displayMetrics.density, 360.0)
                    PDFDraw.SetDPI(draw.d, dpi)
                    PDFDraw.SetPageTransparent(draw.d, true)
                    PDFDraw.SetAntiAliasing(draw.d, true)
                    val annotRect = annot.d()
                    doc = PDFDoc()
                    val width = Rect.Width(annotRect.a)
                    val height = Rect.Height(annotRect.a)
                    val pageRect = Rect(0.0, 0.0, width, height)
                    val pageHandle = PDFDoc.PageCreate(doc.a, pageRect.a)
                    val page = Page(pageHandle, doc)
                    val pageImpl = page.a
                    PDFDoc.PagePushBack(doc.a, pageHandle)
                    val annotObj = annot.e()
                    val parentPageObj = annotObj.c("P")
                    val sourceObjs = arrayOf(annotObj)
                    val excludedObjs: Array<Obj>?
                    if (parentPageObj != null) {
                        excludedObjs = arrayOf(parentPageObj)
                        val parentPage = Page(parentPageObj).a
                        val pageRotation = viewCtrl.pageRotation
                        // Rotations are counted in quarter turns and wrap at 4; for example, a
                        // parent rotation of 3 plus a view rotation of 2 gives 5 % 4 = 1. A parent
                        // page that fails the validity check contributes 0.
                        val rotation = ((if (Page.IsValid(parentPage)) Page.GetRotation(parentPage) else 0) + pageRotation) % 4
                        if (!Annot.GetFlag(annotImpl, 4)) {
                            Page.SetRotation(pageImpl, rotation)
                        }
                    } else {
                        excludedObjs = null
                    }
                    val imported = doc.j().b(sourceObjs, excludedObjs)
                    if (imported.size > 0) {
                        val importedObj = imported[0]
                        val copiedAnnot = Annot(importedObj).a
                        Annot.SetRect(copiedAnnot, pageRect.a)
                        Page.AnnotPushBack(pageHandle, copiedAnnot)
                        if (!Annot.GetFlag(annotImpl, 4)) {
                            Annot.SetRotation(copiedAnnot, Annot.GetRotation(annotImpl))
                        }
                        Annot.Flatten(copiedAnnot, pageHandle)
                        if (Annot.GetFlag(annotImpl, 3) || Annot.GetType(annotImpl) == 0) {
                            val contentBoxHandle = Page.GetVisibleContentBox(pageImpl)
                            val box = Rect(contentBoxHandle)
                            val boxWidth = Rect.Width(box.a)
                            val boxHeight = Rect.Height(box.a)
                            if (boxWidth < boxHeight) {
                                // The width is rescaled to the annotation's aspect ratio at the
                                // box's height; for example, a 50x100 box with a 40x20 annotation
                                // gives newWidth = 100 * 40 / 20 = 200 and offset = |50 - 200| *
                                // 0.5 = 75.
                                val newWidth = boxHeight * Rect.Width(annotRect.a) / Rect.Height(annotRect.a)
                                val offset = Math.abs(Rect.Width(box.a) - newWidth) * 0.5
                                box.d(Rect.GetX1(box.a) - offset)
                                box.e(Rect.GetX1(box.a) + newWidth)
                            } else {
                                // The height is rescaled to the annotation's aspect ratio at the
                                // box's width; for example, a 100x50 box with a 40x20 annotation
                                // gives newHeight = 100 * 20 / 40 = 50 and offset = |50 - 50| *
                                // 0.5 = 0.
                                val newHeight = boxWidth * Rect.Height(annotRect.a) / Rect.Width(annotRect.a)
                                val offset = Math.abs(Rect.Height(box.a) - newHeight) * 0.5
                                box.f(Rect.GetY1(box.a) - offset)
                                box.g(Rect.GetY1(box.a) + newHeight)
                            }
                            Page.SetCropBox(pageHandle, box.a)
                            Page.SetMediaBox(pageHandle, box.a)
                        }
                        bitmap = draw.c(page)
                    }
                }
            } catch (e: OutOfMemoryError) {
                u0_2.J0(viewCtrl.context, viewCtrl)
            } catch (e: Exception) {
                // a failed render is reported through the emitter below
            } finally {
                // This runs on every path, including the caught OutOfMemoryError, and doc is still
                // null if the failure happened before it was created.
                u0_2.k(doc)
                if (shouldUnlock) {
                    viewCtrl.o0()
                }
            }
        }
        // The bitmap stays null on null inputs, an invalid annotation, an empty import or any
        // caught failure, and every one of these paths reaches the emitter as an error.
        if (bitmap != null) {
            emitter.onSuccess(bitmap)
        } else {
            emitter.tryOnError(IllegalStateException("Invalid state when creating annotation appearance"))
        }
    }

    override fun onFinished() {
    }

    override fun onMessageTriggered(id: Int, extras: Bundle) {
        val message = "Analytics listener received message. ID: " + id + ", Extras: " + extras
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
        val name = extras.getString("name")
        // A message without a name is ignored.
        if (name != null) {
            var params = extras.getBundle("params")
            // A missing params bundle is replaced by an empty one, so the origin check below
            // always has a bundle to read.
            if (params == null) {
                params = Bundle()
            }
            val receiver: EventReceiver?
            if ("clx" == params.getString("_o")) {
                receiver = target as OriginEventReceiver?
            } else {
                receiver = payload as w3_2?
            }
            if (receiver != null) {
                receiver.onEvent(params, name)
            }
        }
    }

    override fun accept(value: Pair<*, *>) {
        (target as ProgressDialog).dismiss()
        val fragment = payload as PdfViewCtrlTabBaseFragment
        val tabHost = fragment.y
        // The file or Uri is opened only when there is no tab host or it reports ready. The two
        // calls after this block run either way.
        if (tabHost == null || tabHost.isReady) {
            // When first is true, second is treated as a file path; otherwise it is parsed as a
            // Uri.
            if (value.first as Boolean) {
                fragment.T0(File(value.second as String))
            } else {
                fragment.V0(Uri.parse(value.second as String))
            }
        }
        com.soldebex.pdf.utils.f_2.b()
        v_2.l0(3)
    }

    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Traces of 1024 frames or fewer are returned unchanged.
        if (elements.size <= 1024) {
            return elements
        }
        @Suppress("UNCHECKED_CAST")
        val strategies = target as Array<TraceTrimmer>
        var trimmed = elements
        for (i in 0 until 1) {
            val strategy = strategies[i]
            if (trimmed.size <= 1024) {
                break
            }
            trimmed = strategy.trim(elements)
        }
        // The middle-out trimmer runs only if the result still has more than 1024 frames.
        return if (trimmed.size > 1024) (payload as MiddleOutTrimmer).trim(trimmed) else trimmed
    }

    override fun onJsonResponse(value: Any?) {
        when (kind) {
            6 -> {
                val json = value as JSONObject?
                val fetcher = payload as FirstSeenFetcher
                if (json != null) {
                    if (json.has("first_seen")) {
                        try {
                            val firstSeen = json.getLong("first_seen")
                            // A value of -1 is skipped, and then neither the first-seen time nor
                            // the app version is written.
                            if (firstSeen != -1L) {
                                com.instabug.library.settings.a.o()
                                if (com.instabug.library.settings.g_2.s() != null) {
                                    val editor = com.instabug.library.settings.g_2.s().d as SharedPreferences.Editor?
                                    if (editor != null) {
                                        editor.putLong("instabug_app_version_first_seen", firstSeen)
                                        editor.apply()
                                    }
                                }
                                com.instabug.library.settings.a.o()
                                val appVersion = y_2.m(target as Context)
                                if (com.instabug.library.settings.g_2.s() != null) {
                                    val editor = com.instabug.library.settings.g_2.s().d as SharedPreferences.Editor?
                                    if (editor != null) {
                                        editor.putString("instabug_last_app_version", appVersion)
                                        editor.apply()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            d_2.g("IBG-Core", "Something went wrong while parsing first_seen response")
                        }
                    } else {
                        fetcher.isFetching = false
                        d_2.o("IBG-Core", "first_seen response doesn't has a key first_seen")
                    }
                } else {
                    fetcher.isFetching = false
                    d_2.g("IBG-Core", "first_seen response is null")
                }
            }

            else -> {
                val response = value as RequestResponse?
                val callback = target as AttributesCallback
                // Any code below 400 records the sync time, but only a 200 response stores the
                // hash and parses attributes.
                if (response != null && response.responseCode < 400) {
                    val currentTimeMillis = TimeUtils.currentTimeMillis()
                    val prefs = (payload as UserAttributesSyncer).attributesPrefs as com.instabug.library.internal.utils.c_2
                    prefs.b(currentTimeMillis, "key_user_attrs_last_sync")
                    if (response.responseCode == 200) {
                        val hash = response.headers["If-Match"] as String?
                        val sharedPreferences = prefs.b.value as SharedPreferences?
                        if (sharedPreferences != null) {
                            val editor = sharedPreferences.edit()
                            if (editor != null) {
                                editor.putString("key_user_attrs_hash", hash)
                                editor.apply()
                            }
                        }
                        // A null body is parsed as an empty JSON object rather than skipped.
                        val responseBody = if (response.responseBody == null) "{}" else response.responseBody as String
                        var userAttributes: com.instabug.library.model.f_2?
                        try {
                            userAttributes = com.instabug.library.model.f_2()
                            userAttributes.fromJson(responseBody)
                        } catch (e: JSONException) {
                            // On a parse failure the callback gets onFailed and never receives
                            // onJsonResponse for this response.
                            callback.onFailed(e)
                            userAttributes = null
                        }
                        if (userAttributes != null) {
                            // The TTL arrives in seconds and is stored in milliseconds; for
                            // example, 3600 becomes 3600000.
                            prefs.b(TimeUnit.SECONDS.toMillis(userAttributes.getTtl().toLong()), "key_user_attrs_ttl")
                            val attributeMap = userAttributes.getMap()
                            if (attributeMap != null) {
                                val attributesList = ArrayList<com.instabug.library.model.l_2>()
                                for (entry in attributeMap.entries) {
                                    val key = entry.key as String
                                    val attributeValue = entry.value as String
                                    attributesList.add(com.instabug.library.model.l_2(key, attributeValue, null, false, 0))
                                }
                                callback.onJsonResponse(attributesList)
                            } else {
                                callback.onJsonResponse(ArrayList<com.instabug.library.model.l_2>())
                            }
                        }
                    }
                }
            }
        }
    }

    @Throws(com.instabug.library.norlavo.monitoring.e::class)
    fun compress(bitmap: Bitmap, stream: BufferedOutputStream) {
        val configurations = target as ReplayConfigurationsImpl
        // Quality is truncated toward zero; for example, a screenshotQuality of 0.255 gives 25.
        val quality = (configurations.screenshotQuality * 100).toInt()
        val format = payload as Bitmap.CompressFormat
        val result = runCatching { !bitmap.isRecycled && bitmap.compress(format, quality, stream) }
        val error = result.exceptionOrNull()
        if (error != null) {
            // An exception thrown by compress is wrapped as the cause.
            throw com.instabug.library.norlavo.monitoring.e(error)
        }
        // Both a recycled bitmap and compress returning false end here, with no cause attached.
        if (result.getOrThrow().takeIf { it } == null) {
            throw com.instabug.library.norlavo.monitoring.e(null)
        }
    }

    fun deleteAllDanglingLogs() {
        val manager = target as DatabaseManager?
        if (manager != null) {
            val database = manager.openDatabase()
            database.execSQL("delete from dangling_apm_network_log")
            synchronized(database) {}
        }
    }

    fun deleteIncompleteDanglingLogs() {
        val manager = target as DatabaseManager?
        if (manager != null) {
            val database = manager.openDatabase()
            // This removes only rows that have neither a response code nor an error message.
            database.execSQL("delete from dangling_apm_network_log where response_code = 0 and error_message is NULL")
            synchronized(database) {}
        }
    }

    fun cancel() {
        (target as ScheduledTask).isCancelled = true
        (payload as ScheduledFuture<*>).cancel(false)
    }

    override fun onIoError(e: IOException) {
    }

    fun measurePerformanceClass(): Int {
        val availableProcessors = Runtime.getRuntime().availableProcessors()
        var totalRam: Long? = null
        var memoryClass: Int? = null
        var maxFrequency: Int? = null
        try {
            val sdkInt = Build.VERSION.SDK_INT
            var ramBytes = y_2.A(target as Context)
            if (ramBytes > -1L) {
                // The scaling is applied only to non-negative readings, so -1 stays -1 and falls
                // into LOW through the check below. For example, 3072 * 1048576 = 3221225472,
                // which is above the 2147483648 threshold.
                ramBytes *= 1048576L
            }
            totalRam = ramBytes
            // The result is 0 for LOW, 1 for AVERAGE and 2 for HIGH, matching the labels passed to
            // logDeviceClass.
            if (availableProcessors <= 2 || ramBytes <= 2147483648L) {
                logDeviceClass("LOW", availableProcessors, totalRam, null, null)
                return 0
            }
            val activityMemoryClass = (payload as ActivityManager).memoryClass
            memoryClass = activityMemoryClass
            val frequency = getTotalMaxCpuFrequency()
            maxFrequency = frequency
            // The frequency here is the sum over all cores, not a per-core figure, so for example
            // 8 cores at 2400 MHz give 19200, well above 2055.
            if (sdkInt < 24 || activityMemoryClass <= 160 || availableProcessors < 8 || frequency <= 2055) {
                logDeviceClass("AVERAGE", availableProcessors, totalRam, memoryClass, maxFrequency)
                return 1
            }
        } catch (e: OutOfMemoryError) {
            d_2.h("IBG-Core", "OOM error while measuring device performance class", e)
        } catch (e: Exception) {
            d_2.h("IBG-Core", "Error while measuring device performance class", e)
        }
        // A caught Exception or OutOfMemoryError also ends here as HIGH, logged with whatever
        // values were gathered before the failure.
        logDeviceClass("HIGH", availableProcessors, totalRam, memoryClass, maxFrequency)
        return 2
    }

    fun clearGraphQlData() {
        val manager = target as DatabaseManager?
        if (manager != null) {
            val database = manager.openDatabase()
            if (database != null) {
                // Both columns are cleared only on rows that carry a GraphQL query name.
                database.execSQL("UPDATE dangling_apm_network_log SET graph_ql_query_name = NULL,server_side_error_message = NULL WHERE graph_ql_query_name IS NOT NULL")
                synchronized(database) {}
            }
        }
    }

    /**
     * Walks the children from [fromIndex] towards [toIndex] and returns the first one matching
     * [preferredFlags], or else the last one matching [acceptableFlags].
     */
    fun findViewWithinBounds(fromIndex: Int, toIndex: Int, preferredFlags: Int, acceptableFlags: Int): View? {
        var index = fromIndex
        val helper = target as LayoutHelper
        val parentStart = helper.getParentStart()
        val parentEnd = helper.getParentEnd()
        // toIndex is exclusive, and the walk runs in whichever direction reaches it; for example,
        // 5 to 2 visits 5, 4 and 3, and equal indices return null at once.
        val step = if (toIndex > index) 1 else -1
        var acceptableView: View? = null
        while (index != toIndex) {
            val child = helper.getChildAt(index)
            val childStart = helper.getChildStart(child)
            val childEnd = helper.getChildEnd(child)
            val evaluator = payload as ViewBoundsEvaluator
            evaluator.parentStart = parentStart
            evaluator.parentEnd = parentEnd
            evaluator.childStart = childStart
            evaluator.childEnd = childEnd
            // A preferred match returns immediately, while an acceptable match is remembered and
            // overwritten by later ones, so the last acceptable child wins. A flag value of 0
            // skips that check.
            if (preferredFlags != 0) {
                evaluator.flags = preferredFlags
                if (evaluator.matchesFlags()) {
                    return child
                }
            }
            if (acceptableFlags != 0) {
                evaluator.flags = acceptableFlags
                if (evaluator.matchesFlags()) {
                    acceptableView = child
                }
            }
            index += step
        }
        return acceptableView
    }

    fun deleteGrpcLogs() {
        val manager = target as DatabaseManager?
        if (manager != null) {
            val database = manager.openDatabase()
            if (database != null) {
                // This removes only rows that carry a gRPC method name.
                database.delete("dangling_apm_network_log", null, "grpc_method_name IS NOT NULL")
                synchronized(database) {}
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            8 -> {
                val tracker = target as TaskTracker
                val source = payload as TaskCompletionSource<*>
                // The source is removed under the tracker's own lock.
                synchronized(tracker.lock) {
                    tracker.pendingSources.remove(source)
                }
            }

            else -> {
                val viewIntent = Intent("android.intent.action.VIEW")
                val activity = target as GenericIdpActivity
                val resolveInfo = activity.packageManager.resolveActivity(viewIntent, 0)
                val applicationId = payload as String?
                if (resolveInfo != null) {
                    val services = activity.packageManager
                        .queryIntentServices(Intent("android.support.customtabs.action.CustomTabsService"), 0)
                    // A custom tab is used only when some service answers the custom tabs action;
                    // otherwise the link opens as a plain VIEW intent in a browser.
                    if (services != null && !services.isEmpty()) {
                        val customTab = CustomTabBuilder().build()
                        Log.i("GenericIdpActivity", "Opening IDP Sign In link in a custom chrome tab.")
                        val uri = task.result as Uri
                        val tabIntent = customTab.intent as Intent
                        tabIntent.setData(uri)
                        ContextHelper.startActivity(activity, tabIntent, customTab.startAnimationBundle as Bundle?)
                    } else {
                        val browserIntent = Intent("android.intent.action.VIEW", task.result as Uri)
                        // The application id is attached so the browser can reuse the same window
                        // for this application.
                        browserIntent.putExtra("com.android.browser.application_id", applicationId)
                        Log.i("GenericIdpActivity", "Opening IDP Sign In link in a browser window.")
                        browserIntent.addFlags(1073741824)
                        browserIntent.addFlags(268435456)
                        activity.startActivity(browserIntent)
                    }
                } else {
                    Log.e("GenericIdpActivity", "Device cannot resolve intent for: android.intent.action.VIEW")
                    // When nothing can handle VIEW, the link is not opened, and applicationId is
                    // handed on instead.
                    zzaem.zzb(activity, applicationId)
                }
            }
        }
    }

    fun pollEntry(key: PooledKey): Any? {
        // LRU map: entry lookup, move to head, pull the newest value
        @Suppress("UNCHECKED_CAST")
        val entries = payload as HashMap<PooledKey, LruEntry>
        // On a miss, an empty entry is created and stored, so a later put for the same key reuses
        // it.
        var entry = entries[key]
        if (entry == null) {
            entry = LruEntry(key)
            entries[key] = entry
        } else {
            // The map already holds an equal key, so the key passed in is recycled rather than
            // kept.
            key.recycle()
        }
        // The entry is unlinked from its current place and relinked right after the head sentinel.
        val prev = entry.prev!!
        prev.next = entry.next
        entry.next!!.prev = prev
        val head = target as LruEntry
        entry.prev = head
        entry.next = head.next
        entry.next!!.prev = entry
        entry.prev!!.next = entry

        val values = entry.values
        val size = values?.size ?: 0

        // This returns the most recently added value for the key, or null when the entry has none.
        return if (size > 0) {
            val list = entry.values
            list!!.removeAt(size - 1)
        } else {
            null
        }
    }

    fun getDependentWorkIds(id: String?): ArrayList<String?> {
        val query = StatementPool.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        // A null id never reaches a(1, id); it takes the U(1) branch instead.
        if (id == null) {
            query.U(1)
        } else {
            query.a(1, id)
        }
        val database = target as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor = QueryRunner.query(database, query)
        val ids: ArrayList<String?>
        try {
            ids = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                // SQL NULL values are kept as null entries rather than skipped.
                ids.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
        } finally {
            cursor.close()
            query.release()
        }
        return ids
    }

    fun hasCompletedAllPrerequisites(id: String?): Boolean {
        val query = StatementPool.acquire(1,
            "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)")
        if (id == null) {
            query.U(1)
        } else {
            query.a(1, id)
        }
        val database = target as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor = QueryRunner.query(database, query)
        try {
            // COUNT(*)=0 yields 1 when no prerequisite of this id points at a spec whose state is
            // not 2; an empty cursor gives false.
            return cursor.moveToFirst() && cursor.getInt(0) != 0
        } finally {
            cursor.close()
            query.release()
        }
    }

    fun isViewFullyVisible(view: View): Boolean {
        val layoutHelper = target as LayoutHelper
        val parentStart = layoutHelper.getParentStart()
        val parentEnd = layoutHelper.getParentEnd()
        val childStart = layoutHelper.getChildStart(view)
        val childEnd = layoutHelper.getChildEnd(view)
        // This is the same evaluator created in the constructor, and each call overwrites its
        // bounds and flags.
        val evaluator = payload as ViewBoundsEvaluator
        evaluator.parentStart = parentStart
        evaluator.parentEnd = parentEnd
        evaluator.childStart = childStart
        evaluator.childEnd = childEnd
        evaluator.flags = 24579
        return evaluator.matchesFlags()
    }

    override fun toString(): String {
        when (kind) {
            7 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = target as LruEntry
                var current = head.next!!
                var hasEntries = false
                while (current != head) {
                    builder.append('{')
                    builder.append(current.key)
                    builder.append(':')
                    val values = current.values
                    builder.append(values?.size ?: 0)
                    builder.append("}, ")
                    current = current.next!!
                    hasEntries = true
                }
                // This removes the trailing ", " after the last entry; an empty map prints
                // "GroupedLinkedMap(  )".
                if (hasEntries) {
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }

            else -> return super.toString()
        }
    }

    fun putInLru(key: PooledKey, value: Any?) {
        // LRU map: entry lookup, append at tail, add value
        @Suppress("UNCHECKED_CAST")
        val entries = payload as HashMap<PooledKey, LruEntry>
        var entry = entries[key]
        // A new entry is linked just before the head sentinel, which is the end that evictOldest
        // scans first.
        if (entry == null) {
            entry = LruEntry(key)
            entry.prev = entry
            val head = target as LruEntry
            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            entry.prev!!.next = entry
            entries[key] = entry
        } else {
            key.recycle()
        }

        var list = entry.values
        if (list == null) {
            list = ArrayList()
            entry.values = list
        }
        list.add(value)
    }

    fun evictOldest(): Any? {
        // LRU map: pull from the tail, dropping entries that ran empty
        val head = target as LruEntry
        // The scan starts at head.prev and walks backwards. Entries with no values are unlinked,
        // dropped from the map and have their key recycled, and null is returned once only the
        // head is left.
        var entry = head.prev!!
        while (entry != head) {
            val list = entry.values
            val size = list?.size ?: 0
            var removed: Any? = null
            if (size > 0) {
                removed = entry.values!!.removeAt(size - 1)
            }
            if (removed != null) {
                return removed
            }
            entry.prev!!.next = entry.next
            entry.next!!.prev = entry.prev
            @Suppress("UNCHECKED_CAST")
            val entries = payload as HashMap<PooledKey, LruEntry>
            val entryKey = entry.key!!
            entries.remove(entryKey)
            entryKey.recycle()
            // The entry's own prev pointer is left in place after unlinking, which lets the walk
            // continue from it.
            entry = entry.prev!!
        }
        return null
    }

    override fun onViewAction(view: View, action: Int): Boolean {
        (payload as ViewActionController).handler.post(ViewActionRunnable(this, action, 1))
        return true
    }

    /**
     * The flag is not used here, and target and payload stay null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int, payload: Any?, flag: Boolean) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    constructor(manager: DatabaseManager) {
        this.kind = 2
        this.payload = ServiceLocator.provide()
        this.target = manager
    }

    constructor(context: Context) {
        this.kind = 11
        this.target = context
        // measurePerformanceClass reads memoryClass from this ActivityManager.
        this.payload = context.getSystemService("activity") as ActivityManager
    }

    constructor(configurations: ReplayConfigurations) {
        this.kind = 21
        // compress always encodes with this format; only the quality comes from the
        // configurations.
        val format = Bitmap.CompressFormat.JPEG
        this.target = configurations
        this.payload = format
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            13 -> {
                try {
                    val set = ObjSet()
                    this.payload = set
                    this.target = Obj.a(ObjSet.CreateDict(set.a), set)
                } catch (e: PDFNetException) {
                    System.err.println("Error Occurred when creating HTTPRequestOptions.")
                }
            }

            else -> {
                // The head is a sentinel with a null key, and the walks above stop when they come
                // back to it.
                this.target = LruEntry(null)
                this.payload = HashMap<PooledKey, LruEntry>()
            }
        }
    }

    constructor(database: WorkDatabase_Impl) {
        this.kind = 0
        this.target = database
        // The kind 0 instance serves the dependency queries below against this database.
        this.payload = DependencyInsertionAdapter(database, 0)
    }

    constructor(strategies: Array<TraceTrimmer>) {
        this.kind = 1
        this.target = strategies
        // This trimmer is the fallback used by trim once the strategies leave more than 1024
        // frames.
        this.payload = MiddleOutTrimmer(1)
    }

    constructor(layoutHelper: LayoutHelper) {
        this.kind = 3
        this.target = layoutHelper
        val evaluator = ViewBoundsEvaluator()
        evaluator.flags = 0
        // Flags start at 0, and every caller sets them again before matching.
        this.payload = evaluator
    }

    constructor(task: ScheduledTask, future: ScheduledFuture<*>?) {
        this.kind = 10
        this.target = task
        // A null future is rejected here, so cancel can always reach it.
        Preconditions.checkNotNull(future, "future")
        this.payload = future
    }

    companion object {

        @JvmStatic
        fun readNetworkLog(cursor: Cursor): NetworkLog {
            val log = NetworkLog()
            log.id = cursor.getInt(cursor.getColumnIndex("log_id")).toLong()
            log.method = cursor.getString(cursor.getColumnIndex("method"))
            log.carrier = cursor.getString(cursor.getColumnIndex("carrier"))
            log.errorMessage = cursor.getString(cursor.getColumnIndex("error_message"))
            log.radio = cursor.getString(cursor.getColumnIndex("radio"))
            log.requestBodySize = cursor.getInt(cursor.getColumnIndex("request_body_size")).toLong()
            log.requestContentType = cursor.getString(cursor.getColumnIndex("request_content_type"))
            log.requestHeaders = cursor.getString(cursor.getColumnIndex("request_headers"))
            log.responseBodySize = cursor.getInt(cursor.getColumnIndex("response_body_size")).toLong()
            log.responseCode = cursor.getInt(cursor.getColumnIndex("response_code"))
            log.clientSideErrorCode = cursor.getInt(cursor.getColumnIndex("client_side_error_code"))
            log.responseContentType = cursor.getString(cursor.getColumnIndex("response_content_type"))
            log.responseHeaders = cursor.getString(cursor.getColumnIndex("response_headers"))
            log.startTime = cursor.getLong(cursor.getColumnIndex("start_time"))
            val duration = cursor.getInt(cursor.getColumnIndex("duration")).toLong()
            // The column value replaces the field only when it is larger than the value the
            // NetworkLog already holds.
            if (duration > log.duration) {
                log.duration = duration
            }
            log.url = cursor.getString(cursor.getColumnIndex("url"))
            log.executedOnBackground = cursor.getInt(cursor.getColumnIndex("executed_on_background")) == 1
            log.userModified = cursor.getInt(cursor.getColumnIndex("user_modified")) == 1
            log.graphQlQueryName = cursor.getString(cursor.getColumnIndex("graph_ql_query_name"))
            log.grpcMethodName = cursor.getString(cursor.getColumnIndex("grpc_method_name"))
            log.serverSideErrorMessage = cursor.getString(cursor.getColumnIndex("server_side_error_message"))
            log.networkLatencySpans = cursor.getString(cursor.getColumnIndex("network_latency_spans"))
            val traceIdIndex = cursor.getColumnIndex("external_trace_id")
            if (traceIdIndex != -1 && !cursor.isNull(traceIdIndex)) {
                val rawTraceId = cursor.getLong(traceIdIndex)
                // A stored 0 is read as no trace id.
                val traceId: Long? = if (rawTraceId == 0L) null else rawTraceId
                // only ids that fit in an unsigned 32-bit value are kept
                if (traceId == null || traceId >= 0L && traceId <= 4294967295L) {
                    log.externalTraceId = traceId
                } else {
                    log.externalTraceId = null
                }
            } else {
                log.externalTraceId = null
            }
            val traceStartIndex = cursor.getColumnIndex("external_trace_start_time_millis")
            if (traceStartIndex != -1 && !cursor.isNull(traceStartIndex)) {
                val startMillis = cursor.getLong(traceStartIndex)
                // A stored 0 is read as no start time.
                log.externalTraceStartTimeMillis = if (startMillis == 0L) null else startMillis
            } else {
                log.externalTraceStartTimeMillis = null
            }
            // Unlike the columns above, these four must exist, because getColumnIndexOrThrow
            // throws when a column is missing.
            val capturedIndex = cursor.getColumnIndexOrThrow("is_w3c_trace_id_captured")
            if (cursor.isNull(capturedIndex)) {
                log.isW3cTraceIdCaptured = null
            } else {
                log.isW3cTraceIdCaptured = cursor.getInt(capturedIndex) != 0
            }
            val pidIndex = cursor.getColumnIndexOrThrow("w3c_trace_id_pid")
            if (cursor.isNull(pidIndex)) {
                log.w3cTraceIdPid = null
            } else {
                log.w3cTraceIdPid = cursor.getLong(pidIndex)
            }
            val timestampIndex = cursor.getColumnIndexOrThrow("w3c_trace_id_timestamp")
            if (cursor.isNull(timestampIndex)) {
                log.w3cTraceIdTimestamp = null
            } else {
                log.w3cTraceIdTimestamp = cursor.getLong(timestampIndex)
            }
            val generatedIndex = cursor.getColumnIndexOrThrow("generated_w3c_trace_id")
            if (cursor.isNull(generatedIndex)) {
                log.generatedW3cTraceId = null
            } else {
                log.generatedW3cTraceId = cursor.getString(generatedIndex)
            }
            val capturedIdIndex = cursor.getColumnIndexOrThrow("captured_w3c_trace_id")
            if (cursor.isNull(capturedIdIndex)) {
                log.capturedW3cTraceId = null
            } else {
                log.capturedW3cTraceId = cursor.getString(capturedIdIndex)
            }
            return log
        }

        @JvmStatic
        fun logDeviceClass(deviceClass: String, cpuCount: Int?, totalRam: Long?, memoryClass: Int?, maxFrequency: Int?) {
            // 1073741824 bytes is one GiB; for example, 3221225472 gives 3.0. A null total is
            // formatted as "null".
            val ramGb = if (totalRam != null) totalRam.toDouble() / 1073741824 else null
            d_2.o("IBG-Core",
                "OS-Version: " + Build.VERSION.SDK_INT + ", RAM: "
                    + String.format("%.1f", ramGb) + "GB, CPU-Count: " + cpuCount
                    + ", MaxFreq: " + maxFrequency + ", MemoryClass: " + memoryClass + ", DeviceClass: " + deviceClass)
        }

        @JvmStatic
        fun isDeviceInList(devices: Set<Number>): Boolean {
            val device = Build.DEVICE
            val hashCode: Int
            if (device != null) {
                val manufacturer = Build.MANUFACTURER
                // Locale.ROOT keeps the uppercasing the same on every device locale, so the hash
                // compared below does not depend on the user's language setting.
                val deviceName = (manufacturer + device).uppercase(Locale.ROOT)
                hashCode = deviceName.hashCode()
            } else {
                // When Build.DEVICE is null, -1 is used as the hash, so a set that contains -1
                // also matches that case.
                hashCode = -1
            }
            for (number in devices) {
                if (number.toInt() == hashCode) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun getTotalMaxCpuFrequency(): Int {
            val availableProcessors = Runtime.getRuntime().availableProcessors()
            var totalMhz = 0
            for (index in 0 until availableProcessors) {
                try {
                    val path = String.format(Locale.ENGLISH, "/sys/devices/system/cpu/cpu%d/cpufreq/cpuinfo_max_freq", index)
                    val file = RandomAccessFile(path, "r")
                    val line = file.readLine()
                    if (line != null) {
                        // The cpufreq file reports kHz, so this adds MHz per core; for example,
                        // 2400000 becomes 2400. A core whose file cannot be read adds nothing.
                        totalMhz += line.toInt() / 1000
                    }
                    file.close()
                } catch (e: Throwable) {
                    d_2.o("IBG-Core", "Error while getting CPU frequency: " + e)
                }
            }
            return totalMhz
        }
    }
