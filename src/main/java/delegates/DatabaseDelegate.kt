/*
 * Creates, drops, opens and checks the two cache tables for Room's open helper, and passes each
 * lifecycle step on to the callbacks the database registered. Creating the tables also stores the
 * identity hash in room_master_table, and the helper compares it on later opens. The CREATE
 * statements and COLUMNS must name the same columns.
 */
package delegates

import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import com.selritec.dataSources.NonPersistentDB_Impl

/**
 * The schema of the readers' cache (NonPersistentDB): the cached user profiles and the readers of
 * the signed-in user's works, with the column order that the insert adapters bind.
 */
class DatabaseDelegate(private val database: NonPersistentDB_Impl, version: Int) : RoomOpenHelper.Delegate(version) {

    /**
     * Runs for a new database file; IF NOT EXISTS lets it run without error where the tables
     * already exist.
     */
    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL(CREATE_PROFILES)
        db.execSQL(CREATE_READERS)
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row with id 42, so creating the tables again overwrites
        // the hash instead of adding a row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
    }

    /**
     * Only the two cache tables are dropped, and room_master_table stays; the callbacks are then
     * told that a destructive migration wiped the data.
     */
    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `UserProfileModel`")
        db.execSQL("DROP TABLE IF EXISTS `ReaderModel`")
        // When openCallbacks() is null, no callback runs.
        database.openCallbacks()?.forEach { it.onDestructiveMigration(db) }
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        database.openCallbacks()?.forEach { it.onCreate(db) }
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        // The database records the open connection before any callback hears of it.
        database.opened(db)
        database.openCallbacks()?.forEach { it.onOpen(db) }
    }

    /**
     * No work is needed before or after a migration.
     */
    override fun onPreMigrate(db: SupportSQLiteDatabase) {
    }

    override fun onPostMigrate(db: SupportSQLiteDatabase) {
    }

    /** The tables on disk must hold every column of the two entities. */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // The CREATE statement is paired with each table only to build the error message.
        for ((table, create) in listOf("UserProfileModel" to CREATE_PROFILES, "ReaderModel" to CREATE_READERS)) {
            val expected = COLUMNS.getValue(table)
            val found = TableInfo.read(db, table)
            // Only presence is checked: types, nullability and keys are not compared, and extra
            // columns on disk pass. For example, a ReaderModel table without nextCursor fails,
            // while one with an extra column passes.
            if (!found.columns.keys.containsAll(expected)) {
                // The first table that fails ends the check; the message shows the expected CREATE
                // statement next to the TableInfo found.
                return RoomOpenHelper.ValidationResult(false, "$table.\n Expected: $create\n Found:\n$found")
            }
        }
        // Both tables hold every expected column.
        return RoomOpenHelper.ValidationResult(true, null)
    }

    companion object {
        /** Equal to the hash NonPersistentDB_Impl hands to the open helper. */
        const val IDENTITY_HASH = "f19604dc92fb653f4c09965efc856b64"

        /**
         * UserProfileModel is keyed on the given id with no autoincrement, so a second profile
         * with the same id cannot become a new row.
         */
        const val CREATE_PROFILES = "CREATE TABLE IF NOT EXISTS `UserProfileModel` (`id` INTEGER NOT NULL, " +
            "`firstName` TEXT, `middleName` TEXT, `lastName` TEXT, `displayName` TEXT, `email` TEXT, `about` TEXT, " +
            "`departments` TEXT, `primaryDepartment` TEXT, `pictureUrl` TEXT, `researchInterests` TEXT, `stats` TEXT, " +
            "`address` TEXT, `phone` TEXT, `createdAt` INTEGER, `premium` INTEGER, `admin` INTEGER, " +
            "`canToggleAdminPermission` INTEGER, PRIMARY KEY(`id`))"

        /**
         * ReaderModel has its own autoincrement id, and userId is a separate column that is not
         * unique, so one user can appear in several rows.
         */
        const val CREATE_READERS = "CREATE TABLE IF NOT EXISTS `ReaderModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "`userId` INTEGER NOT NULL, `displayName` TEXT, `isEngaged` INTEGER NOT NULL, `isInNetwork` INTEGER NOT NULL, " +
            "`isInField` INTEGER NOT NULL, `mapUrl` TEXT, `userPhoto` TEXT, `university` TEXT, `department` TEXT, " +
            "`position` TEXT, `location` TEXT, `riSummary` TEXT, `views` INTEGER NOT NULL, `followers` INTEGER NOT NULL, " +
            "`readerEvents` TEXT, `readerActivities` TEXT, `nextCursor` INTEGER)"

        /**
         * These lists must match the CREATE statements above, or validation checks a different set
         * of columns from the one created.
         */
        private val COLUMNS = mapOf(
            "UserProfileModel" to listOf("id", "firstName", "middleName", "lastName", "displayName", "email", "about",
                "departments", "primaryDepartment", "pictureUrl", "researchInterests", "stats", "address", "phone",
                "createdAt", "premium", "admin", "canToggleAdminPermission"),
            "ReaderModel" to listOf("id", "userId", "displayName", "isEngaged", "isInNetwork", "isInField", "mapUrl",
                "userPhoto", "university", "department", "position", "location", "riSummary", "views", "followers",
                "readerEvents", "readerActivities", "nextCursor")
        )
    }
}
