package app.data

import android.database.sqlite.SQLiteDatabase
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

    companion object {
        @JvmField
        var instance: LocalDataManager? = null

        @JvmStatic
        fun getInstance(): LocalDataManager {
            // Created on first call and reused afterwards.
            if (instance == null) {
                instance = LocalDataManager()
            }
            return instance!!
        }
    }
}
