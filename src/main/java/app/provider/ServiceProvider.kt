/*
 * Holds process-wide services and static helpers: named single-thread executors, a debug log, the
 * kit database and state holder, a fragment walk that finds the stack-navigation host, cursor
 * column lookup, a rate-app popup decision, class lookup, weak-reference reads and HTML stripping.
 * getExecutor is synchronized, so concurrent callers share one lazily made map and get one
 * executor per name. The popup helper reads its eligibility data from shared preferences and
 * writes show dates back before it displays anything. The other helpers keep no state of their
 * own.
 */
package app.provider
import android.app.Application
import android.database.Cursor
import android.os.Build
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager as s0_2
import com.selritec.dataSources.PopupStorageKey
import com.selritec.dataSources.RateAppStorageKey
import com.selritec.dataSources.implementation.SharedPrefsStore
import com.selritec.lib.DebugLogger.LogTag
import com.selritec.managers.PopupType
import com.selritec.managers.PresentationPoint
import com.selritec.managers.implementation.PopupRegistry
import com.selritec.managers.implementation.PopupThrottle
import com.selritec.ui.fragments.StackNavFragment
import com.selritec.ui.popups.OptionsDialog as PopupDialog
import app.deeplink.DebugLogManager
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.ThreadPoolExecutor

object ServiceProvider {

    /**
     * Volatile, so a reference written on one thread is seen by readers on other threads without a
     * lock.
     */
    @JvmField
    @Volatile
    var auxiliaryReference: WeakReference<Any>? = null

    @JvmField
    @Volatile
    var spareReference: WeakReference<Any>? = null

    @JvmField
    var application: Application? = null

    /**
     * Null until the first getExecutor call, which creates it under the object's lock and adds one
     * executor per new name.
     */
    @JvmField
    var threadPoolMap: MutableMap<String, ThreadPoolExecutor>? = null

    @JvmField
    var cacheReference: WeakReference<Any>? = null

    @JvmField
    var managerReference: WeakReference<Any>? = null

    /** The APM module's debug log, shared by its parts; [getConfigHelper] hands out the same one. */
    @get:JvmName("configHelper")
    val configHelper = logging.ApmLogger()

    @JvmStatic
    fun getConfigHelper(): logging.ApmLogger = configHelper

    /** The context the kit was started with, or null before its start. */
    @JvmStatic
    fun getContext(): android.content.Context? = com.instabug.library.Instabug.applicationContext()

    /** The APM module's feature flags. */
    @JvmStatic
    fun getApmConfigurationProvider(): app.config.flags.FeatureFlagStore = app.config.flags.FeatureFlagStore()

    /** The kit's shared state holder. */
    @JvmStatic
    fun getStateStore(): app.core.dispatch.TaskDispatcher = app.core.dispatch.TaskDispatcher.getInstance()

    /** The kit's executor named [name]: one background thread each, made on first use and kept in [threadPoolMap]. */
    @JvmStatic
    @Synchronized
    fun getExecutor(name: String): ThreadPoolExecutor =
        (threadPoolMap ?: HashMap<String, ThreadPoolExecutor>().also { threadPoolMap = it }).getOrPut(name) {
            // Daemon threads do not keep the JVM alive, and naming each thread after its executor
            // makes it easy to spot in thread dumps.
            val threads = java.util.concurrent.ThreadFactory { task -> Thread(task, name).apply { isDaemon = true } }
            // One core thread, one maximum thread and an unbounded queue mean tasks run one at a
            // time in submission order. A third task submitted while the first runs waits behind
            // the second.
            ThreadPoolExecutor(1, 1, 0L, java.util.concurrent.TimeUnit.MILLISECONDS, java.util.concurrent.LinkedBlockingQueue<Runnable>(), threads)
        }

    /** The kit's own database, or null while the kit has no application context. */
    @JvmStatic
    fun getDatabaseManager(): app.cursor.SqlDatabase? = runCatching { app.cursor.SqlDatabase.getInstance() }.getOrNull()

    /**
     * Walks up from the fragment. At each level it checks the fragment itself, then the primary
     * navigation fragment of the manager that holds it, then moves to the parent. It throws once
     * it passes the top-level fragment without finding a host.
     */
    @JvmStatic
    fun findNavController(fragment: Fragment): app.navigation.BackStackManager {
        var currentFragment: Fragment? = fragment
        while (currentFragment != null) {
            if (currentFragment is StackNavFragment) {
                return currentFragment.stackNavController
            }
            // parentFragmentManager throws IllegalStateException when the fragment is not attached
            // to a manager, so a detached fragment fails here rather than at the final throw.
            val parentFragment = currentFragment.parentFragmentManager.primaryNavigationFragment
            if (parentFragment is StackNavFragment) {
                val navController = parentFragment.stackNavController
                return navController
            }
            currentFragment = currentFragment.parentFragment
        }
        throw IllegalStateException("Fragment $fragment does not have a NavController set")
    }

    /**
     * Same upward walk as findNavController, but it returns the host fragment instead of its
     * controller.
     */
    @JvmStatic
    fun findNavHost(fragment: Fragment): StackNavFragment {
        var currentFragment: Fragment? = fragment
        while (currentFragment != null) {
            if (currentFragment is StackNavFragment) {
                return currentFragment
            }
            val parentFragment = currentFragment.parentFragmentManager.primaryNavigationFragment
            if (parentFragment is StackNavFragment) return parentFragment
            currentFragment = currentFragment.parentFragment
        }
        throw IllegalStateException("Fragment " + fragment + " does not have a NavHost set")
    }

    /**
     * Tries the plain name, then the backtick-quoted name, then on API 25 or lower a suffix match
     * against prefixed column names. It throws if none of these finds the column.
     */
    @JvmStatic
    fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int {
        var index = cursor.getColumnIndex(name)
        if (index < 0) {
            index = cursor.getColumnIndex("`$name`")
            if (index < 0) {
                index = -1
                // older platforms may report columns with a table prefix
                if (Build.VERSION.SDK_INT <= 25 && name.isNotEmpty()) {
                    val columnNames = cursor.columnNames
                    val dotSuffix = ".$name"
                    val quotedSuffix = ".$name`"
                    for ((position, columnName) in columnNames.withIndex()) {
                        // The length check leaves room for at least a prefix character and a dot.
                        // For name "id", "t.id" (length 4) matches through ".id", and "`t.id`"
                        // matches through the leading backtick and ".id`".
                        if (columnName.length >= name.length + 2 && (columnName.endsWith(dotSuffix) ||
                                    columnName[0] == '`' && columnName.endsWith(quotedSuffix))
                        ) {
                            index = position
                            break
                        }
                    }
                }
            }
        }
        if (index >= 0) {
            return index
        }
        // If the column names cannot be listed, "unknown" goes into the message, so the caller
        // still gets the IllegalArgumentException below.
        val availableColumns = try {
            cursor.columnNames.joinToString()
        } catch (e: Exception) {
            Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
            "unknown"
        }
        throw IllegalArgumentException("column '$name' does not exist. Available columns: $availableColumns")
    }

    /**
     * Bit 8 of defaultsMask drops onNotShown. Candidates for the point are checked in list order,
     * and the first eligible one is shown. When nothing is shown, the callback, if any, gets null.
     */
    @JvmStatic
    fun showPopupIfEligible(
        popupRegistry: PopupRegistry,
        presentationPoint: PresentationPoint,
        fragmentManager: s0_2,
        onNotShown: ((Any?) -> Any?)?,
        defaultsMask: Int,
    ) {
        // flag 8 in the mask means no callback was passed
        val callback = if ((defaultsMask and 8) != 0) null else onNotShown
        // Null when no popups are registered for the point. No candidate is checked then, and the
        // callback is given null.
        val candidates =
            (popupRegistry.pointToPopups as Map<*, *>)[presentationPoint] as List<*>?
        var eligibleType: PopupType? = null
        if (candidates != null) {
            for (candidate in candidates) {
                val type = candidate as PopupType
                // A candidate type with no throttle rule registered is skipped.
                val rule = popupRegistry.popupsByType[type] as PopupThrottle? ?: continue
                val tag = LogTag.POPUP_MANAGER
                val preferences = rule.store
                val sessionLength = preferences.getElapsedSinceStart()
                val rateApp = PopupType.RATE_APP
                val lastShown = preferences.getLastShownDate(rateApp.key)
                val source = preferences.primary as SharedPrefsStore
                val sessionCount = source.getPrefs(RateAppStorageKey).getInt("APP_START_COUNT", 0)
                val message =
                    "RateApp.isEligible session:" + sessionLength + " lastShown: " + lastShown + " sessionCount:" + sessionCount
                val logger = rule.clock
                com.soldebex.pdf.controls.q2_2.g(logger, tag, message)
                // The checks run in this order: never shown before, at least THROTTLE_MILLIS since
                // start, and at least two app starts. With a start count of 1, it logs "too early
                // session count" and moves on to the next candidate.
                if (preferences.getLastShownDate(rateApp.key) != null) {
                    (logger as DebugLogManager).print(tag, "popup already shown", 0)
                } else if (preferences.getElapsedSinceStart() < PopupThrottle.THROTTLE_MILLIS) {
                    (logger as DebugLogManager).print(tag, "too early in session", 0)
                } else if (source.getPrefs(RateAppStorageKey).getInt("APP_START_COUNT", 0) >= 2) {
                    eligibleType = type
                    break
                } else {
                    (logger as DebugLogManager).print(tag, "too early session count", 0)
                }
            }
        }
        // Only RATE_APP maps to a dialog, and any other eligible type throws.
        val popup: PopupDialog? = when (eligibleType) {
            null -> null
            // The lambda hands the dialog's argument to the callback, if there is one.
            PopupType.RATE_APP -> PopupDialog(0) { dialog -> callback?.invoke(dialog) }
            else -> throw NoWhenBranchMatchedException()
        }
        if (popup != null) {
            // The show time is stored under the type's own key and the shared
            // "AnyPopupLastShownDate" key before the dialog is shown. apply() writes these values
            // asynchronously.
            val key = eligibleType!!.key
            val date = Date()
            val popupPreferences = popupRegistry.popupDelegate
            (popupPreferences.primary as SharedPrefsStore).getPrefs(PopupStorageKey).edit()
                .putLong(key + ".LastShownDate", date.time)
                .putLong("AnyPopupLastShownDate", date.time).apply()
            popup.show(fragmentManager, popup.tag)
        } else if (callback != null) {
            // Reached when no candidate passed. With flag 8 set, nothing is called.
            callback.invoke(null)
        }
    }

    /**
     * Passing initialize=false means the class's static initializers do not run here. A missing
     * class gives null, and other throwables propagate.
     */
    @JvmStatic
    fun loadClassOrNull(className: String, loader: ClassLoader?): Class<*>? {
        return try {
            Class.forName(className, false, loader)
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    /**
     * Gives null both for a null reference and for one whose referent was cleared.
     */
    @JvmStatic
    fun dereference(reference: WeakReference<*>?): Any? {
        return reference?.get()
    }

    @JvmStatic
    fun stripHtml(text: String?): String? {
        if (text == null) {
            return null
        }
        // Order matters. Tags are removed first, then a "<" that runs to a line end, then text up
        // to the first leftover ">", and entities are decoded last. For example,
        // "<b>Hi</b>&nbsp;&amp;" becomes "Hi &", while "&amp;nbsp;" becomes the literal "&nbsp;",
        // not a space.
        return text.replace(Regex("<(.*?)\\>"), "").replace(Regex("<(.*?)\\\n"), "")
            .replaceFirst(Regex("(.*?)\\>"), "")
            .replace("&nbsp;", " ").replace("&amp;", "&")
    }

    /** The stored announcement [id] with the user's interaction, or null when none is stored. */
    @JvmStatic
    fun getAnnouncementById(id: Long): announcement.Announcement? = analytics.params.AnnouncementCache.get(id)

    /** Stores a new announcement; one stored already is written over. */
    @JvmStatic
    fun saveAnnouncement(announcement: announcement.Announcement) {
        // insert runs first, and update runs only when insert reports false, so a new id needs one
        // write and an existing one needs two.
        if (!analytics.params.AnnouncementCache.insert(announcement)) analytics.params.AnnouncementCache.update(announcement)
    }
}
