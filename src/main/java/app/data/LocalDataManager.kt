package app.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.errors3.InstabugSdk
import app.instabug.SharedPrefs
import migrations.MigrationStep

/**
 * Each override stands alone; none shares instance state.
 */
class LocalDataManager : MigrationStep {

    override fun migrate(database: SQLiteDatabase) {
        // IF NOT EXISTS makes repeat calls harmless but leaves an existing table's columns
        // unchanged.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS anrs_table ( anr_id TEXT, anr_main_thread_data TEXT, anr_rest_of_threads_data TEXT, anr_upload_state INTEGER, temporary_server_token TEXT, " +
                    "state TEXT, long_message TEXT DEFAULT \"\", anr_version TEXT DEFAULT \"v1\" ,early_anr BOOLEAN DEFAULT 0,uuid TEXT DEFAULT NULL)"
        )
    }

    /** The kit's preferences ("instabug", as SharedPrefs) and an editor of them, on the kit's application context. */
    @JvmField
    var prefs: Any? = null

    @JvmField
    var editor: Any? = null
    private var context: Context? = null

    private fun openPrefs(context: Context?) {
        if (context == null || context === this.context) return
        this.context = context
        val preferences = context.getSharedPreferences("instabug", Context.MODE_PRIVATE)
        prefs = SharedPrefs(preferences)
        editor = preferences.edit()
    }

    companion object {
        @JvmField
        var instance: LocalDataManager? = null

        @JvmStatic
        fun getInstance(): LocalDataManager {
            // Created on first call and reused afterwards.
            if (instance == null) {
                instance = LocalDataManager()
            }
            // The preferences follow the kit's application context (opened anew when the kit starts on another one).
            instance!!.openPrefs(InstabugSdk.getApplicationContext())
            return instance!!
        }
    }
}
