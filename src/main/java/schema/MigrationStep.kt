package schema

import android.database.sqlite.SQLiteDatabase

/** One step of the kit's database upgrade. */
interface MigrationStep {
    fun migrate(database: SQLiteDatabase)
}
