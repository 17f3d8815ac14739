// Helpers of the merged class SideSheetEdgeHelper (see SideSheetEdgeHelper.kt) that nothing in this
// program calls: the user-attribute type lookup and setter, the snapshot captor factory and the
// window inset switch; their classes exist nowhere here. The lines are kept as they were; the build
// never compiles this file (the pom excludes *Uncalled.*).
// Also the side-sheet edge arithmetic of its instances (their behavior and mode, and the offset and
// margin methods): nothing builds an instance, and the side sheet's classes are not served here.
// Also the user-attribute reads and deletes (getUserAttributes, deleteAnonymousUserAttributes and its
// alias): their only caller, app/task3/UserTask.java, is built nowhere, and the kit's database
// classes they use (DatabaseManager, app.database.DatabaseWrapper, UserManager) exist nowhere here.

import android.view.ViewGroup
import com.google.android.material.sidesheet.SideSheetBehavior
import kotlin.math.max

import android.os.Build
import android.view.Window
import androidx.core.view.l0_2
import app.actions.ActionQueue
import app.config.CaptorConfig
import app.diagnostics.ErrorReporter
import app.lifecycle.AppLifecycleOwner
import app.provider2.ServiceLocator
import app.storage.StoreAction
import app.userdata.UserDataAction
import app.validation.UserAttributeValidator

        @JvmStatic
        fun getUserAttributeType(key: String?): Int {
            val selectionArgs = arrayOfNulls<String>(2)
            val uuid = UserManager.getUuid()
            val database = DatabaseManager.getInstance().openDatabase()
            val columns = arrayOf("type")
            selectionArgs[0] = androidx.privacysandbox.ads.adservices.java.internal.a.l("%", key, "%")
            selectionArgs[1] = uuid
            var cursor: Cursor? = null
            var type: Int
            try {
                // The type stays -1 when no row matches or the query throws an Exception; such
                // exceptions are reported, not rethrown.
                type = -1
                try {
                    cursor = database.query(
                        "user_attributes_table", columns, "key LIKE ? AND uuid =? ", selectionArgs, null
                    )
                    if (cursor != null && cursor.count > 0) {
                        cursor.moveToFirst()
                        // When several keys match, only the first row is read.
                        type = cursor.getInt(cursor.getColumnIndex("type"))
                    }
                } catch (e: Exception) {
                    ErrorReporter.report("Failed to get UserAttribute type due to: " + e.message, "IBG-Core", e)
                }
            } catch (e: Throwable) {
                cursor?.close()
                database.close()
                throw e
            }
            cursor?.close()
            synchronized(database) {}
            return type
        }

        @JvmStatic
        fun setUserAttribute(key: String?, value: String?) {
            // Invalid key/value pairs are dropped without any error.
            if (!UserAttributeValidator.isValid(key, value)) {
                return
            }
            val uuid = UserManager.getUuid()
            // The flag is true whenever no user is logged in.
            val isAnonymous = !UserManager.isLoggedIn()
            val attribute = com.instabug.library.model.l_2(key, value, uuid, isAnonymous, 0)
            val executor = ExecutorProvider.getSequentialExecutor("user-actions-executor")
            val actionQueue = ActionQueue(executor)
            com.instabug.library.settings.a.o()
            val limit = com.instabug.library.settings.a.t()
            val userDataAction = UserDataAction(uuid, limit, 1)
            @Suppress("UNCHECKED_CAST")
            val actions = actionQueue.actions as ArrayList<Any?>
            // The UserDataAction is added before the StoreAction, and the queue is built on a
            // sequential executor.
            actions.add(userDataAction)
            actions.add(StoreAction(attribute, 2))
            actionQueue.execute()
        }

        @JvmStatic
        fun createSnapshotCaptor(): com.instabug.commons.snapshot.e {
            val locator = ServiceLocator.INSTANCE
            val primaryComponent = com.instabug.commons.snapshot.b_2(locator)
            val directoryComponent = com.instabug.commons.snapshot.c_2(ServiceLocator.getSnapshotDirectory())
            val secondaryComponent = com.instabug.commons.snapshot.d_2(locator)
            // Throws ClassCastException if the lifecycle owner is any other type.
            val lifecycleOwner = ServiceLocator.lifecycleOwner.value as AppLifecycleOwner
            return com.instabug.commons.snapshot.e(
                CaptorConfig(false, primaryComponent, directoryComponent, secondaryComponent),
                lifecycleOwner
            )
        }

        @JvmStatic
        fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) {
            // From API 30 the call goes to l0_2.a; below that, systemUiVisibility flags are set or
            // cleared directly.
            if (Build.VERSION.SDK_INT >= 30) {
                l0_2.a(window, decorFitsSystemWindows)
            } else {
                val decorView = window.decorView
                // Only the 0x700 bits change; every other visibility flag keeps its value.
                val systemUiVisibility = decorView.systemUiVisibility
                // 0x700: layout-stable, hide-navigation and fullscreen layout flags
                decorView.systemUiVisibility =
                    if (decorFitsSystemWindows) systemUiVisibility and 0x700.inv() else systemUiVisibility or 0x700
            }
        }

    val behavior: SideSheetBehavior<*>, val mode: Int,
    fun getMaxOffset(): Int = when (mode) {
        // Clamped at zero so that a negative sum never yields a negative maximum. For example, a
        // sum of -5 gives 0.
        0 -> max(0, behavior.n + behavior.o)
        else -> max(0, behavior.m - behavior.l_3 - behavior.o)
    }

    fun getMinOffset(): Int = when (mode) {
        0 -> -behavior.l_3 - behavior.o
        else -> behavior.m
    }

    /**
     * Mode 0 measures outward from the child's right edge by behavior.o, and other modes measure
     * inward from its left edge. For example, right 300 and o 16 give 316.
     */
    fun getEdgeOffset(child: View): Int = when (mode) {
        0 -> child.right + behavior.o
        else -> child.left - behavior.o
    }

    fun getDirectionSign(): Int = when (mode) {
        0 -> 1
        else -> 0
    }

    /**
     * Each mode writes only one margin; the opposite margin keeps whatever value params already
     * held.
     */
    fun setEdgeMargin(params: ViewGroup.MarginLayoutParams, insertionOffset: Int) {
        when (mode) {
            0 -> {
                params.leftMargin = insertionOffset
            }

            else -> {
                params.rightMargin = insertionOffset
            }
        }
    }

import android.database.Cursor
import app.database.DatabaseWrapper
import app.database.manager.DatabaseManager
import app.user.UserManager

        @JvmStatic
        fun deleteAnonymousUserAttributes() {
            val database = DatabaseManager.getInstance().openDatabase()
            // Only rows whose is_anonymous equals "1" are deleted, inside one transaction. On
            // failure the transaction is ended and the database closed before rethrowing.
            val whereArgs = arrayOf("1")
            database.beginTransaction()
            try {
                database.delete("user_attributes_table", whereArgs, "is_anonymous = ?")
                database.setTransactionSuccessful()
            } catch (e: Throwable) {
                database.endTransaction()
                database.close()
                throw e
            }
            database.endTransaction()
            synchronized(database) {}
        }

        @JvmStatic
        fun getUserAttributes(): HashMap<String?, String?> {
            val uuid = UserManager.getUuid()
            var cursor: Cursor? = null
            var database: DatabaseWrapper? = null
            var attributes: HashMap<String?, String?>? = null
            var hasRows = false
            try {
                try {
                    database = DatabaseManager.getInstance().openDatabase()
                    cursor = database.query(
                        "user_attributes_table", arrayOf("key", "value"), "uuid =? ", arrayOf(uuid), null
                    )
                    // A missing cursor or a failed query yields an empty map. If keys repeat, the
                    // last row's value wins.
                    if (cursor != null) {
                        val map = HashMap<String?, String?>()
                        val keyIndex = cursor.getColumnIndex("key")
                        val valueIndex = cursor.getColumnIndex("value")
                        if (cursor.moveToFirst()) {
                            do {
                                map[cursor.getString(keyIndex)] = cursor.getString(valueIndex)
                            } while (cursor.moveToNext())
                            hasRows = true
                        }
                        attributes = map
                    }
                } catch (e: Exception) {
                    com.bumptech.glide.d_2.h(
                        "IBG-Core", "an exception has occurred while retrieving user attributes", e
                    )
                }
            } catch (e: Throwable) {
                cursor?.close()
                database?.close()
                throw e
            }
            cursor?.close()
            if (attributes != null) {
                // An empty result leaves the database open
                if (hasRows) {
                    database?.close()
                } else {
                    synchronized(database!!) {}
                }
                return attributes
            }
            database?.close()
            return HashMap()
        }

        @JvmStatic
        fun clearAnonymousUserAttributes() = deleteAnonymousUserAttributes()

