/*
 * Runs one of two background jobs on an AsyncTask, chosen by the constructor that built the task.
 * In download mode it copies the bytes at a URL into a file on the worker thread, then on the main
 * thread hands the file to a listener if the copy succeeded. In link mode it walks a PDF bookmark
 * tree depth first and turns each bookmark that points at a valid destination into an R2 entry
 * holding its page index and up to two coordinates. Afterwards it swaps those entries into a
 * SearchResultsView's list. The three untyped fields mean different things in each mode, so each
 * path casts them to its own types.
 */
package app.bookmarks

import android.os.AsyncTask
import app.helpers.MultiTypeHolder
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.soldebex.common.PDFNetException
import com.soldebex.pdf.Action
import com.soldebex.pdf.Bookmark
import com.soldebex.pdf.Destination
import com.soldebex.pdf.Page
import com.soldebex.pdf.controls.R2
import com.soldebex.pdf.controls.SearchResultsView
import com.soldebex.sdf.DictIterator
import com.soldebex.sdf.Obj
import fensatix.CrashGuard
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.net.URLConnection
import java.util.ArrayList

class BookmarkLinkTask : AsyncTask<Any, Any, Any> {
    /**
     * 0 means download and 1 means bookmark links; the constructor fixes it, and both
     * doInBackground and onPostExecute read it to choose a path.
     */
    val mode: Int
    /**
     * Download mode holds the URL string here; link mode needs the first Bookmark of the sibling
     * list to walk, assigned before execute.
     */
    var source: Any? = null
    /**
     * In download mode this is the destination File. In link mode it is an optional
     * MultiTypeHolder whose payload is a SearchResultsView; when it is left null, the collected
     * entries are never published.
     */
    var target: Any? = null
    /**
     * In download mode this is the DownloadListener. In link mode it is the ArrayList that
     * collectLinks fills and onPostExecute copies out; it must be set before execute, because
     * collectLinks asserts it is non-null.
     */
    var result: Any? = null

    /**
     * Download mode: the task copies uriStr into targetFile and reports the file to listener on
     * success.
     */
    constructor(uriStr: String, targetFile: File?, listener: DownloadListener?) {
        mode = 0
        source = uriStr
        target = targetFile
        result = listener
    }


    /**
     * Link mode leaves source, target and result null, so the caller assigns them before execute.
     */
    constructor() {
        mode = 1
    }


    /**
     * Returns true when the whole stream was copied and false when any Exception ends the copy,
     * such as a malformed URL, a network error or a file error. Returns null when CrashGuard
     * already tracks this task or when a non-Exception Throwable is reported.
     */
    fun download(vararg args: String): Boolean? {
        if (CrashGuard.isTracked(this)) return null

        try {
            try {
                val url = URL(source as String)

                val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection

                // Both streams are closed by use even when a read or write throws; the explicit
                // close calls inside only close them earlier.
                DataInputStream(FirebasePerfUrlConnection.openStream(url)).use { dis ->
                    DataOutputStream(FileOutputStream((target as File?))).use { fos ->

                        val buffer = ByteArray(8192)
                        // Copies at most 8192 bytes per pass; a 20000-byte body takes writes of
                        // 8192, 8192 and 3616 bytes before read returns -1.
                        var read = dis.read(buffer)
                        while (read != -1) {
                            fos.write(buffer, 0, read)
                            read = dis.read(buffer)
                        }
                        dis.close()

                        fos.flush()
                        fos.close()
                    }
                }
            } catch (e: Exception) {
                return false
            }

            return true
        } catch (e: Throwable) {
            CrashGuard.reportCrash(this, e)
            return null
        }
    }

    /**
     * Runs on the worker thread. Download mode returns the Boolean or null from download; link
     * mode always returns null and leaves its output in result.
     */
    override fun doInBackground(vararg params: Any): Any? {
        when (mode) {
            0 -> {
                if (CrashGuard.isTracked(this)) return null
                try {
                    // The params are not passed on; download reads the URL from source.
                    return download()
                } catch (e: Throwable) {
                    CrashGuard.reportCrash(this, e)
                    return null
                }
            }

            else -> {
                // A PDFNetException that escapes collectLinks empties the whole list, so
                // onPostExecute publishes nothing rather than part of the tree.
                try {
                    collectLinks(source as Bookmark)
                } catch (e: PDFNetException) {
                    (result as ArrayList<*>).clear()
                }
            }
        }
        return null
    }

    /**
     * Visits the given bookmark and its following siblings, recursing into each one's children
     * before moving on, so recursion depth equals nesting depth. The loop checks for cancellation
     * at every level and stops there, keeping the entries added so far.
     */
    @Throws(PDFNetException::class)
    fun collectLinks(bookmark: Bookmark) {
        var bookmark = bookmark
        while (Bookmark.IsValid(bookmark.a) && !isCancelled) {
            val action = bookmark.a()
            if (Action.IsValid(action.a)) {
                val type = Action.GetType(action.a)
                val handle: Long
                // Only action type 0 with a valid destination yields an entry; other bookmarks are
                // skipped, though their children are still visited.
                if (type == 0) {
                    val dest = action.b()
                    handle = dest.a
                    if (Destination.IsValid(handle)) {
                        val pageno = Page.GetIndex(dest.b().a)
                        val r2 = R2()
                        r2.c = bookmark
                        r2.d = pageno
                        // -1.0 marks a coordinate the destination does not supply; it stays unless
                        // the matching fit case finds a number.
                        r2.a = -1.0
                        r2.b = -1.0
                        try {
                            val objNative = Obj.a(dest.a, dest.b)
                            if (Obj.IsArray(objNative.a) || Obj.IsDict(objNative.a)) {
                                // The fit type decides which entries of the destination array hold coordinates
                                val fit = Destination.GetFitType(dest.a)
                                // Each case accepts either the destination array itself or a
                                // dictionary whose entries are checked for an array of the
                                // expected size. In the dictionary case every matching entry
                                // overwrites the last, so the final one wins. Fit types 2 and 6
                                // set b, and 3 and 7 set a, each from element 2 of a 3-element
                                // array.
                                when (fit) {
                                    2 -> if (Obj.IsArray(objNative.a) && Obj.Size(objNative.a) == 3L) {
                                        if (Obj.IsNumber(objNative.e(2).a)) {
                                            r2.b = Obj.GetNumber(objNative.e(2).a)
                                        }
                                    } else if (Obj.IsDict(objNative.a)) {
                                        val itr = objNative.f()
                                        while (DictIterator.HasNext(itr.a)) {
                                            val arr = itr.c()
                                            if (Obj.IsArray(arr.a) && Obj.Size(arr.a) == 3L) {
                                                if (Obj.IsNumber(arr.e(2).a)) {
                                                    r2.b = Obj.GetNumber(arr.e(2).a)
                                                }
                                            }
                                            itr.b()
                                        }
                                    }
                                    3 -> if (Obj.IsArray(objNative.a) && Obj.Size(objNative.a) == 3L) {
                                        if (Obj.IsNumber(objNative.e(2).a)) {
                                            r2.a = Obj.GetNumber(objNative.e(2).a)
                                        }
                                    } else if (Obj.IsDict(objNative.a)) {
                                        val itr = objNative.f()
                                        while (DictIterator.HasNext(itr.a)) {
                                            val arr = itr.c()
                                            if (Obj.IsArray(arr.a) && Obj.Size(arr.a) == 3L) {
                                                if (Obj.IsNumber(arr.e(2).a)) {
                                                    r2.a = Obj.GetNumber(arr.e(2).a)
                                                }
                                            }
                                            itr.b()
                                        }
                                    }
                                    6 -> if (Obj.IsArray(objNative.a) && Obj.Size(objNative.a) == 3L) {
                                        if (Obj.IsNumber(objNative.e(2).a)) {
                                            r2.b = Obj.GetNumber(objNative.e(2).a)
                                        }
                                    } else if (Obj.IsDict(objNative.a)) {
                                        val itr = objNative.f()
                                        while (DictIterator.HasNext(itr.a)) {
                                            val arr = itr.c()
                                            if (Obj.IsArray(arr.a) && Obj.Size(arr.a) == 3L) {
                                                if (Obj.IsNumber(arr.e(2).a)) {
                                                    r2.b = Obj.GetNumber(arr.e(2).a)
                                                }
                                            }
                                            itr.b()
                                        }
                                    }
                                    // Needs six elements: a takes element 2 and b takes element 5.
                                    4 -> if (Obj.IsArray(objNative.a) && Obj.Size(objNative.a) == 6L) {
                                        if (Obj.IsNumber(objNative.e(2).a)) {
                                            r2.a = Obj.GetNumber(objNative.e(2).a)
                                        }
                                        if (Obj.IsNumber(objNative.e(3).a)) {
                                            Obj.GetNumber(objNative.e(3).a)
                                        }
                                        if (Obj.IsNumber(objNative.e(4).a)) {
                                            Obj.GetNumber(objNative.e(4).a)
                                        }
                                        if (Obj.IsNumber(objNative.e(5).a)) {
                                            r2.b = Obj.GetNumber(objNative.e(5).a)
                                        }
                                    } else if (Obj.IsDict(objNative.a)) {
                                        val itr = objNative.f()
                                        while (DictIterator.HasNext(itr.a)) {
                                            val arr = itr.c()
                                            if (Obj.IsArray(arr.a) && Obj.Size(arr.a) == 6L) {
                                                if (Obj.IsNumber(arr.e(2).a)) {
                                                    r2.a = Obj.GetNumber(arr.e(2).a)
                                                }
                                                if (Obj.IsNumber(arr.e(3).a)) {
                                                    Obj.GetNumber(arr.e(3).a)
                                                }
                                                if (Obj.IsNumber(arr.e(4).a)) {
                                                    Obj.GetNumber(arr.e(4).a)
                                                }
                                                if (Obj.IsNumber(arr.e(5).a)) {
                                                    r2.b = Obj.GetNumber(arr.e(5).a)
                                                }
                                            }
                                            itr.b()
                                        }
                                    }
                                    7 -> if (Obj.IsArray(objNative.a) && Obj.Size(objNative.a) == 3L) {
                                        if (Obj.IsNumber(objNative.e(2).a)) {
                                            r2.a = Obj.GetNumber(objNative.e(2).a)
                                        }
                                    } else if (Obj.IsDict(objNative.a)) {
                                        val itr = objNative.f()
                                        while (DictIterator.HasNext(itr.a)) {
                                            val arr = itr.c()
                                            if (Obj.IsArray(arr.a) && Obj.Size(arr.a) == 3L) {
                                                if (Obj.IsNumber(arr.e(2).a)) {
                                                    r2.a = Obj.GetNumber(arr.e(2).a)
                                                }
                                            }
                                            itr.b()
                                        }
                                    }
                                    // Needs five elements: for an array whose elements 2 and 3 are
                                    // 72 and 700, a becomes 72 and b becomes 700, while a
                                    // non-number in either slot leaves that coordinate at -1.0.
                                    0 -> if (Obj.IsArray(objNative.a) && Obj.Size(objNative.a) == 5L) {
                                        if (Obj.IsNumber(objNative.e(2).a)) {
                                            r2.a = Obj.GetNumber(objNative.e(2).a)
                                        }
                                        if (Obj.IsNumber(objNative.e(3).a)) {
                                            r2.b = Obj.GetNumber(objNative.e(3).a)
                                        }
                                    } else if (Obj.IsDict(objNative.a)) {
                                        val itr = objNative.f()
                                        while (DictIterator.HasNext(itr.a)) {
                                            val arr = itr.c()
                                            if (Obj.IsArray(arr.a) && Obj.Size(arr.a) == 5L) {
                                                if (Obj.IsNumber(arr.e(2).a)) run {
                                                    r2.a = Obj.GetNumber(arr.e(2).a)
                                                }
                                                if (Obj.IsNumber(arr.e(3).a)) run {
                                                    r2.b = Obj.GetNumber(arr.e(3).a)
                                                }
                                            }
                                            itr.b()
                                        }
                                    }
                                }
                            }
                        } catch (e: PDFNetException) {
                            // A failure while reading coordinates resets both to -1.0, so a
                            // half-read pair is never stored, but the entry is still added with
                            // its page index.
                            r2.a = -1.0
                            r2.b = -1.0
                        }

                        (result as ArrayList<Any?>?)!!.add(r2)
                    }
                }
            }
            // Children are handled before the next sibling, so the list order follows a
            // depth-first walk of the tree.
            if (Bookmark.HasChildren(bookmark.a)) {
                collectLinks(bookmark.b())
            }
            bookmark = bookmark.c()
        }
    }

    /**
     * Runs on the main thread, and not at all if the task was cancelled, because AsyncTask calls
     * onCancelled instead.
     */
    override fun onPostExecute(result: Any?) {
        when (mode) {
            0 -> {

                if (CrashGuard.isTracked(this)) return
                try {
                    // A false result skips the listener; a null result from download fails this
                    // cast and goes to the outer catch to be reported.
                    val success = result as Boolean
                    // The listener gets the target file only on success; errors it throws are
                    // reported by the inner catch and do not reach the outer one.
                    if (!CrashGuard.isTracked(this) && success) {
                        try {
                            (this.result as DownloadListener).onDownloadComplete(target as File)
                        } catch (e: Throwable) {
                            CrashGuard.reportCrash(this, e)
                        }
                    }
                } catch (e: Throwable) {
                    CrashGuard.reportCrash(this, e)
                }

            }

            else -> {
                super.onPostExecute(result as Void?)

                // Without a holder in target, the collected list stays only in result.
                if (target != null) {
                    val page = (target as MultiTypeHolder).payload as SearchResultsView

                    (this.result as ArrayList<Any?>).let { chunk ->
                            synchronized(page.g) {
                                // Clearing and refilling under the lock of page.g means code that
                                // locks the same object sees either the old entries or the whole
                                // new set, never a partial list.
                                page.g.clear()
                                page.g.addAll(chunk)
                            }
                    }

                    // Called after the lock is released, once the new entries are in place.
                    page.e()
                }
            }
        }
    }
}
