// Holds, verbatim, the roles of AppDataHelper that nothing in the app calls (the APM timing and
// trace builders, the compose-spans cursor mapper, the chats cache, the expression resolver lists,
// the no-op file and bitmap caches and the event JSON parsers) and whose classes exist nowhere in
// the tree; the surveys table migration and the readers' JSON parsers stay in AppDataHelper.kt.
// Former interfaces of the object: ResultTask<InMemoryCache?>, CursorMapper, FileCache,
// OperatorStrategy, BitmapConsumer, TraceBuilder, n_2<Any>, ValueConsumer<Throwable>, InstanceProvider.
// The build never compiles *Uncalled.* files.

import activity.ActivityInfo
import android.database.Cursor
import android.graphics.Bitmap
import apm.networklog.SpanTimings
import apm.networklog.ZeroTimings
import app.appflow.AppFlowStateUpdater
import app.appflow.DefaultAppFlowStateUpdater
import app.provider.ServiceProvider
import bitmaps.BitmapConsumer
import caching.CacheRegistry
import caching.InMemoryCache
import chats.CacheStorageProvider
import com.google.gson.internal.n_2
import com.soldebex.pdf.controls.m2_2
import com.soldebex.pdf.utils.f_2
import compose.cache.ComposeSpansCacheModel
import database.CursorMapper
import diskcache.FileCache
import functions.ValueConsumer
import images.BitmapSource
import keys.CacheKey
import models.BoundingBoxes
import models.EventEntry
import models.EventItem
import org.apache.commons.jexl3.JexlOperator
import providers.InstanceProvider
import resolvers.ResolverLists
import startup.TraceBuilder
import strategy.OperatorStrategy
import threading.ResultTask
import trace.NetworkLogSpan
import trace.SessionState2
import trace.TraceMetric
import writers.EntryWriter
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.concurrent.TimeUnit

    @JvmStatic
    fun setActivityTiming(timing: NetworkLogSpan, start: SpanTimings?, end: SpanTimings?) {
        // Both ends are required, so a span with only one side leaves the timing unchanged.
        if (start == null || end == null) return
        timing.startTime = start.wallTime
        // The duration runs from the start of the first span to the end of the second.
        timing.duration = end.endNanos - start.startNanos
    }

    @JvmStatic
    fun buildActivityStartParams(activityTimes: Map<*, *>, activityInfo: ActivityInfo): HashMap<String, String> {
        val params = HashMap<String, String>()
        // A missing start timing is written as "0" for both the timestamp and the duration.
        val onStartTime = activityTimes[com.instabug.apm.model.a.ACTIVITY_START] as SpanTimings?
        params["ac_on_st_mus_st"] = (onStartTime?.wallTime ?: 0L).toString()
        params["ac_on_st_mus"] = (onStartTime?.let { TimeUnit.NANOSECONDS.toMicros(it.endNanos - it.startNanos) } ?: 0L).toString()
        return params
    }

    @JvmStatic
    fun buildActivityCreationParams(activityTimes: Map<*, *>, activityInfo: ActivityInfo): HashMap<String, String> {
        // This builds on the start params, so the map holds both the start keys and the creation
        // keys.
        val params = buildActivityStartParams(activityTimes, activityInfo)
        val onCreateTime = activityTimes[com.instabug.apm.model.a.ACTIVITY_CREATION] as SpanTimings?
        params["ac_on_c_mus_st"] = (onCreateTime?.wallTime ?: 0L).toString()
        params["ac_on_c_mus"] = (onCreateTime?.let { TimeUnit.NANOSECONDS.toMicros(it.endNanos - it.startNanos) } ?: 0L).toString()
        return params
    }

    override fun mapCursor(cursor: Cursor?): ArrayList<ComposeSpansCacheModel>? {
        // A null or empty cursor gives null, not an empty list.
        cursor ?: return null

        // Rows are read from the first one to the last. The cursor is left open, and closing it is
        // up to the caller.
        if (cursor.moveToFirst()) {
            val spansList = ArrayList<ComposeSpansCacheModel>()
            val composableIndex = cursor.getColumnIndex("composable_name")
            val spansIndex = cursor.getColumnIndex("spans")

            do {
                spansList.add(
                    ComposeSpansCacheModel(
                        cursor.getString(composableIndex),
                        cursor.getString(spansIndex)
                    )
                )
            } while (cursor.moveToNext())

            return spansList
        }

        return null
    }

    // Reports the error wrapped in an Exception
    override fun accept(throwable: Throwable) {
        f_2.b()
        f_2.e(Exception(throwable))
    }

    @OptIn(ExperimentalStdlibApi::class)
    @JvmStatic
    fun parseEventItems(json: String?): List<EventItem>? {
        // Null input returns null without logging. Malformed JSON is logged with at most its first
        // 1000 characters, and then null is returned.
        val events = if (json != null) {
            try {
                JsonHolder.moshi.adapter<List<EventItem>>().fromJson(json)
            } catch (e: Exception) {
                t2_2.f(
                    "JSON parse error type:"
                            + List::class
                            + " "
                            + StringUtils.truncate(1000, json),
                    e
                )
                null
            }
        } else null
        return events
    }

    @OptIn(ExperimentalStdlibApi::class)
    @JvmStatic
    fun parseEventEntries(json: String?): List<EventEntry>? {
        // This follows the same null and error rules as parseEventItems.
        val events = if (json != null) {
            try {
                JsonHolder.moshi.adapter<List<EventEntry>>().fromJson(json)
            } catch (e: Exception) {
                t2_2.f(
                    "JSON parse error type:"
                            + List::class
                            + " "
                            + StringUtils.truncate(1000, json),
                    e
                )
                null
            }
        } else null
        return events
    }

    @OptIn(ExperimentalStdlibApi::class)
    @JvmStatic
    fun parseBoundingBoxes(json: String?): BoundingBoxes? {
        // This follows the same null and error rules as parseEventItems. A JSON literal null also
        // parses to null.
        val boundingBoxes = if (json != null) {
            try {
                JsonHolder.moshi.adapter<BoundingBoxes>().fromJson(json)
            } catch (e: Exception) {
                t2_2.f(
                    "JSON parse error type:"
                            + BoundingBoxes::class
                            + " "
                            + StringUtils.truncate(1000, json),
                    e
                )
                null
            }
        } else null
        return boundingBoxes
    }

    // A new, empty deque is made on every call; none is shared.
    override fun r(): Any = ArrayDeque<Any>()

    override fun handleBitmap(pair: BitmapSource, bytes: Bitmap) {}

    override fun getFile(pair: CacheKey): File? = null

    override fun clear() {}

    override fun putFile(retry: CacheKey, error: EntryWriter?) {}

    fun availableServicesForMethod(method: JexlOperator?, arg: Any?) = when {
        method === JexlOperator.ARRAY_GET || method === JexlOperator.ARRAY_SET -> ResolverLists.STANDARD
        // A null operator with a Map argument counts as indexed access and gets the standard
        // resolvers.
        method == null && arg is Map<*, *> -> ResolverLists.STANDARD
        else -> ResolverLists.ALL
    }

    override fun buildTrace(sessionStartStates: Array<SessionState2?>): TraceMetric? {
        // Missing timings are replaced with zero placeholders before computing durations
        sessionStartStates.fillWithZeroTimings()

        // Only entries 1, 4, 7, 9 and 10 are read, so any other array length yields no trace. The
        // array is the caller's own and keeps the zero placeholders after this call.
        if (sessionStartStates.size == 11) {
            val speedupFeaturesSession = TraceMetric()
            speedupFeaturesSession.startTime = sessionStartStates[1]!!.timestamp()
            // The duration runs from entry 1 to entry 10 when 10 holds a real timing later than 9,
            // else to entry 9. For example, with nano times 1 = 0, 4 = 2,000,000, 7 = 5,000,000, 9
            // = 8,000,000 and 10 = 11,000,000, the duration is 11,000 µs. The phase attributes
            // below then give create 2,000, start 3,000, resume 3,000 and esl 3,000.
            speedupFeaturesSession.duration =
                TimeUnit.NANOSECONDS.toMicros(
                    if ((sessionStartStates[10]!!) !is ZeroTimings && sessionStartStates[10]!!.nanoTime() > sessionStartStates[9]!!.nanoTime()) {
                        sessionStartStates[10]!!.nanoTime() - sessionStartStates[1]!!.nanoTime()
                    } else sessionStartStates[9]!!.nanoTime() - sessionStartStates[1]!!.nanoTime()
                )
            speedupFeaturesSession.addAttribute(
                TimeUnit.NANOSECONDS.toMicros(sessionStartStates[4]!!.nanoTime() - sessionStartStates[1]!!.nanoTime()),
                "ac_on_c_mus"
            )
            speedupFeaturesSession.addAttribute(sessionStartStates[1]!!.timestamp(), "ac_on_c_mus_st")

            speedupFeaturesSession.addAttribute(
                TimeUnit.NANOSECONDS.toMicros(sessionStartStates[7]!!.nanoTime() - sessionStartStates[4]!!.nanoTime()),
                "ac_on_st_mus"
            )
            speedupFeaturesSession.addAttribute(sessionStartStates[4]!!.timestamp(), "ac_on_st_mus_st")

            speedupFeaturesSession.addAttribute(
                TimeUnit.NANOSECONDS.toMicros(sessionStartStates[9]!!.nanoTime() - sessionStartStates[7]!!.nanoTime()),
                "ac_on_r_mus"
            )
            speedupFeaturesSession.addAttribute(sessionStartStates[7]!!.timestamp(), "ac_on_r_mus_st")

            // esl_mus is added only for a real entry 10. It is 0 when entry 10 is not later than
            // 9.
            if ((sessionStartStates[10]!!) !is ZeroTimings) {
                val time =
                        TimeUnit.NANOSECONDS.toMicros(
                    if (sessionStartStates[10]!!.nanoTime() > sessionStartStates[9]!!.nanoTime()) {
                        sessionStartStates[10]!!.nanoTime() - sessionStartStates[9]!!.nanoTime()
                    } else 0L
                )
                speedupFeaturesSession.addAttribute(time, "esl_mus")
                // A zero esl span gets no start timestamp.
                if (time != 0L) {
                    speedupFeaturesSession.addAttribute(sessionStartStates[9]!!.timestamp(), "esl_mus_st")
                }
            }

            return speedupFeaturesSession
        }

        return null
    }

    // Null slots all receive the same ZeroTimings instance; the type check on entry 10 relies on
    // it being ZeroTimings.
    private fun Array<SessionState2?>.fillWithZeroTimings() {
        val zeroTimings = ZeroTimings()
        for (i in indices) {
            if (this[i] == null) {
                this[i] = zeroTimings
            }
        }
    }

    // Reuses the weakly held updater, or creates and caches one under the lock
    fun appFlowStateUpdater(): Any? {
        // The reference is weak, so the cached updater can be collected and must be rebuilt here.
        var updater: Any? = m2_2.l?.get()
        if (updater == null) {
            synchronized(ServiceProvider::class.java) {
                // This is read again under the lock because another thread may have created the
                // updater while this one waited.
                updater = m2_2.l?.get()
                if (updater == null) {
                    val handler = m2_2.b()
                    val config = if (handler != null) m2_2.a() else null
                    val created = if (handler != null && config != null) {
                        DefaultAppFlowStateUpdater(handler, config, 1)
                    } else null
                    // Nothing is cached when the handler or config is missing, so every such call
                    // returns null and the next call tries again.
                    if (created != null) {
                        m2_2.l = WeakReference(created)
                    }
                    updater = created
                }
            }
        }
        return updater as AppFlowStateUpdater?
    }

    override fun run(): InMemoryCache? {
        // The memory cache name decides whether the disk and memory pair is created. If creation
        // fails, the lookup below returns null.
        if (CacheRegistry.getInstance().getCache("chats_memory_cache") == null) {
            CacheRegistry.getInstance().createCache(
                "chats_disk_cache",
                "chats_memory_cache",
                CacheStorageProvider(0)
            )
        }

        return CacheRegistry.getInstance().getCache("chats_memory_cache") as InMemoryCache?
    }
