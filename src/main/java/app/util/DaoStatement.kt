package app.util

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * The shared delete statements of NonPersistentDB: kind 25 deletes every cached reader, kind 26
 * every cached user profile, kind 27 the profile whose id is bound at index 1.
 */
class DaoStatement(database: RoomDatabase, private val kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = when (kind) {
        25 -> "DELETE FROM ReaderModel"
        26 -> "DELETE FROM UserProfileModel"
        else -> "DELETE FROM UserProfileModel WHERE id = ?"
    }
}
