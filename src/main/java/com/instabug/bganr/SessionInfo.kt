package com.instabug.bganr

/** What validating one session directory tells: when the session started and when its exit was recorded, if it was. */
interface SessionInfo {
    val startTime: Long
    val infoTimeStamp: Long?
}
