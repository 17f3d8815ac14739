/*
 * Rebuilds session_table through a temporary copy that keeps a fixed list of eighteen columns, so
 * rows keep their data and any other column is dropped. Four statements are passed in order:
 * create the temp table, copy rows, drop the old table, rename the copy; the INSERT ... SELECT
 * list must follow the CREATE's column order, since it matches by position.
 */
package app.data

import android.database.sqlite.SQLiteDatabase
import migrations.MigrationStep

class ErrorCodeHelper(@JvmField val type: Int) : MigrationStep {

    override fun migrate(db: SQLiteDatabase) {
        androidx.fragment.app.u_2.t(
            db,
            "CREATE TABLE IF NOT EXISTS session_table_temp ( session_id TEXT,started_at INTEGER,duration INTEGER,user_events TEXT,user_attributes TEXT,user_events_keys TEXT,user_attributes_keys TEXT,user_email TEXT,uuid TEXT,user_name TEXT,os TEXT,app_token TEXT,device TEXT,sdk_version TEXT,app_version TEXT,crash_reporting_enabled INTEGER,users_page_enabled INTEGER,sync_status INTEGER )",
            "INSERT INTO session_table_temp SELECT session_id,started_at,duration,user_events,user_attributes,user_events_keys,user_attributes_keys,user_email,uuid,user_name,os,app_token,device,sdk_version,app_version,crash_reporting_enabled,users_page_enabled,sync_status FROM session_table",
            "DROP TABLE IF EXISTS session_table",
            "ALTER TABLE session_table_temp RENAME TO session_table"
        )
    }

    override fun toString(): String {
        return when (type) {
            13 -> "EmptyConsumer"
            else -> super.toString()
        }
    }
}
