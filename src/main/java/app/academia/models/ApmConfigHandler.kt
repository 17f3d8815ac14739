/*
 * Serves paged lists of ReaderModel rows from a NonPersistentDB_Impl database, each list filtered
 * by at most one boolean column. The database constructor stores the database and builds the
 * adapter, statement and converter around it. All four public queries pass through readers, which
 * wraps a Room query in a row-mapping paging source.
 */
package app.academia.models

import androidx.paging.PagingSource
import androidx.room.RoomSQLiteQuery
import app.config.db.EntityInsertAdapter
import app.util.DaoStatement
import com.selritec.dataSources.NonPersistentDB_Impl
import com.selritec.dataSources.localStore.DateConverter

class ApmConfigHandler {
    @JvmField
    val kind: Int

    @JvmField
    var state: Any? = null

    @JvmField
    val storage: Any?

    @JvmField
    val callback: Any?

    @JvmField
    val logger: Any?

    @JvmField
    val dependencies: Any?

    constructor(state: Any?, storage: Any?, callback: Any?, logger: Any?, dependencies: Any?, kind: Int) {
        // Stores the fields as given, so storage may be of any type here, but readers casts it and
        // throws unless it is a NonPersistentDB_Impl.
        this.kind = kind
        this.state = state
        this.storage = storage
        this.callback = callback
        this.logger = logger
        this.dependencies = dependencies
    }

    constructor(database: NonPersistentDB_Impl) {
        kind = 0
        logger = null
        dependencies = DateConverter()
        storage = database
        callback = EntityInsertAdapter(this, database, 2)
        state = DaoStatement(database, 25)
    }

    /** The cached readers, all of them or those engaged, in the user's network or in the field. */
    fun pagedReaders(): PagingSource<Int, ReaderModel> = readers("SELECT * FROM ReaderModel", 0)

    fun loadingReaders(): PagingSource<Int, ReaderModel> = readers("SELECT * FROM ReaderModel WHERE isEngaged", 1)

    fun errorReaders(): PagingSource<Int, ReaderModel> = readers("SELECT * FROM ReaderModel WHERE isInNetwork", 2)

    fun userReader(): PagingSource<Int, ReaderModel> = readers("SELECT * FROM ReaderModel WHERE isInField", 3)

    /**
     * The queries have no bind arguments, hence 0 for acquire; each public query passes its own
     * kind, 0 to 3, on to CursorRowMapper.
     */
    @Suppress("UNCHECKED_CAST")
    private fun readers(sql: String, kind: Int): PagingSource<Int, ReaderModel> =
        CursorRowMapper(this, RoomSQLiteQuery.acquire(sql, 0), storage as NonPersistentDB_Impl, arrayOf("ReaderModel"), kind)
            as PagingSource<Int, ReaderModel>
}
