package app.holder

import app.cursor.SqlDatabase
import util.throwing.DatabaseWrapper

/** The kit's database as its feature-flags cache reads it. */
class CacheHolder(private val database: SqlDatabase) {
    fun getCache(): DatabaseWrapper? = database.openDatabase()
}
