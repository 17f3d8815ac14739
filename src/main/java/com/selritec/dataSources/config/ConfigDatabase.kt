/*
 * Declares a Room database exposing one ABTestDao, with a volatile shared INSTANCE that starts
 * null.
 */
package com.selritec.dataSources.config

import androidx.room.RoomDatabase
import app.config.db.ABTestDao

abstract class ConfigDatabase: RoomDatabase() {
    abstract val dao: ABTestDao

    companion object {
        @Volatile
        @JvmField
        var INSTANCE: ConfigDatabase? = null
    }
}
