/*
 * Finds a session's baseline trace file and fetches the process exit infos from the session start
 * until now. It picks the last info older than the shared elapsed value. An ANR whose trace copies
 * into the baseline file yields a MigratableSession, and the file is passed with "trace-vld.txt".
 * Otherwise an InvalidSession is returned, and any existing file is passed with "trace-mig.txt".
 */
package com.instabug.bganr

import android.content.Context
import com.instabug.commons.ExitInfoExtractor
import com.soldebex.pdf.controls.v2_2
import extensions.getOrReportError
import extensions.logOnFailure
import extensions.logVerbose
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Validates the session, returns a migratable session carrying the info time stamp
 * if there was an incident, an invalid session otherwise
 */
internal class SessionValidator(
    private val sessionStore: AnrSessionManager,
    private val context: Context,
    private val elapsedRef: Ref.LongRef
) : (Pair<File, Long?>) -> SessionInfo {
    override fun invoke(o1: Pair<File, Long?>): SessionInfo = o1.validateSession()

    private fun Pair<File, Long?>.validateSession(): SessionInfo {
        // Read once per call from the ref that ResultTimeUpdater-style updates write into.
        val elapsedTime = elapsedRef.element
        val (sessionDir, startTime) = this
        val traceFile = runCatching {
            sessionDir.listFiles(
                TraceFileFilter(
                    2
                )
            )?.lastOrNull()?.listFiles(TraceFileFilter(0))
                ?.lastOrNull()
        }.getOrReportError(null, "ANRs-V2 -> Error while searching for baseline file")
        // Without a baseline file there is nothing to check. The start time must be non-null,
        // because requireNotNull throws otherwise.
        traceFile ?: return InvalidSession(infoTimeStamp = null, startTime = requireNotNull(startTime))

        // Declared outside runCatching so that the fallback can still carry a timestamp captured
        // before a later step threw.
        var infoTimeStamp: Long? = null
        return runCatching {

            val infoList = ExitInfoExtractor.extract(
                context,
                requireNotNull(startTime),
                System.currentTimeMillis()
            ).infoList
            logVerbose("ANRs-V2 -> Reasonable Info for session ${sessionDir.name} $infoList")

            // For example, timestamps 100, 200 and 300 with elapsedTime 250 pick 200. If none is
            // below the bound, no incident is found.
            val prominent = infoList.lastOrNull {
                it.timestamp < elapsedTime
            }
            logVerbose("ANRs-V2 -> Prominent info for session ${sessionDir.name} $prominent")

            // An incident is an ANR (reason 6) whose trace could be copied into the baseline file
            val incident = prominent?.takeIf { it.reason == 6 }
                ?.takeIf { info ->
                    TraceFileWriter(traceFile).let {
                        // TraceFileWriter returns Unit, so this is true only when the info gave a
                        // non-null stream; use closes that stream after copying.
                        info.traceInputStream.invoke()?.use(it) != null
                    }
                }

            incident?.let { info ->
                infoTimeStamp = info.timestamp
                logVerbose("ANRs-V2 -> An incident detected for session ${sessionDir.name}")
                v2_2.q(traceFile, "trace-vld.txt")
                MigratableSession(
                    first, requireNotNull(second),
                    // Importance 100 is the foreground importance
                    isBackground = info.importance != 100,
                    infoTimeStamp = infoTimeStamp
                )
            } ?: kotlin.run {
                logVerbose("ANRs-V2 -> No incidents detected for session ${sessionDir.name}")
                v2_2.q(traceFile, "trace-mig.txt")
                InvalidSession(infoTimeStamp = null, startTime = requireNotNull(startTime))
            }
        }.logOnFailure("ANRs-V2 -> Couldn't validate session", false)
            .onFailure { v2_2.q(traceFile, "trace-mig.txt") }.getOrElse {
                InvalidSession(infoTimeStamp = infoTimeStamp, startTime = requireNotNull(startTime))
            }
    }
}
