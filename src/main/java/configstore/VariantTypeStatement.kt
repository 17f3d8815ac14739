package configstore

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Deletes the ab_test rows of the variant type code bound at index 1. The table holds only the
 * server's variants (code 1), so deleting local overrides (code 2) deletes nothing.
 */
class VariantTypeStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM ab_test WHERE ? = 1"
}
