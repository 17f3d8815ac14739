/*
 * For a session with no start time, passes its baseline trace file to v2_2.q with "trace-mig.txt"
 * and logs it. Sessions that have a start time are left alone, and errors are caught and logged.
 */
package com.instabug.bganr

import com.soldebex.pdf.controls.v2_2
import extensions.logOnFailure
import extensions.logVerbose
import java.io.File

internal class MigrationMarker(receiver: AnrSessionManager) : (Pair<File, Long?>) -> Unit {

    override fun invoke(p0: Pair<File, Long?>) = markAsMigratedIfNoStartTime(p0)

    private fun markAsMigratedIfNoStartTime(p0: Pair<File, Long?>) {
        val (sessionDir, startTime) = p0

        runCatching {
            // runCatching is inline, so this return leaves the whole method and skips the log.
            if (startTime != null)
                return

            sessionDir.listFiles(TraceFileFilter(2))?.lastOrNull()
                ?.listFiles(TraceFileFilter(0))?.lastOrNull()?.let { v2_2.q(it, "trace-mig.txt") }

            logVerbose("ANRs-V2 -> Session ${sessionDir.name} marked as migrated (no start time available)")
        }.logOnFailure("ANRs-V2 -> Couldn't mark timeless session as migrated", false)
    }
}
