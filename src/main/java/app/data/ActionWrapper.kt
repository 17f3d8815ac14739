/*
 * Bundles a type-tagged object with static helpers. As a migration step it creates the
 * ndk_crashes_table table, and as a task continuation it always resolves to true. The companion
 * parses JSON strings into department, research-interest and user-stats models through the shared
 * Moshi instance in JsonHolder, and also strips square brackets and builds two-point line paths.
 * Every parser follows one pattern: null input or a thrown exception yields null, and the
 * exception goes to t2_2.f. The companion's mutable slots hold shared instances, and
 * getDefaultInstance fills one lazily with type 10.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package app.data

import android.database.sqlite.SQLiteDatabase
import android.graphics.Path
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.soldebex.pdf.controls.t2_2
import com.squareup.moshi.adapter
import util.throwing.MigrationStep
import app.deeplink.JsonHolder
import kotlin.reflect.typeOf
import app.academia.models.DepartmentModel
import app.academia.models.ResearchInterestModel
import app.academia.models.UserStatsModel
import util.StringUtils

class ActionWrapper(@JvmField val type: Int) : MigrationStep, SuccessContinuation<Void?, Boolean> {

    companion object {

        @JvmField
        var defaultInstance: ActionWrapper? = null

        @JvmField
        var instance: ActionWrapper? = null

        @JvmField
        val EMPTY = ActionWrapper(11)

        @JvmStatic
        fun stripBrackets(list: String): String {
            // The escaped "\\[" matches a literal opening bracket, and "]" is already literal
            // outside a character class; every bracket anywhere is removed, so "[[1],[2]]" becomes
            // "1,2".
            return list.replace("\\[".toRegex(), "").replace("]".toRegex(), "")
        }

        @JvmStatic
        fun parseModel(value: String?): DepartmentModel? {
            // Used only to name the target type in the error message.
            val clazz = DepartmentModel::class
            var result: Any? = null
            if (value != null) {
                try {
                    // Returns null for null input or a parse failure. Failures are logged with the
                    // input passed through StringUtils.truncate(1000, ...).
                    result = JsonHolder.moshi.adapter<DepartmentModel>(typeOf<DepartmentModel>()).fromJson(value)
                } catch (e: Exception) {
                    t2_2.f("JSON parse error type:$clazz " + StringUtils.truncate(1000, value), e)
                }
            }
            // The result stays null when the input was null or parsing threw, so the cast to a
            // nullable type covers both.
            return result as DepartmentModel?
        }

        @JvmStatic
        fun parseModelList(list: String?): List<DepartmentModel>? {
            // Only the raw List class goes into the message, so a failure does not say which
            // element type was expected.
            val clazz = List::class
            var result: Any? = null
            if (list != null) {
                try {
                    // typeOf keeps the element type, so Moshi builds an adapter that produces
                    // DepartmentModel elements rather than an untyped list.
                    result = JsonHolder.moshi.adapter<List<DepartmentModel>>(typeOf<List<DepartmentModel>>()).fromJson(list)
                } catch (e: Exception) {
                    t2_2.f("JSON parse error type:$clazz " + StringUtils.truncate(1000, list), e)
                }
            }
            return result as List<DepartmentModel>?
        }

        @JvmStatic
        fun parseDataList(list: String?): List<ResearchInterestModel>? {
            val clazz = List::class
            var result: Any? = null
            if (list != null) {
                try {
                    result = JsonHolder.moshi.adapter<List<ResearchInterestModel>>(typeOf<List<ResearchInterestModel>>()).fromJson(list)
                } catch (e: Exception) {
                    t2_2.f("JSON parse error type:$clazz " + StringUtils.truncate(1000, list), e)
                }
            }
            return result as List<ResearchInterestModel>?
        }

        @JvmStatic
        fun parseInfo(json: String?): UserStatsModel? {
            val clazz = UserStatsModel::class
            var result: Any? = null
            if (json != null) {
                try {
                    result = JsonHolder.moshi.adapter<UserStatsModel>(typeOf<UserStatsModel>()).fromJson(json)
                } catch (e: Exception) {
                    t2_2.f("JSON parse error type:$clazz " + StringUtils.truncate(1000, json), e)
                }
            }
            return result as UserStatsModel?
        }

        @JvmStatic
        fun getDefaultInstance(): ActionWrapper? {
            if (defaultInstance == null) {
                // Created on the first call only; later calls return the same object until
                // something assigns the public field again.
                defaultInstance = ActionWrapper(10)
            }
            return defaultInstance
        }

        @JvmStatic
        fun createLinePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
            val path = Path()
            // A single moveTo followed by one lineTo gives one straight segment, e.g. (0,0) to
            // (10,5), with no closing edge.
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }
    }

    override fun migrate(database: SQLiteDatabase) {
        // IF NOT EXISTS leaves an existing table untouched when this step runs again; sync_state
        // starts at 0 and uuid at NULL for rows that omit them.
        database.execSQL("CREATE TABLE IF NOT EXISTS ndk_crashes_table ( session_id TEXT PRIMARY KEY,crash_stack_trace TEXT,temp_server_token TEXT,sync_state INTEGER default 0,state_file TEXT,uuid TEXT DEFAULT NULL)")
    }

    override fun then(t: Void?): Task<Boolean> {
        // The input is ignored, and an already completed task lets the chain continue at once with
        // true.
        return Tasks.forResult(java.lang.Boolean.TRUE)
    }

    override fun toString(): String {
        when (type) {
            // Only type 18 gets a name; EMPTY (11) and the default instance (10) fall back to the
            // inherited class-name-and-hash text.
            18 -> return "EmptyAction"
            else -> return super.toString()
        }
    }
}
