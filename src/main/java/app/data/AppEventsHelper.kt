/*
 * Exposes report settings read from the current BugReportDraft through static properties, and each
 * property returns a fixed fallback when no draft exists. The same class also serves as a
 * migration step that adds a column to session_table and rebuilds anrs_table with a long_message
 * column.
 */
package app.data

import android.database.sqlite.SQLiteDatabase
import androidx.fragment.app.u_2
import app.reporting2.BugReportDraft
import app.reporting2.BugReportFlags
import com.instabug.bug.extendedbugreport.a
import com.instabug.library.Feature
import util.throwing.MigrationStep

class AppEventsHelper : MigrationStep {

    companion object {

        @JvmField
        var instance: AppEventsHelper? = null

        @JvmField
        var lazyInstance: AppEventsHelper? = null

        @JvmStatic
        val permissionState: Int
            get() {
                // A missing draft gives a null position, which, like any value other than 0 or 1,
                // maps to 2.
                val position = BugReportDraft.getInstance()?.position
                if (position == 0) {
                    return 0
                }
                if (position == 1) {
                    return 1
                }
                return 2
            }

        @JvmStatic
        val appSettings: BugReportFlags
            get() {
                // Each call without a draft returns a new BugReportFlags.
                val draft = BugReportDraft.getInstance() ?: return BugReportFlags()
                return draft.flags
            }

        @JvmStatic
        fun getInstance(): AppEventsHelper {
            // Only lazyInstance is filled here; the separate instance field is never set by this
            // method.
            if (lazyInstance == null) {
                lazyInstance = AppEventsHelper()
            }
            return lazyInstance!!
        }

        @JvmStatic
        val isInstabugEnabled: Boolean get() {
            val draft = BugReportDraft.getInstance() ?: return false
            val state = draft.featureState
            return (state === Feature.State.ENABLED)
        }

        @JvmStatic
        val extendedBugReportMode: a.a
            get() {
                val draft = BugReportDraft.getInstance() ?: return a.a.DISABLED
                val mode = draft.extendedBugReport
                // A draft whose mode is null also yields a.a.DISABLED, so callers never receive
                // null.
                return mode ?: a.a.DISABLED
            }

    }

    /** The fields that the report form asks for besides the kit's own; the app adds none. */
    val extraReportFields: List<Any> get() = emptyList()

    override fun migrate(database: SQLiteDatabase) {
        // The listed SQL adds production_usage, creates anrs_table_temp with long_message
        // defaulting to an empty string, copies the six older columns, and drops anrs_table.
        u_2.t(
            database,
            "Alter TABLE session_table ADD COLUMN production_usage TEXT",
            "CREATE TABLE IF NOT EXISTS anrs_table_temp ( anr_id TEXT, anr_main_thread_data TEXT, anr_rest_of_threads_data TEXT, anr_upload_state INTEGER, temporary_server_token TEXT, state TEXT, long_message TEXT DEFAULT \"\")",
            "INSERT INTO anrs_table_temp(anr_id,anr_main_thread_data,anr_rest_of_threads_data,anr_upload_state,temporary_server_token,state) SELECT anr_id,anr_main_thread_data,anr_rest_of_threads_data,anr_upload_state,temporary_server_token,state FROM anrs_table",
            "DROP TABLE IF EXISTS anrs_table"
        )
        // The rename needs the name anrs_table to be free, so it comes after the DROP listed
        // above.
        database.execSQL("ALTER TABLE anrs_table_temp RENAME TO anrs_table")
    }
}
