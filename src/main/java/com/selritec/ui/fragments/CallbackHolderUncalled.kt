// Roles of the merged callback class CallbackHolder (see CallbackHolder.kt) that nothing in this
// program reaches: its WorkResponder role (onBulkDownload) is in CallbackHolder.kt, though the
// bulk-download list answers its rows through its first-commit lambda instead; so are the PDF view's page
// thumbnails (kind 15) and the session-replay monitor's settings callback (kind 7). The roles below serve
// shrunk library and feedback-kit classes that exist nowhere (T9, uf, Zd, ke, gf, jf, Tb, p, lh, p4,
// qb, cd.b_2, the PDF bookmark and thumbnail panels, ...). These lines are kept as they were; the build
// never compiles this file (the pom excludes *Uncalled.*).
package com.selritec.ui.fragments

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.internal.ObjectConstructor
import com.instabug.bug.BugPlugin
import com.instabug.bug.invocation.invocationdialog.InstabugDialogActivity
import com.instabug.library.InstabugState
import com.instabug.library.networkv2.RequestResponse
import com.soldebex.pdf.Annot
import com.soldebex.pdf.PDFDoc
import com.soldebex.pdf.PDFViewCtrl
import com.soldebex.pdf.Rect
import com.soldebex.pdf.controls.BookmarksTabLayout
import com.soldebex.pdf.controls.PdfViewCtrlTabBaseFragment
import com.soldebex.pdf.controls.ThumbnailsViewFragment
import com.soldebex.pdf.tools.R_2
import com.soldebex.pdf.tools.ToolManager
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.charset.Charset
import java.util.Arrays
import java.util.EnumSet
import java.util.HashMap
import java.util.Stack

class CallbackHolder(
    var target: Any?,
    val kind: Int,
) :
    ObjectConstructor<Any>,
    T9.c_2,
    uf.a,
    com.instabug.library.core.plugin.b_2,
    Zd.d_2,
    ke.b_2,
    gf.A_2,
    jf.d_2,
    Tb.f_2,
    p.u_2,
    lh.c_2,
    T9.b_2,
    p4.a,
    qb.a,
    SuccessContinuation<Any?, Any?>,
    Callback<Any?> {

    override fun B(
        value: Any?,
    ) {
        val error = value as Throwable
        // The error is logged on both channels and then forwarded to the target's B.
        Dc.p_2.c(0, "fetchingSurveysRequest got error: " + error.message, error)
        com.bumptech.glide.d_2.h("IBG-Surveys", "fetchingSurveysRequest got error: " + error.message, error)
        (target as cd.b_2).B(error)
    }


    override fun O(emitter: io.reactivex.internal.operators.single.c_2) {
        val collector = target as com.soldebex.pdf.controls.G1_2
        val pdfDoc: PDFDoc? = collector.b()
        // The collector's a() runs before the error is emitted. tryOnError does not throw if the
        // subscriber has already been disposed.
        if (pdfDoc == null) {
            collector.a()
            emitter.tryOnError(IllegalStateException("Unable to get a valid PDFDoc. PDFDoc is null"))
            return
        }
        try {
            val collectedLinkList = collector.d(pdfDoc, true)
            emitter.onSuccess(collectedLinkList)
        } catch (e: Exception) {
            com.soldebex.pdf.utils.f_2.b()
            com.soldebex.pdf.utils.f_2.e(e)
            // Extraction failures go to the subscriber instead of propagating from O.
            emitter.tryOnError(e)
        }
    }

    override fun S() {

    }

    override fun a(
        key: String,
    ): Any? {
        return (target as Map<*, *>)[key]
    }

    override fun accept(
        value: Any?,
    ) {
        // Kind 5 acts only on DISABLED and ignores every other state. Kinds other than 5, 12, 13
        // and 14 all fall to the last branch, which expects a File value and an he.p_2 target.
        when (kind) {
            5 -> if (value as InstabugState == InstabugState.DISABLED) {
                val screenshotHelper = target as com.instabug.bug.screenshot.d_2
                // The reset steps run under the helper's lock, so other code synchronized on it
                // never sees a half-cleared state.
                synchronized(screenshotHelper) {
                    com.instabug.bug.o_2.e().h()
                    com.instabug.bug.o_2.e().a_3 = null
                    val helperState = screenshotHelper.c
                    helperState.d()
                    helperState.h()
                    val plugin = com.instabug.library.core.plugin.e.a(BugPlugin::class.java) as BugPlugin?
                    plugin?.setState(0)
                }
            }

            12 -> (target as ProgressDialog).dismiss()
            13 -> {
                val list = value as List<*>
                val event: Xd.b_2 = Xd.b_2(list)
                (target as com.soldebex.pdf.controls.g2_2).h0.c.m(event)
            }

            14 -> {
                val fragment = target as ThumbnailsViewFragment
                fragment.l.E()
                fragment.l.i()
                fragment.m.visibility = 0
                fragment.k.visibility = View.GONE
            }

            else -> {
                val file = value as File
                val events = (target as he.p_2).f
                val event: ie.c_2 = ie.c_2()
                event.b = file
                events.m(event)
            }
        }
    }

    override fun b(
        menu: p.k,
        allMenusAreClosing: Boolean,
    ) {
        var closedMenu = menu
        val rootMenu: p.k = closedMenu.k()
        val isSubMenu = rootMenu !== closedMenu
        // When a submenu closes, the panel is looked up by its root menu, and that root panel is
        // then closed fully, whatever allMenusAreClosing says.
        if (isSubMenu) {
            closedMenu = rootMenu
        }
        val delegate = target as j.u_2
        val panels = delegate.Z
        // A null panel list counts as empty, so nothing is closed.
        val size = panels?.size ?: 0
        var panel: j.t? = null
        for (index in 0 until size) {
            val candidate = panels!![index]
            if (candidate != null && candidate.h === closedMenu) {
                panel = candidate
                break
            }
        }
        if (panel != null) {
            if (isSubMenu) {
                delegate.p(
                    panel.a,
                    panel,
                    rootMenu,
                )
                delegate.r(panel, true)
            } else {
                delegate.r(panel, allMenusAreClosing)
            }
        }
    }

    override fun c(
        value: Any?,
        key: String,
    ) {
        @Suppress("UNCHECKED_CAST")
        (target as MutableMap<String, Any?>)[key] = value
    }

    override fun c0(
        value: Any?,
    ) {
        val response = value as RequestResponse
        com.bumptech.glide.d_2.o("IBG-Surveys", "Fetching surveys succeeded, Response: $response")
        com.bumptech.glide.d_2.f("IBG-Surveys", "fetchingSurveysRequest succeeded, Response code: " + response.getResponseCode())
        val responseCode: Int = response.getResponseCode()
        val callbacks = target as cd.b_2
        // Only 200 counts as success. Other codes, including other 2xx codes, go to B. A null body
        // is parsed as an empty JSONObject.
        if (responseCode == 200) {
            try {
                callbacks.c0(if (response.getResponseBody() != null) JSONObject(response.getResponseBody() as String) else JSONObject())
            } catch (e: JSONException) {
                com.bumptech.glide.d_2.h("IBG-Surveys", "submittingSurveyRequest got JSONException: " + e.message, e)
                callbacks.B(e)
            }
        } else {
            callbacks.B(Throwable("Fetching Surveys got error with response code:" + response.getResponseCode()))
        }
    }

    override fun d(
        value: Any?,
    ): Any {
        val uri = target as Uri
        // A Uri with no path yields an empty string instead of failing.
        if (uri.path == null) {
            return ""
        } else {
            val stringBuilder = StringBuilder()
            val file = File(uri.path!!)
            InputStreamReader(FileInputStream(file), Charset.forName("UTF8")).use { inputStreamReader ->
                val bufferedReader = BufferedReader(inputStreamReader)
                while (true) {
                    val line: String? = bufferedReader.readLine()
                    if (line == null) {
                        break
                    }
                    // Every line, including the last, gets "\n". A file without a trailing newline
                    // therefore gains one, and "\r\n" endings become "\n".
                    stringBuilder.append(line).append("\n")
                }
                return stringBuilder.toString()
            }
        }
    }

    override fun e(
        i: Int,
    ) {

    }

    override fun f(
        view: RecyclerView?,
        itemView: View?,
        position: Int,
    ) {
        val listFragment = target as com.soldebex.pdf.controls.K_2
        listFragment.U()
        com.soldebex.pdf.utils.f_2.b()
        com.soldebex.pdf.utils.v_2.k0(3)
        val entry = listFragment.i.get(position) as com.soldebex.pdf.controls.G_2
        val pdfViewCtrl: PDFViewCtrl? = listFragment.o
        if (pdfViewCtrl != null) {
            val annot: Annot = entry.e
            val pageNum: Int = entry.b
            try {
                // The view moves to the page before the annotation rect is measured and flashed.
                // Failures here are reported and not rethrown, so selection below still runs.
                pdfViewCtrl.r(0, false, pageNum)
                val annotRect: Rect = pdfViewCtrl.F0(annot, pageNum)
                val rectBox = com.soldebex.pdf.utils.y0_2.f(
                    pdfViewCtrl,
                    annotRect,
                    pageNum,
                    pdfViewCtrl.getContext().getResources().getColor(R_2.color.annotation_flashing_box),
                )
                com.soldebex.pdf.utils.y0_2.b(rectBox, pdfViewCtrl)
            } catch (e: Exception) {
                androidx.privacysandbox.ads.adservices.java.internal.a.z(e)
            }
        }
        val listener = listFragment.r
        if (listener != null) {
            val annot = entry.e
            val tabListener = (listener as BookmarksTabLayout).y0
            if (tabListener != null) {
                val bookmarksListener = tabListener as com.soldebex.pdf.controls.W1_2
                val fragment: PdfViewCtrlTabBaseFragment? = bookmarksListener.e0()
                if (fragment != null) {
                    // The dialog is dismissed only when H0() is false.
                    if (!fragment.H0()) {
                        val dialog = bookmarksListener.r
                        dialog?.dismiss()
                    }
                    val manager: ToolManager? = fragment.w0()
                    val pageNum = entry.b
                    if (manager != null) {
                        // Clearing the selection first leaves this annotation as the only one
                        // selected.
                        fragment.w0().deselectAll()
                        fragment.w0().selectAnnot(annot, pageNum)
                    }
                    fragment.r1(pageNum, false)
                }
            }
        }
    }

    override fun onFailure(
        call: Call<Any?>,
        t: Throwable,
    ) {
        @Suppress("UNCHECKED_CAST")
        (target as kotlinx.coroutines.m_2<Any?>).resumeWith(Result.failure(t))
    }

    override fun h(
        key: String,
    ): Boolean {
        return (target as Map<*, *>).containsKey(key)
    }

    override fun onResponse(
        call: Call<Any?>,
        response: Response<Any?>,
    ) {
        // Success follows the raw HTTP status (2xx). A null body on success resumes as a null
        // value, not as a failure.
        val isSuccessful: Boolean = response.raw().isSuccessful
        @Suppress("UNCHECKED_CAST")
        val continuation = target as kotlinx.coroutines.m_2<Any?>
        if (isSuccessful) {
            continuation.resumeWith(Result.success(response.body()))
        } else {
            // Non-2xx responses resume the coroutine with HttpException, which keeps the response
            // for the caller.
            continuation.resumeWith(Result.failure(HttpException(response)))
        }
    }

    override fun j(
        e: IOException,
    ) {

    }

    override fun k(
        uri: Uri,
        vararg strings: String,
    ) {
        val context = target as Context
        // The dialog always opens. The extra call below happens only when REPLIES is enabled and
        // H8.c_2.i() is not empty.
        context.startActivity(InstabugDialogActivity.I(context, null, null, null, true))
        if (t2.i_2.H("REPLIES") && (!t2.i_2.C() || t2.i_2.w() != null) && H8.c_2.i().size > 0) {
            Ic.c_2.l(G9.c_2(9))
        }
    }

    override fun l(
        menu: p.k,
    ): Boolean {
        // Only a root menu, one whose k() returns itself, reports the menu as opened. The method
        // returns true in every case.
        if (menu === menu.k()) {
            val delegate = target as j.u_2
            if (delegate.T) {
                val callback = delegate.m.callback
                if (callback != null && !delegate.e0) {
                    callback.onMenuOpened(108, menu)
                }
            }
        }
        return true
    }

    override fun m(
        bundle: Bundle,
    ) {
        (target as f4.d_2).b("clx", "_ae", bundle)
    }

    override fun onDialogDismiss() {
        (target as com.soldebex.pdf.controls.o_2).i.dismiss()
    }

    override fun construct(): Any {
        val type = target as Type
        // Only a parameterized type with a concrete class argument is accepted. EnumSet<Color>
        // gives noneOf(Color.class), while EnumSet<T> with a type variable throws.
        if (type !is ParameterizedType) {
            throw com.google.gson.j_2("Invalid EnumSet type: " + type.toString())
        }
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw com.google.gson.j_2("Invalid EnumSet type: " + type.toString())
        }
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<Nothing>)
    }

    override fun run() {
        Ic.c_2.k(Ya.a(this, 29))
    }

    override fun then(
        value: Any?,
    ): Task<Any?> {
        val task: Task<Any?>
        // Both branches return an already completed task of null. A null settings value only skips
        // sending the cached reports.
        if (value != null) {
            val holder = target as Xc.b_2
            r4.k.a(holder.d as r4.k)
            val controller = holder.d as r4.k
            controller.m.l(controller.e.a, null)
            controller.q.trySetResult(null)
            task = Tasks.forResult(null)
        } else {
            Log.w(
                "FirebaseCrashlytics",
                "Received null app settings at app startup. Cannot send cached reports",
                null as Throwable?,
            )
            task = Tasks.forResult(null)
        }
        return task
    }

    override fun runReturning(): Any? {
        val store = target as ob.c_2
        // store.l() runs before the query. Any failure, including out of memory, is passed to k,
        // and null is returned.
        store.l()
        var result: ob.a? = null
        try {
            if (store.b()) {
                result = ob.a(
                    store.b.query(
                        "fatal_hangs_table",
                        null,
                        null,
                        ob.d_2.a(null),
                        null,
                        null,
                        null,
                    )
                )
            } else {
                store.k("DB query faile")
            }
        } catch (e: Exception) {
            store.k(
                l.f_2.k(e, StringBuilder("DB query failed: "), e, 0, "DB query faile due to: ")
                    .append(e.message).append(Arrays.toString(e.stackTrace)).toString()
            )
        } catch (e: OutOfMemoryError) {
            store.k(
                l.f_2.l(e, StringBuilder("DB query failed: "), e, 0, "DB query faile due to: ")
                    .append(e.message).append(Arrays.toString(e.stackTrace)).toString()
            )
        }
        return result
    }

    fun appendRope(
        byteString: kotlin.reflect.jvm.internal.impl.protobuf.d_2
    ) {
        // Pieces for which f() is true go straight onto the stack. Any other piece must be an F_2,
        // and its d and e halves are appended left then right, so byte order is kept.
        if (byteString.f()) {
            val size = byteString.size()
            val depthBounds = kotlin.reflect.jvm.internal.impl.protobuf.F_2.i
            var depthIndex = Arrays.binarySearch(depthBounds, size)
            if (depthIndex < 0) {
                // A miss returns -(insertionPoint) - 1, and this turns it into insertionPoint - 1:
                // the index of the last bound not above size. For example, a result of -5 gives
                // index 3, so the size lies between bounds[3] and bounds[4].
                depthIndex = -(depthIndex + 1) - 1
            }
            val upperBound = depthBounds[depthIndex + 1]
            @Suppress("UNCHECKED_CAST")
            val stack = target as Stack<kotlin.reflect.jvm.internal.impl.protobuf.d_2>
            // Merging happens only when the top entry is smaller than the next bound above this
            // piece's size. Otherwise the piece becomes its own stack entry.
            if (!stack.isEmpty() && stack.peek().size() < upperBound) {
                val lowerBound = depthBounds[depthIndex]
                var merged: kotlin.reflect.jvm.internal.impl.protobuf.d_2 = stack.pop()
                // Entries below lowerBound are folded into one piece first. Each popped entry goes
                // on the left, so earlier bytes stay in front.
                while (!stack.isEmpty() && stack.peek().size() < lowerBound) {
                    merged = kotlin.reflect.jvm.internal.impl.protobuf.F_2(stack.pop(), merged)
                }
                var rope = kotlin.reflect.jvm.internal.impl.protobuf.F_2(merged, byteString)
                // The new rope keeps absorbing earlier entries while the entry beneath it is
                // smaller than the bound above the rope's own length. It stops once that entry is
                // at least that large.
                while (!stack.isEmpty()) {
                    val bounds = kotlin.reflect.jvm.internal.impl.protobuf.F_2.i
                    var ropeIndex = Arrays.binarySearch(bounds, rope.c)
                    if (ropeIndex < 0) {
                        ropeIndex = -(ropeIndex + 1) - 1
                    }
                    val ropeBound = bounds[ropeIndex + 1]
                    if (stack.peek().size() >= ropeBound) {
                        break
                    }
                    rope = kotlin.reflect.jvm.internal.impl.protobuf.F_2(stack.pop(), rope)
                }
                stack.push(rope)
                return
            }
            stack.push(byteString)
            return
        }
        if (byteString !is kotlin.reflect.jvm.internal.impl.protobuf.F_2) {
            val className = byteString.javaClass.toString()
            val message = androidx.privacysandbox.ads.adservices.java.internal.a.q(
                StringBuilder(className.length + 49),
                "Has a new type of ByteString been created? Found ",
                className,
            )
            throw IllegalArgumentException(message)
        }
        val rope = byteString
        appendRope(rope.d)
        appendRope(rope.e)
    }
}