/*
 * Writes a ConfigMetadata entity into config_metadata through Room, which prepares createQuery's
 * statement and calls bind once for each entity.
 */
package configstore

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.config.db.ConfigMetadata

/** Inserts a config_metadata row, replacing the one with the same id. */
class ConfigMetadataInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<ConfigMetadata>(database) {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `config_metadata` (`id`,`lastDownloadDateTime`) VALUES (?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: ConfigMetadata) {
        // Placeholders count from 1: id fills index 1 and lastDownloadDateTime index 2, in the
        // query's column order.
        statement.bindString(1, entity.id)
        statement.bindLong(2, entity.lastDownloadDateTime)
    }
}
