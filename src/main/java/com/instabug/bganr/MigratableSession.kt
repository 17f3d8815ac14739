/*
 * Session info that also carries its directory and a background flag; toString lists all four
 * fields under a Migratable label.
 */
package com.instabug.bganr

import java.io.File

data class MigratableSession(
    val directory: File,
    override val startTime: Long,
    val isBackground: Boolean,
    override val infoTimeStamp: Long?
) : SessionInfo {
    override fun toString(): String =
        "Migratable(directory=$directory, startTime=$startTime, isBackground=$isBackground, infoTimeStamp=$infoTimeStamp)"
}
