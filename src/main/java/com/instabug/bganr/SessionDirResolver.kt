/*
 * Pairs a session directory with the start time parsed from the name of its last
 * TraceFileFilter(3) match. A failure gives a null time.
 */
package com.instabug.bganr

import extensions.getOrReportError
import java.io.File

internal class SessionDirResolver(receiver: AnrSessionManager) : (File) -> Pair<File, Long?> {

    override fun invoke(p0: File): Pair<File, Long?> = p0.runCatching {
        val inProcess = listFiles(TraceFileFilter(3))
        val file = inProcess?.lastOrNull()
        // For example, "12345-sst" gives 12345, while a name without "-sst" gives null unless the
        // whole name is a number.
        val startTime = file?.name?.substringBefore("-sst")?.toLongOrNull()
        this to startTime
    }.getOrReportError(p0 to null, "ANRs-V2 -> Couldn't extract session start time")
}
