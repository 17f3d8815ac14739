package app.delegate

import android.graphics.Bitmap
import android.view.MenuItem
import android.view.View
import app.bookmark.BookmarkDialogHolder
import app.context.AppContextHolder
import app.controls.ControlsCallback
import app.device.DeviceIdProvider
import app.image.ImageHolder
import app.imageloader.BitmapCallback
import app.info.AppInfoProvider
import app.logging.LogUtils
import app.menu.PopupMenuHolder
import app.metadata.TypeTableProto
import app.parcel.PerfSession
import app.perf.proto.PerfTraceProto
import app.popup.MenuBuilder
import app.popup.MenuBuilderCallback
import app.storage.AccessTokenAppIdPair
import app.storage.AppEventState
import app.storage.PendingEvents
import com.bumptech.glide.d_2
import com.google.firebase.perf.metrics.Trace
import com.instabug.library.networkv2.RequestResponse
import com.soldebex.pdf.Bookmark
import com.soldebex.pdf.controls.n3
import com.soldebex.pdf.controls.w3_2
import com.soldebex.pdf.n_2
import com.soldebex.pdf.utils.v_2
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException
import network.RequestCallback
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.g_2
import java.io.IOException
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap

/**
 * Each method casts the untyped delegate to the one kind it needs, so a method works only if the
 * constructor was given a matching object; a mismatch throws ClassCastException when that method
 * is called. The map methods, typeAt, toProto, run, the upload callbacks and the menu callback
 * each rely on a different delegate kind.
 */
class DelegateAdapter : MenuBuilderCallback, RequestCallback, CallAdapter<Any, Any>, BitmapCallback, n_2 {
    /**
     * Set once by the chosen constructor and never reassigned, though several methods change the
     * map or holder it points to.
     */
    @JvmField
    val delegate: Any

    constructor(delegate: Any) {
        this.delegate = delegate
    }

    /**
     * Merges each pending batch into its key's state, creating the state if needed; keys whose
     * state cannot be created are skipped and their events dropped. The nested getOrCreateState
     * call re-enters the same monitor.
     */
    @Synchronized
    fun dispatchAll(events: PendingEvents) {
        for (entry in events.entrySet()) {
            getOrCreateState(entry.key)?.let { state ->
                for (event in entry.value) {
                    state.addEvent(event)
                }
            }
        }
    }

    /**
     * Builds a trace message from a Trace delegate, wrapping each subtrace in a new adapter and
     * recursing, so nested traces become nested messages.
     */
    fun toProto(): PerfTraceProto {
        val proto = PerfTraceProto.newBuilder()
        proto.setName((delegate as Trace).e_2)
        proto.setClientStartTime(delegate.l.b)
        proto.setDuration(delegate.l.b(delegate.m))

        for (counter in delegate.f.values) {
            proto.putCounter(counter.count.get(), counter.name)
        }

        val subtraces = delegate.i
        if (!subtraces.isEmpty()) {
            for (trace in subtraces) {
                proto.addSubtrace(DelegateAdapter(trace).toProto())
            }
        }

        val attributes = delegate.attributes
        // copyOnWrite comes before each direct write to the builder's instance, as the
        // protobuf-lite builder requires before that instance is changed.
        proto.copyOnWrite()
        PerfTraceProto.getMutableCustomAttributes(proto.instance as PerfTraceProto).putAll(attributes)

        // Snapshot the non-null sessions while holding the trace's session lock
        val trace = delegate
        // Locks the session collection itself while copying it into a new list without null
        // entries, so buildProtos iterates a stable snapshot.
        val sessions = synchronized(trace.h) {
            val nonNullSessions = ArrayList<PerfSession>()
            for (session in trace.h) {
                if (session != null) {
                    nonNullSessions.add(session)
                }
            }
            Collections.unmodifiableList(nonNullSessions)
        }
        val sessionProtos = PerfSession.buildProtos(sessions)
        // When buildProtos returns null, no sessions are added.
        if (sessionProtos != null) {
            val sessionList = Arrays.asList(*sessionProtos)
            proto.copyOnWrite()
            PerfTraceProto.addAllPerfSessions(proto.instance as PerfTraceProto, sessionList)
        }

        return proto.build() as PerfTraceProto
    }

    /**
     * Sums event counts across all states; for example, states holding 3 and 5 events give 8, and
     * an empty map gives 0.
     */
    @Synchronized
    fun eventCount(): Int {
        var size = 0
        for (it in (delegate as HashMap<AccessTokenAppIdPair, AppEventState>).values) {
            size += it.getEventCount()
        }
        return size
    }

    /**
     * The callback argument is discarded; only the controls object becomes the delegate.
     */
    constructor(controls: n3, callback: ControlsCallback) : this(controls) {}

    @Synchronized
    fun getState(accessTokenAppIdPair: AccessTokenAppIdPair): AppEventState? {
        return (delegate as HashMap<AccessTokenAppIdPair, AppEventState>)[accessTokenAppIdPair]
    }

    /**
     * Returns the map's live key view, not a copy, so it shows later insertions by
     * getOrCreateState; the lock covers only the lookup, not later iteration.
     */
    @Synchronized
    fun getKeys(): Set<AccessTokenAppIdPair> {
        var pairs: Set<AccessTokenAppIdPair>
        pairs = (delegate as HashMap<AccessTokenAppIdPair, AppEventState>).keys
        return pairs
    }

    /**
     * Creates the empty event-state map that the map methods use.
     */
    constructor() : this(HashMap<AccessTokenAppIdPair, AppEventState>()) {}

    /**
     * i must be within the list built by the type-table constructor, otherwise
     * IndexOutOfBoundsException is thrown.
     */
    fun typeAt(i: Int): ProtoBuf.Type {
        return (delegate as List<ProtoBuf.Type>)[i]
    }

    @Synchronized
    fun getOrCreateState(accessTokenAppIdPair: AccessTokenAppIdPair): AppEventState? {
        // A missing key gets a new state built from the app info and the anonymous device id; if
        // AppInfoProvider yields null, the method returns null and the map stays unchanged.
        val state = (delegate as HashMap<AccessTokenAppIdPair, AppEventState>)[accessTokenAppIdPair]
            ?: run {
                val context = AppContextHolder.get()
                AppInfoProvider.get(context)?.let {
                    AppEventState(it, DeviceIdProvider.fetchAnonymousDeviceGuid(context))
                }
            }

        if (state == null)
            return null

        (delegate as HashMap<AccessTokenAppIdPair, AppEventState>)[accessTokenAppIdPair] = state
        return state
    }

    override fun responseType(): Type {
        return delegate as Type
    }

    /**
     * Enqueues the call asynchronously with a w3_2 wrapped around the g_2 object and returns that
     * object at once, before any response arrives.
     */
    override fun adapt(call: Call<Any>): Any {
        val future = g_2(call)
        call.enqueue(w3_2(future))
        return future
    }

    override fun onImageReady(bitmap: Bitmap?) {
        if (bitmap != null) {
            (delegate as ImageHolder).imageView?.setImageBitmap(bitmap)
        }
    }

    /**
     * With a positive indent this moves to the parent and lists its children; otherwise it resets
     * to the top level. Going from indent 2 leaves the back button visible at indent 1, and going
     * from indent 1 hides it at indent 0.
     */
    override fun run() {
        val holder = delegate as BookmarkDialogHolder
        val current = holder.currentBookmark
        val pdfViewCtrl = holder.pdfViewCtrl
        val list: ArrayList<Bookmark>
        if (current != null && Bookmark.GetIndent(current.a) > 0) {
            // Step up one level in the bookmark tree
            val previous = holder.currentBookmark
            holder.currentBookmark = Bookmark(Bookmark.GetParent(previous.a), previous.b)
            list = v_2.r(pdfViewCtrl.getDoc(), holder.currentBookmark.b())
            holder.titleView.setText(Bookmark.GetTitle(holder.currentBookmark.a))
            if (Bookmark.GetIndent(holder.currentBookmark.a) <= 0) {
                holder.backButton.setVisibility(View.GONE)
            }
        } else {
            list = v_2.r(pdfViewCtrl.getDoc(), null)
            holder.currentBookmark = null
            holder.backButton.setVisibility(View.GONE)
        }
        val bookmarks = holder.bookmarks
        bookmarks.clear()
        // The excluded bookmark is removed from the fresh list before copying, so it is never
        // shown.
        list.remove(holder.excludedBookmark)
        bookmarks.addAll(list)
        if (bookmarks.isEmpty()) {
            holder.emptyView.setVisibility(View.VISIBLE)
        } else {
            holder.emptyView.setVisibility(View.GONE)
        }
        holder.adapter.notifyDataSetChanged()
    }

    /**
     * On success, logs the response code and body under the IBG-CR tag, then calls c0(true) on the
     * n3 delegate.
     */
    override fun onJsonResponse(data: Any) {
        val response = data as RequestResponse
        d_2.o("IBG-CR",
            LogUtils.logResponseCode(response, StringBuilder("Uploading crash logs succeeded, Response code: "), "IBG-CR",
                "uploading crash logs onNext, Response body: ").append(response.getResponseBody()).toString())
        (delegate as n3).c0(true)
    }

    override fun onError(data: Any) {
        val throwable = data as Throwable
        LogUtils.logError(StringBuilder("uploading crash logs got error: "), throwable, "IBG-CR")
    }

    /**
     * For each index at or above firstNullable, ORs 2 into builder.e and sets builder.g; earlier
     * entries are kept as they are. With four types and firstNullable 2, indices 2 and 3 are
     * rebuilt. Without firstNullable, the list is used unchanged.
     */
    constructor(typeTable: TypeTableProto) : this(run {
        var reprocessedTypeList = typeTable.getTypeList()
        if (typeTable.hasFirstNullable()) {
            val firstNullable = typeTable.getFirstNullable()
            reprocessedTypeList = typeTable.getTypeList().mapIndexed { index, type ->
                if (index < firstNullable) {
                    type
                } else {
                    // Mark every type from firstNullable onwards as nullable
                    val builder = type.toBuilder()
                    builder.e = builder.e or 2
                    builder.g = true
                    val nullableType = builder.f()
                    // builder.f() does not validate the message, so this check throws if required
                    // fields are missing.
                    if (!nullableType.isInitialized()) {
                        throw UninitializedMessageException(nullableType)
                    }
                    nullableType
                }
            }
        }
        reprocessedTypeList
    }) {}

    /**
     * Load failures, start events and menu mode changes are ignored.
     */
    override fun onLoadFailed(e: IOException) {}

    override fun onStarted() {}
    override fun onMenuModeChange(menu: MenuBuilder) {}

    /**
     * Returns the listener's result, or false when the holder has no listener, which leaves the
     * selection unhandled.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        ((delegate as PopupMenuHolder).menuItemClickListener as MenuItemClickListener?)?.let {
            return it.onMenuItemClick(item)
        }
        return false
    }

}
