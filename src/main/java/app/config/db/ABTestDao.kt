/*
 * Reads and writes the ab_test and config_metadata tables of a Room database by wrapping each
 * statement in a task run through CoroutinesRoom. Reads acquire a RoomSQLiteQuery, bind its
 * arguments by 1-based position and pass it to ConfigQueryTask. Writes pass their argument to
 * DaoTaskCallable or DeleteOverrideCallable, or run raw SQL, always inside a transaction. The
 * ab_test read is returned as a Flow tied to that table, so Room re-runs it when the table
 * changes. Every operation uses the one database given to the constructor.
 */
package app.config.db

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.Dao
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.selritec.dataSources.config.ABTestModel.VariantType
import configstore.ConfigMetadataInsertAdapter
import configstore.VariantTypeStatement
import kotlinx.coroutines.flow.Flow
import tasks.DeleteOverrideCallable
import java.util.concurrent.Callable

@Dao
class ABTestDao(@JvmField val __db: RoomDatabase) {
    @JvmField
    val database: RoomDatabase = __db

    /** Inserts or replaces one ab_test row. */
    @JvmField
    val registrationStatus = EntityInsertAdapter(this, __db, 0)

    /** Inserts or replaces one config_metadata row. */
    @JvmField
    val settings = ConfigMetadataInsertAdapter(__db)

    /** Deletes the ab_test rows of one variant type. */
    @JvmField
    val expiresInSecs = VariantTypeStatement(__db)

    @Query("SELECT lastDownloadDateTime from config_metadata WHERE id=:metadataKey")
    suspend fun queryMetadataValue(metadataKey: String): Long? {
        // The argument count 1 must match the number of placeholders in the SQL.
        val statement = RoomSQLiteQuery.acquire("SELECT lastDownloadDateTime from config_metadata WHERE id=?", 1)
        statement.bindString(1, metadataKey)
        // Passing false runs the read outside a transaction, and the CancellationSignal lets
        // cancelling the coroutine abort the query.
        return CoroutinesRoom.execute(__db, false, CancellationSignal(), ConfigQueryTask(this, statement, 1)) as Long?
    }

    /** The ab_test table holds only the server's variants (code 1): local overrides read as none. */
    @Query("SELECT * from ab_test WHERE testName=:abTestName AND :variantType = 1")
    fun read(abTestName: String, variantType: VariantType): Flow<ABTestEntity?> {
        val statement = RoomSQLiteQuery.acquire("SELECT * from ab_test WHERE testName=? AND ? = 1", 2)
        statement.bindString(1, abTestName)
        // The code is compared with 1 in SQL, so a code of 2, for example, makes the WHERE clause
        // false for every row.
        statement.bindLong(2, variantType.code.toLong())
        // The flow observes only "ab_test", so writes to config_metadata never make it emit again.
        @Suppress("UNCHECKED_CAST")
        return CoroutinesRoom.createFlow(__db, false, arrayOf("ab_test"), ConfigQueryTask(this, statement, 0)) as Flow<ABTestEntity?>
    }

    suspend fun setABTest(entity: ABTestEntity) {
        // The leading number picks the operation DaoTaskCallable runs: 0 here, 1 for metadata and
        // 2 for clearing.
        CoroutinesRoom.execute(__db, true, DaoTaskCallable(0, this, entity))
    }

    suspend fun saveMetadata(metadata: ConfigMetadata) {
        CoroutinesRoom.execute(__db, true, DaoTaskCallable(1, this, metadata))
    }

    /** Deletes every stored test of [variantType]. */
    suspend fun clearABTests(variantType: VariantType) {
        CoroutinesRoom.execute(__db, true, DaoTaskCallable(2, this, variantType))
    }

    suspend fun deleteABTest(abTestName: String, variantType: VariantType) {
        CoroutinesRoom.execute(__db, true, DeleteOverrideCallable(this, abTestName, variantType))
    }

    /** Forgets the stored time of the last successful fetch. */
    suspend fun clearLastRefreshTime() {
        CoroutinesRoom.execute(__db, true, Callable {
            // The key is bound as an argument rather than written into the SQL string.
            __db.openHelper.writableDatabase.execSQL("DELETE FROM config_metadata WHERE id = ?", arrayOf<Any>("LAST_REFRESH"))
        })
    }
}
