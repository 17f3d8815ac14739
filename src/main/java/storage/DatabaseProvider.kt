package storage

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** Hands out the kit's database; [manager] is null until the database can be opened. */
class DatabaseProvider(@JvmField val manager: Manager?) {
    /** Opens the kit's database from its helper. */
    class Manager(private val helper: SQLiteOpenHelper) {
        fun openDatabase(): Database = Database(helper.writableDatabase)
    }

    /** The open database; its calls take the arguments before the where clause. */
    class Database(private val db: SQLiteDatabase) {
        fun delete(table: String, whereArgs: Array<String>?, whereClause: String?): Int =
            db.delete(table, whereClause, whereArgs)
    }
}
