/*
 * Builds a Room-backed query over the ReaderModel table, chosen by variant. Variant 0 reads all
 * rows, 1 filters on isEngaged, 2 on isInNetwork, and any other value on isInField. Each branch
 * wraps the query in a CursorRowMapper that watches the ReaderModel table and gets a mapper index
 * from 0 to 3 matching the branch.
 */
package com.selritec.dataSources

import app.academia.models.CursorRowMapper
import models.RoomDatabaseQueries
import query.PathParser

class ReaderQueryFactory(
    val owner: ReaderRepository,
    val variant: Int,
) : Function0<Any> {
    /**
     * Builds the reader query selected by [variant]
     */
    override fun invoke(): Any {
        // Any variant outside 0 to 2, including negatives, falls through to the isInField query.
        return when (variant) {
            0 -> {
                val database: RoomDatabaseQueries = owner.database
                val query = PathParser.acquireQuery(0, "SELECT * FROM ReaderModel")
                // database.db must be a NonPersistentDB_Impl, otherwise the cast throws.
                CursorRowMapper(database, query, database.db as NonPersistentDB_Impl, arrayOf("ReaderModel"), 0)
            }

            1 -> {
                val database: RoomDatabaseQueries = owner.database
                val query = PathParser.acquireQuery(0, "SELECT * FROM ReaderModel WHERE isEngaged")
                CursorRowMapper(database, query, database.db as NonPersistentDB_Impl, arrayOf("ReaderModel"), 1)
            }

            2 -> {
                val database: RoomDatabaseQueries = owner.database
                val query = PathParser.acquireQuery(0, "SELECT * FROM ReaderModel WHERE isInNetwork")
                CursorRowMapper(database, query, database.db as NonPersistentDB_Impl, arrayOf("ReaderModel"), 2)
            }

            else -> {
                val database: RoomDatabaseQueries = owner.database
                val query = PathParser.acquireQuery(0, "SELECT * FROM ReaderModel WHERE isInField")
                CursorRowMapper(database, query, database.db as NonPersistentDB_Impl, arrayOf("ReaderModel"), 3)
            }
        }
    }
}
