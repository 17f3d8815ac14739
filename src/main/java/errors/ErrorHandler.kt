package errors

import android.database.sqlite.SQLiteDatabase
import schema.MigrationStep

/**
 * Handles what went wrong in the kit's background work, and closes the kit's database upgrades:
 * kind 14 is the destructive fallback that drops the kit's tables so that they are made anew;
 * the closing step of the regular upgrade chains (kind 15) leaves the upgraded tables as they are.
 */
class ErrorHandler(@JvmField val kind: Int) : MigrationStep {
    fun handle(error: Throwable) {
        com.bumptech.glide.d_2.h("IBG-Core", "Error in background work: " + error.message, error)
    }

    override fun migrate(database: SQLiteDatabase) {
        if (kind != 14) return
        val tables = ArrayList<String>()
        database.rawQuery(
            "SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ? AND name != ?",
            arrayOf("table", "sqlite_%", "android_metadata")
        ).use { cursor ->
            while (cursor.moveToNext()) tables.add(cursor.getString(0))
        }
        for (table in tables) database.execSQL("DROP TABLE IF EXISTS \"" + table.replace("\"", "\"\"") + "\"")
    }
}
