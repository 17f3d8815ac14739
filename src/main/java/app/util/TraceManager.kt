/*
 * Formats counts for display and gathers weak references to views from a view tree, with the four
 * untyped fields taking different roles depending on the constructor and caller. The Context
 * constructor fills them with formatters that formatCount reads back by casting. collectLevel and
 * collectChildren instead need config to already hold an ArrayList, which they share as one result
 * list capped at 60 entries, while nested groups are passed out for the next level.
 */
package app.util
import android.content.Context
import android.icu.text.CompactDecimalFormat
import android.os.Build
import android.view.ViewGroup
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.DecimalFormat
import java.text.NumberFormat

class TraceManager {

    @JvmField
    var dependency: Any? = null

    @JvmField
    var config: Any? = null

    @JvmField
    var context: Any? = null

    @JvmField
    var state: Any? = null

    constructor(context: Context) {
        this.context = context
        val compactDecimalFormat: CompactDecimalFormat?
        if (Build.VERSION.SDK_INT >= 24) {
            // set the locale for the compact formatter
            val configuration = context.resources.configuration
            compactDecimalFormat = CompactDecimalFormat.getInstance(
                configuration.locales.get(0),
                CompactDecimalFormat.CompactStyle.SHORT
            )
        } else {
            // older versions use the number formats below
            compactDecimalFormat = null
        }
        this.dependency = compactDecimalFormat
        this.config = NumberFormat.getNumberInstance()
        // The "###.#" pattern keeps at most one fraction digit for the fallback thousands and
        // millions branches.
        this.state = DecimalFormat("###.#")
    }

    /**
     * Arguments are stored as given, and their types are only checked when a method casts them.
     */
    constructor(ds: Any?, analyticsOrigin: Any?, analyticsName: Any?, handler: Any?) {

        this.context = ds
        this.dependency = analyticsOrigin
        this.config = analyticsName
        this.state = handler

    }

    constructor()

    @Throws(IOException::class)
    private fun isInsideDirectory(dir: File, file: File): Boolean {
        // Canonical paths resolve ".." and symlinks first, and the trailing separator stops a
        // sibling such as "/data/app2" from matching "/data/app".
        val basePath = dir.canonicalPath
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return file.canonicalPath.startsWith(prefix)
    }



    // Collects up to 60 child views and queues nested groups for the next level
    fun collectChildren(list: ArrayList<Any?>?, group: ViewGroup) {
        val childCount = group.childCount
        for (i in 0 until childCount) {
            // The cap is checked before each add, so the shared list never grows past 60.
            val views = config as ArrayList<Any?>
            if (views.size >= 60) {
                break
            }
            val child = group.getChildAt(i)
            views.add(WeakReference(child))
            // Nested groups are queued only when a list is given, so a null list stops descent at
            // this level.
            if (group.getChildAt(i) is ViewGroup && list != null) {
                val childGroup = group.getChildAt(i) as ViewGroup
                list.add(WeakReference(childGroup))
            }
        }
    }

    fun collectLevel(list: ArrayList<*>, nextLevel: ArrayList<Any?>?) {
        val size = list.size
        var i = 0
        // The cap is rechecked for each group so the walk ends once the list is full, and groups
        // whose weak reference is cleared are skipped.
        while (i < size && (config as ArrayList<*>).size < 60) {
            val group = (list[i] as WeakReference<*>).get() as ViewGroup?
            if (group != null) {
                collectChildren(nextLevel, group)
            }
            i++
        }
    }


    /**
     * Formats large numbers compactly
     */
    fun formatCount(count: Int): String {
        val compactDecimalFormat = dependency as CompactDecimalFormat?
        return if (compactDecimalFormat != null) {
            compactDecimalFormat.format(count)
        } else {
            when {
                // For example, 1234567 / 1000000 gives 1.234567, which the pattern turns into
                // "1.2" and inserts into the string resource.
                count >= 1000000 -> {
                    (context as Context).getString(
                        2131951934,
                        (state as DecimalFormat).format(count.toFloat() / 1000000)
                    )
                }
                // Counts from 1000 to 999999 are divided by 1000, so 2500 becomes "2.5", and
                // anything smaller falls to the default-locale number format.
                count >= 1000 -> {
                    (context as Context).getString(
                        2131951935,
                        (state as DecimalFormat).format(count.toFloat() / 1000)
                    )
                }
                else -> {
                    (config as NumberFormat).format(count)
                }
            }
        }
    }


}
