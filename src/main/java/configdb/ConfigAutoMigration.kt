package configdb

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The config database's automatic migrations; [kind] 0 moves version 2 to 3, which adds the
 * config_metadata table (the clock delta and the time of the last A/B test fetch).
 */
class ConfigAutoMigration(startVersion: Int, endVersion: Int, private val kind: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        when (kind) {
            0 -> db.execSQL("CREATE TABLE IF NOT EXISTS `config_metadata` (`id` TEXT NOT NULL, `lastDownloadDateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        }
    }
}
