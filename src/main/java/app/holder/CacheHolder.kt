package app.holder

import app.cursor.SqlDatabase

/** The kit's database as its feature-flags cache reads it. */
class CacheHolder(private val database: SqlDatabase) {
    fun getCache(): FlagsCache? = FlagsCache(database.openDatabase())
}
