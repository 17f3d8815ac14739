/*
 * Declares a Room database that exposes the video DAO, with a volatile holder for one shared
 * instance.
 */
package com.selritec.dataSources.video

import androidx.room.RoomDatabase

import dao.VideoDao

abstract class VideoDatabase : RoomDatabase() {
    abstract fun videoDao(): VideoDao

    companion object VideoDatabaseCompanion {
        @Volatile
        private var instance: VideoDatabase? = null
    }
}
