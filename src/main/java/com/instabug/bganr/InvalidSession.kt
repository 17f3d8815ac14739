/*
 * Session info with only a start time and optional info timestamp, labelled Invalid.
 */
package com.instabug.bganr

data class InvalidSession(
    override val startTime: Long,
    override val infoTimeStamp: Long?
) : SessionInfo {
    override fun toString(): String =
        "Invalid(startTime=$startTime, infoTimeStamp=$infoTimeStamp)"
}
