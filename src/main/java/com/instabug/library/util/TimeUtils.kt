package com.instabug.library.util

/** The kit's clocks: wall time in milliseconds or microseconds, and the monotonic clock. */
object TimeUtils {
    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    @JvmStatic
    fun currentTimeStampMicroSeconds(): Long = System.currentTimeMillis() * 1000L

    @JvmStatic
    fun nanoTime(): Long = System.nanoTime()

    @JvmStatic
    fun millisToSeconds(millis: Long): Long = millis / 1000L
}
