package com.instabug.library.internal.dataretention.core

/**
 * Shrunk class: how long the feedback kit keeps each kind of data. [b] is the longest a file may
 * stay, in milliseconds; when [c] holds every file goes, whatever its age.
 */
enum class a(private val maxAgeMillis: Long, private val deleteAll: Boolean) {
    /** The kit's log files, kept for one day. */
    LOGS(86_400_000L, false);

    fun b(): Long = maxAgeMillis

    fun c(): Boolean = deleteAll
}
