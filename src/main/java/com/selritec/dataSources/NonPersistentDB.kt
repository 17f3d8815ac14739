/*
 * Declares a Room database with two DAO getters, plus a volatile static readerInstance slot that
 * starts as null.
 */
package com.selritec.dataSources

import androidx.room.RoomDatabase
import app.academia.models.AppComponents
import app.academia.models.ApmConfigHandler

abstract class NonPersistentDB : RoomDatabase() {
    abstract fun getUserProfileDao(): AppComponents
    abstract fun getReaderDao(): ApmConfigHandler

    companion object {
        @Volatile
        @JvmField
        var readerInstance: NonPersistentDB? = null
    }
}
