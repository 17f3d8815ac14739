// Roles of app.core.dispatch.CallbackAdapter (a merged class of the feedback kit, the PDF viewer and
// the app) that nothing in the running program calls. CallbackAdapter is constructed only by
// ProfileContentAdapter (kind 20, the research-interest follow toggle: onSelectionChanged), by
// app/tasks2/PushTokenUploader.kt (kind 2; PushTokenUploader is constructed nowhere) and by
// survey/SurveyComponent.java (kind 7, stored as a renderer of QueryProductDetailsCallback, a class
// that exists nowhere). No code calls CallbackAdapter(kind) or CallbackAdapter(ByteBuffer), and no
// constructed instance reaches the roles below (byte reader, PDF flattening/export/page insertion,
// Glide loaders, in-app-messaging dismiss, screenshot and URI callbacks, JSON encoding, ...), whose
// classes mostly exist nowhere here. Moved verbatim with the supertypes and imports only they used;
// the build never compiles this file (the pom excludes *Uncalled.*).
// Also the companion's SDK calls getInstance, disableInstabug and pauseInstabug, which nothing
// calls; their tasks (DisableTask, PauseTask, AppContextHolder.from) exist nowhere here.
package app.core.dispatch

import sourcecontext.SourceContext
import sourcecontext.SourceContextProvider
import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import bugreporting.AttachmentPresenter
import capture.CaptureListener
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType
import com.google.gson.internal.ObjectConstructor
import com.instabug.bug.view.reporting.E_2
import com.soldebex.common.PDFNetException
import com.soldebex.pdf.PDFDoc
import com.soldebex.pdf.Page
import com.soldebex.pdf.controls.BookmarksTabLayout
import com.soldebex.pdf.controls.D_2
import com.soldebex.pdf.controls.G1_2
import com.soldebex.pdf.controls.G2_2
import com.soldebex.pdf.controls.H2_2
import com.soldebex.pdf.controls.PdfViewCtrlTabBaseFragment
import com.soldebex.pdf.controls.W1_2
import com.soldebex.pdf.controls.h_2
import com.soldebex.pdf.controls.l0_2
import com.soldebex.pdf.controls.r_2
import com.soldebex.pdf.tools.R_2
import com.soldebex.pdf.utils.f_2
import com.soldebex.pdf.utils.u0_2
import com.soldebex.sdf.SDFDoc
import util.throwing.JsonConvertible
import featurestates.FeatureStates
import fiamcallbacks.MessageCallbacks
import fiamdisplay.FiamDismissTask
import fiamtimer.DismissTimerCallback
import fiamtimer.FiamLog
import holders.BindingHolder
import holders.ValuePair
import imageheader.ByteReader
import imageheader.EndOfDataException
import itemclicks.ItemClickListener
import jsonencoding.JsonEncoderConfig
import jsonencoding.JsonEncoderContext
import listeners.ResultListener
import loaders.ContentUriLoader
import loaders.FetcherFactory
import loaders.Loader
import loaders.LoaderFactory
import loaders.LoaderRegistry
import pageinsert.PagesAddedListener
import preview.PreviewView
import reactive.EmitterSubscriber
import reactive.ValueConsumer
import registry.DefaultSourceContext
import runnables.StateRunnable
import screenshots.ScreenshotCallback
import search.SearchHolder
import searchmodel.SearchViewModel
import thumbnails.ThumbnailRequest
import uricallbacks.UriSavedCallback
import urirelay.UriRelay
import uriresults.UriResultCallback
import java.io.File
import java.io.IOException
import java.io.StringWriter
import java.lang.ref.WeakReference
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

// supertypes of class CallbackAdapter (SelectionListener stays)
    StateRunnable,
    SourceContextProvider,
    UriSavedCallback,
    DismissTimerCallback,
    ValueConsumer,
    EmitterSubscriber,
    LoaderFactory,
    FetcherFactory,
    ByteReader,
    ScreenshotCallback,
    UriResultCallback,
    ObjectConstructor<Any?>,
    PagesAddedListener , JsonConvertible , ItemClickListener , h_2 , ResultListener  {

// class CallbackAdapter
    constructor(kind: Int) : this(createTarget(kind), kind)

    /**
     * Image-header integers are read big-endian. The constructor sets the order on the buffer
     * itself, so it also holds for any other reader of that same buffer.
     */
    constructor(buffer: ByteBuffer) : this(buffer, 14) {
        buffer.order(ByteOrder.BIG_ENDIAN)
    }

    /**
     * Copies at most i bytes into the start of bs and returns how many were copied. Returns -1
     * when nothing remains, and also when i is 0.
     */
    override fun read(i: Int, bs: ByteArray): Int {
        val byteBuffer = target as ByteBuffer
        val min = minOf(i, byteBuffer.remaining())
        if (min == 0) return -1
        byteBuffer[bs, 0, min]
        return min
    }

    /**
     * A null document fails the emitter after calling wrapper.a(). Otherwise it succeeds with
     * wrapper.d(doc, true), even if the flattening step itself threw.
     */
    override fun flattenAnnotations(singleEmitter: io.reactivex.internal.operators.single.c_2<Any?>) {
        val wrapper = target as G1_2
        val doc = wrapper.b()
        if (doc == null) {
            wrapper.a()
            singleEmitter.tryOnError(IllegalStateException("Unable to get a valid PDFDoc. PDFDoc is null"))
            return
        }
        try {
            // Set only after doc.k() returns, so W0 is called only when k succeeded.
            var shouldUnlock = false
            try {
                doc.k()
                shouldUnlock = true
                // Both modes are OR-ed into one flag word, so annotations and form fields are
                // flattened in a single call.
                val modes = arrayOf(PDFDoc.FlattenMode.ANNOTS, PDFDoc.FlattenMode.FORMS)
                var flags = 0L
                for (mode in modes) {
                    flags = flags or mode.value.toLong()
                }
                PDFDoc.FlattenAnnotationsAdvanced(doc.a, flags)
            } catch (e: Exception) {
                f_2.b()
                f_2.e(e)
            } finally {
                if (shouldUnlock) {
                    u0_2.W0(doc)
                }
            }

            singleEmitter.onSuccess(wrapper.d(doc, true))
        } catch (e: Exception) {
            f_2.b()
            f_2.e(e)
            singleEmitter.tryOnError(e)
        }
    }

    override fun createLoader(registry: LoaderRegistry): Loader {
        return ContentUriLoader(this)
    }

    override fun onDismiss() {
        (target as FiamDismissTask).apply {
            // The dismiss callback fires only while a message is set. The message and callbacks
            // are cleared after removal, so a second dismiss does not notify again.
            if (display.inAppMessage != null) {
                display.callbacks?.let { callback ->
                    (callback as MessageCallbacks).onDismissed(InAppMessagingDismissType.AUTO)
                }
            }
            FiamLog.debug("Dismissing fiam")
            display.removeDisplayedFiam(activity)
            display.inAppMessage = null
            display.callbacks = null
        }
    }

    /**
     * Dispatches on kind: 2, 4 and 24 have their own branches. Every other kind falls to the last
     * branch and expects target to be a D_2 and value a PDFDoc.
     */
    override fun accept(value: Any?) {
        when (kind) {
            2 -> {
                (target as PreviewView).let {
                    it.loadingView.visibility = View.INVISIBLE
                    it.imageView.visibility = View.VISIBLE
                    it.imageView.setImageBitmap(value as Bitmap?)
                    it.imageView.requestFocusFromTouch()
                }
            }
            4 -> {
                val str = value as String?
                ((target as SearchHolder).model as SearchViewModel).query.update(str)
            }
            24 -> {
                (target as com.instabug.bug.view.reporting.t).let { handler ->
                    handler.g--
                    val ref = handler.c_3 as WeakReference<*>?
                    if (ref != null) {
                        com.instabug.bug.view.reporting.t.e1(handler, ref.get() as E_2?)
                    }
                }
            }
            else -> {
                val doc = value as PDFDoc?
                (target as D_2).let { callback ->
                    callback.c.v.visibility = View.GONE
                    val tabLayout = callback.c.r
                    if (tabLayout != null) {
                        (tabLayout as BookmarksTabLayout).y0?.let { listener ->
                            val controller = listener as W1_2
                            controller.e0()?.let { fragment ->
                                if (!fragment.H0()) controller.r?.dismiss()
                                fragment.activity?.let { activity ->
                                    exportFromFragment(fragment, activity, doc)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun exportFromFragment(fragment: PdfViewCtrlTabBaseFragment, activity: FragmentActivity, doc: PDFDoc?) {
        val tabType = fragment.v
        // Tab types 2, 13 and 5 export next to a local file, and type 6 exports through a content
        // URI. Every other tab type exports nothing.
        if (tabType != 2 && tabType != 13 && tabType != 5) {
            if (tabType == 6) {
                val uri = fragment.q0
                if (uri != null) {
                    val fileInfo = u0_2.c(activity, uri)
                    if (fileInfo != null) {
                        val parent = fileInfo.d
                        val currentActivity = fragment.activity
                        if (currentActivity != null && parent != null && doc != null) {
                            var locked = false
                            var filter: com.soldebex.filters.b_2? = null
                            try {
                                val extension = fragment.getString(R_2.string.document_export_annotations_extension)
                                // The export name is the document name plus the localized suffix
                                // plus ".pdf". The name is passed through u0_2.L before creation.
                                val exportedFile = parent.f("application/pdf", u0_2.L(parent, fragment.p + extension + ".pdf"))
                                if (exportedFile != null) {
                                    doc.k()
                                    locked = true
                                    // The filter is created only after the document is locked, so
                                    // a failed lock leaves it null for the cleanup below.
                                    filter = com.soldebex.filters.b_2(currentActivity, exportedFile.c, 0)
                                    doc.n(filter, SDFDoc.SaveMode.REMOVE_UNUSED)
                                    fragment.V0(exportedFile.c)
                                }
                            } catch (e: Exception) {
                                f_2.b()
                                f_2.e(e)
                            } finally {
                                if (locked) {
                                    u0_2.W0(doc)
                                }
                                // Runs even when no file was created, so it must accept a null
                                // filter.
                                u0_2.l(doc, filter)
                            }
                        }
                    }
                }
            }
        } else {
            val currentFile = fragment.p0
            if (currentFile != null && currentFile.exists()) {
                val parentFile = fragment.p0.parentFile
                if (parentFile != null && doc != null) {
                    var locked = false
                    var exported = false
                    var exportFile: File? = null
                    try {
                        val extension = fragment.getString(R_2.string.document_export_annotations_extension)
                        // The target path is passed through u0_2.M before use. When u0_2.x0
                        // returns true for it, nothing is written and T0 is not called.
                        val path = u0_2.M(File(parentFile, fragment.p + extension + ".pdf").absolutePath)
                        if (!u0_2.x0(path)) {
                            exportFile = File(path)
                            doc.k()
                            locked = true
                            doc.p(exportFile.absolutePath, SDFDoc.SaveMode.REMOVE_UNUSED)
                            exported = true
                        }
                    } catch (e: Exception) {
                        f_2.b()
                        f_2.e(e)
                    } finally {
                        if (locked) {
                            u0_2.W0(doc)
                        }
                        u0_2.k(doc)
                    }
                    // Called outside the finally block, and only after the save returned without
                    // throwing.
                    if (exported) {
                        fragment.T0(exportFile)
                    }
                }
            }
        }
    }

    override fun onCaptureError(e: Throwable) {
        com.bumptech.glide.d_2.h("IBG-Core", "initial screenshot capturing got error: " + e.message, e)
        (target as ValuePair).let { callback ->
            (callback.first as CaptureListener?)?.let { listener ->
                listener.onCaptureError(e)
                // These settings are reset only when a capture listener is present. With no
                // listener, only the log line runs.
                com.instabug.library.settings.a.o()
                com.instabug.library.settings.f_2.a().s = false
            }
        }
    }

    override fun onUriError(th: Throwable) {
        UriRelay.deliver(null)
    }

    override fun onUriResult(uri: Uri?) {
        UriRelay.deliver(uri)
    }

    override fun onPagesAdded(pages: Array<Page>?) {
        if (pages != null) {
            // A null or empty page array changes nothing and skips P0.
            if (pages.isEmpty()) return
            (target as PdfViewCtrlTabBaseFragment).let { fragment ->
                val mPdfViewCtrl = fragment.Y ?: return
                val mTool = fragment.Z ?: return
                val doc = mPdfViewCtrl.doc ?: return
                var inPlaceEdit = false
                var curPageNum = 0
                try {
                    mPdfViewCtrl.i0(true)
                    // Set after i0 returns, so n0 runs only when i0 succeeded.
                    inPlaceEdit = true
                    val pageNumList = ArrayList<Int?>()
                    // Pages are inserted one after another right after the current page. With
                    // current page 3 and two pages, they land at 4 and 5, and the list reports [4,
                    // 5].
                    for (i in 1..pages.size) {
                        val curPage = mPdfViewCtrl.currentPage
                        pageNumList.add(Integer.valueOf(curPage + i))
                        val page = doc.g(curPage + i)
                        doc.m(page, pages[i - 1])
                    }
                    fragment.x0 = PDFDoc.GetPagesCount(doc.a)
                    // Stays 0 if anything above throws, and F is then called with 0.
                    curPageNum = mPdfViewCtrl.currentPage + 1
                    mPdfViewCtrl.r(0, false, curPageNum)
                    fragment.K1()
                    mTool.raisePagesAdded(pageNumList)
                } catch (ex: java.lang.Exception) {
                    f_2.b()
                    f_2.e(ex)
                } finally {
                    if (inPlaceEdit) {
                        mPdfViewCtrl.n0()
                    }
                    try {
                        mPdfViewCtrl.f2()
                        fragment.F(curPageNum, true)
                    } catch (e: PDFNetException) {
                        androidx.privacysandbox.ads.adservices.java.internal.a.y(e)
                    }
                }
                // Runs after the finally block unless f2 or F throws something other than
                // PDFNetException.
                fragment.P0()
            }
        }
    }

    override fun onItemClick(recyclerView: RecyclerView, view: View, position: Int) {
        (target as ValuePair).let { callback ->
            (callback.second as G2_2).let { recyclerViewMenu ->
                if (position == 0) {
                    recyclerViewMenu.c.let { view ->
                        recyclerViewMenu.b.let { annotation ->
                            recyclerViewMenu.d.let { recyclerViewMenu ->
                                (callback.first as String?).let {
                                    recyclerViewMenu.p.let { activity ->
                                        if (activity is FragmentActivity) {
                                            try {
                                                JSONObject(it).let { style ->
                                                    val annotStyle: Int = style.optInt("type")
                                                    val color: String = style.optString("color")
                                                    val opacity: Double = style.optDouble("opacity")

                                                    // Only style types 8, 9, 10 and 11 open the style
                                                    // dialog. Other types are ignored without notice.
                                                    if (annotStyle == 8 || annotStyle == 10 || annotStyle == 11 || annotStyle == 9) {
                                                        com.soldebex.pdf.model.c_2().apply {
                                                            this.v = annotStyle
                                                            this.D(Color.parseColor(color))
                                                            H(1F, true)
                                                            v(opacity.toFloat(), true)
                                                        }.also { newAnnotStyle ->
                                                            recyclerViewMenu.p(9)
                                                            recyclerViewMenu.p(11)
                                                            recyclerViewMenu.p(10)
                                                            Bundle().apply {
                                                                putString("annotStyle", newAnnotStyle.I())
                                                            }.let { annotStyleBundle ->
                                                                r_2().apply {
                                                                    arguments = annotStyleBundle
                                                                    m0(recyclerViewMenu.M)
                                                                    Z(activity.supportFragmentManager)
                                                                    k = H2_2(recyclerViewMenu, newAnnotStyle, view, annotation)
                                                                    d = l0_2(recyclerViewMenu, this, view, annotStyle, 1)
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            } catch (e: Exception) {
                                                androidx.privacysandbox.ads.adservices.java.internal.a.z(e)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (position == 1) {
                    recyclerViewMenu.c.let { view ->
                        if (u0_2.w0()) {
                            view.evaluateJavascript("javascript:ReflowJS.removeSelectedAnnot(" + recyclerViewMenu.b + ");", null)
                        }
                        recyclerViewMenu.d.P.dismiss()
                    }
                }
            }
        }
    }

    override fun getPayload(): Any? {
        // A null target yields null. Any exception while reading, such as a non-string entry in
        // "errors", also yields null, through runCatching.
        val json = target as JSONObject? ?: return null
        return kotlin.runCatching {
            // Without "session_id" no payload is created, and every field below is read but
            // discarded.
            val payload = if (json.has("session_id")) {
                json.optString("session_id")?.let { com.instabug.library.norlavo.monitoring.p_2(it, 4094) }
            } else {
                null
            }
            if (json.has("ibg_logs_count")) {
                val count = json.optLong("ibg_logs_count")
                if (payload != null) payload.b = count
            }
            if (json.has("network_logs_count")) {
                val count = json.optLong("network_logs_count")
                if (payload != null) payload.c = count
            }
            if (json.has("user_steps_count")) {
                val count = json.optLong("user_steps_count")
                if (payload != null) payload.d = count
            }
            if (json.has("screenshots_metadata_count")) {
                val count = json.optLong("screenshots_metadata_count")
                if (payload != null) payload.e = count
            }
            if (json.has("screenshots_count")) {
                val count = json.optLong("screenshots_count")
                if (payload != null) payload.f = count
            }
            if (json.has("sampling_drops")) {
                val count = json.optLong("sampling_drops")
                if (payload != null) payload.g = count
            }
            if (json.has("session_storage_violation_drops")) {
                val count = json.optLong("session_storage_violation_drops")
                if (payload != null) payload.h = count
            }
            if (json.has("screenshots_storage_violation_drops")) {
                val count = json.optLong("screenshots_storage_violation_drops")
                if (payload != null) payload.i = count
            }
            if (json.has("aggregate_storage_violation")) {
                val violation = json.optBoolean("aggregate_storage_violation")
                if (payload != null) payload.j = violation
            }
            json.optJSONArray("errors")?.let { array ->
                val errors = buildList {
                    for (i in 0 until array.length()) {
                        add(array.getString(i))
                    }
                }.toSet()
                payload?.k?.addAll(errors)
            }
            if (json.has("sdk_sampled")) {
                val sampled = json.optBoolean("sdk_sampled")
                if (payload != null) payload.l = sampled
            }
            payload
        }.getOrNull()
    }

    /**
     * Replaces the target, which kind 25 starts as null.
     */
    override fun readFrom(value: JSONObject?) {
        target = value
    }

    override fun showBitmap(bitmap: Bitmap?) {
        if (bitmap != null) {
            ((target as ThumbnailRequest).holder as BindingHolder).binding.header.thumbnailView?.setImageBitmap(bitmap)
        }
    }

    @Throws(EndOfDataException::class)
    override fun readUnsignedShort(): Int {
        // The first byte read becomes the high byte, because Kotlin evaluates the left operand
        // first. For example, bytes 0x12 then 0x34 give 0x1234, which is 4660. Throws
        // EndOfDataException if either byte is missing.
        return (readUnsignedByte().toInt() shl 8) or readUnsignedByte().toInt()
    }

    override fun onBitmapReady(bitmap: Bitmap?) {
        (target as ValuePair).let { callback ->
            (callback.first as CaptureListener?)?.onBitmapReady(bitmap)
        }
    }

    override fun onUriSaved(uri: Uri?) { (target as AttachmentPresenter).refreshAttachments() }

    /**
     * Nothing is thrown. On IOException the text written so far is returned, which may be partial
     * or empty.
     */
    fun serialize(obj: Any?): String {
        val stringWriter = StringWriter()
        try {
            (target as JsonEncoderConfig).let {
                JsonEncoderContext(stringWriter, it.objectEncoders, it.valueEncoders, it.fallbackEncoder, it.ignoreNullValues)
            }.let { externalJsonWriter ->
                externalJsonWriter.add(obj)
                // The encoder is closed before its underlying writer is flushed. Flushing first
                // could leave buffered output behind after close.
                externalJsonWriter.close()
                externalJsonWriter.jsonWriter.flush()
            }
        } catch (e: IOException) {
        }
        return stringWriter.toString()
    }

    override fun onError(e: Throwable) {
        (target as AttachmentPresenter).refreshAttachments()
        com.bumptech.glide.d_2.h("IBG-BR", "Error occurred while saving bitmap", e)
    }

    override fun getSourceContext(): SourceContext? {
        return (target as DefaultSourceContext?)
    }

    /**
     * Never returns a value. It always throws, with the target string as the message.
     */
    override fun construct(): Any? {
        throw com.google.gson.j_2((target as String?))
    }

    override fun run() {
        (target as State?).let { value ->
            com.bumptech.glide.d_2.f("IBG-BR", "setViewHierarchyState: $value")
            FeatureStates.put("VIEW_HIERARCHY_V2", value)
        }
    }

    override fun createStreamFetcher(uri: Uri): com.bumptech.glide.load.data.e {
        return com.bumptech.glide.load.data.m_2(1, uri, (target as ContentResolver?))
    }

    override fun skip(l: Long): Long {
        val byteBuffer = target as ByteBuffer
        // Clamps the skip to the bytes remaining and returns the amount actually skipped. Asking
        // for 10 with 4 left moves 4 and returns 4.
        val i = minOf(byteBuffer.remaining().toLong(), l).toInt()
        (byteBuffer as Buffer).position(byteBuffer.position() + i)
        return i.toLong()
    }

    @Throws(EndOfDataException::class)
    override fun readUnsignedByte(): Short {
        val byteBuffer = target as ByteBuffer
        if (byteBuffer.remaining() < 1) throw EndOfDataException()
        // The mask turns the signed byte into 0..255. For example, a stored 0xFF reads as 255, not
        // -1.
        return (byteBuffer.get().toInt() and 0xFF).toShort()
    }

    /**
     * Entries are copied into the target map in iteration order. A null value is stored as a null
     * entry. Classes are matched exactly, so a subclass or a collection like ArrayList throws.
     * Entries copied before the bad one stay in the target.
     */
    fun putBoxedArrays(map: HashMap<String, Any?>) {
        map.forEach {
            @Suppress("UNCHECKED_CAST")
            (target as HashMap<String, Any?>).let { values ->
                val value = it.value
                if (value == null) {
                    values[it.key] = null
                } else {
                    val clazz: Class<*> = value.javaClass
                    // boxed values and boxed arrays are stored as they are, primitive arrays are boxed first
                    when (clazz) {
                        Boolean::class.javaObjectType, Byte::class.javaObjectType, Int::class.javaObjectType,
                        Long::class.javaObjectType, Float::class.javaObjectType, Double::class.javaObjectType,
                        String::class.java,
                        Array<Boolean>::class.java, Array<Byte>::class.java, Array<Int>::class.java,
                        Array<Long>::class.java, Array<Float>::class.java, Array<Double>::class.java,
                        Array<String>::class.java ->
                            values[it.key] = value
                        // Each primitive array is converted into a new boxed array. For example,
                        // IntArray [1, 2] becomes Array<Int> [1, 2].
                        BooleanArray::class.java ->
                            values[it.key] = (value as BooleanArray).toTypedArray()
                        ByteArray::class.java ->
                            values[it.key] = (value as ByteArray).toTypedArray()
                        IntArray::class.java ->
                            values[it.key] = (value as IntArray).toTypedArray()
                        LongArray::class.java ->
                            values[it.key] = (value as LongArray).toTypedArray()
                        FloatArray::class.java ->
                            values[it.key] = (value as FloatArray).toTypedArray()
                        DoubleArray::class.java ->
                            values[it.key] = (value as DoubleArray).toTypedArray()
                        else ->
                            throw IllegalArgumentException("Key ${it.key} has invalid type $clazz")
                    }
                }
            }
        }
    }

// companion object (used only by constructor(kind))
        private fun createTarget(kind: Int): Any? = when (kind) {
            // 8 / 0.75 + 1 truncates to 11. That capacity lets 8 entries fit without a resize at
            // the default load factor of 0.75.
            10 -> LinkedHashMap<Any?, Any?>((8 / 0.75f + 1.0f).toInt())
            // A set backed by a concurrent map, so it can be changed from several threads without
            // external locking.
            15 -> Collections.newSetFromMap(ConcurrentHashMap<Any, Boolean>())
            18 -> HashMap<String, Any?>()
            // Starts empty, and readFrom supplies the target later.
            25 -> null
            else -> DefaultSourceContext(2)
        }

import sdkdisable.DisableTask
import sdkpause.PauseTask

// companion object {
        @JvmStatic
        fun getInstance(): CallbackAdapter? {
            val holder = TaskHolder.instance
            // Returns null until TaskHolder.instance exists. After that, the instance is built
            // once from its Application.
            if (instance == null && holder != null) {
                instance = CallbackAdapter(AppContextHolder.from(holder.target as Application), 0)
            }
            return instance
        }

        @JvmStatic
        @Synchronized
        fun disableInstabug() {
            SideSheetEdgeHelper.postApiTask("Instabug.disable", DisableTask(4))
        }

        @JvmStatic
        fun pauseInstabug() { SideSheetEdgeHelper.postApiTask("Instabug.pauseSdk", PauseTask(5)) }
// }
