/*
 * Builds and stores an ANR report for a session that validation marked as migratable. It finds the
 * session's trace file and lets it through only when the matching setting is on. It then reads the
 * saved state through AnrSessionManager, builds the report with AnrReportFactory and inserts it
 * into AnrDatabase. Null is returned when no trace exists, when the setting is off, or when any
 * step throws.
 */
package com.instabug.bganr

import android.content.Context
import anrcache.AnrDatabase
import app.anr2.AnrReport
import anrmodel.AnrReportFactory
import com.soldebex.pdf.controls.v2_2
import extensions.getOrReportError
import extensions.logVerbose
import metadata.AppMetadata

internal class AnrIncidentCreator(
    private val sessionStore: AnrSessionManager,
    private val context: Context
): (MigratableSession) -> AnrReport? {
    override fun invoke(o: MigratableSession): AnrReport? = createIncident(o)

    private fun createIncident(result: MigratableSession): AnrReport? {
        // Takes the last match of TraceFileFilter(1) inside the last match of TraceFileFilter(2);
        // a missing level or a thrown error gives null.
        val traceFile =
            runCatching {
                result.directory.listFiles(TraceFileFilter(2))
                    ?.lastOrNull()
                    ?.listFiles(TraceFileFilter(1))?.lastOrNull()
            }.getOrReportError(null, "ANRs-V2 -> Error while searching for validated trace file")
        return traceFile?.takeIf {
            // Background sessions need every condition of BgAnrAvailabilityChecker.isEnabled,
            // while foreground ones need only the ANR flag.
            when (result.isBackground) {
                true -> (sessionStore.configurationsProvider as BgAnrAvailabilityChecker).isEnabled()
                else -> (sessionStore.configurationsProvider as BgAnrAvailabilityChecker)
                    .anrConfigurationsProvider.isAnrEnabled()
            }
        }?.let { file ->
            with(sessionStore) {
                val report = runCatching {
                    val state = readState(result.directory)
                    v2_2.p(state)
                    v2_2.k(state, 16)
                    val screenshot = state?.let { v2_2.n(it, reproScreenshotsDir, 16) }
                    val threadState = result.directory.name
                    val thread = AnrReportFactory.create(
                        context,
                        file.inputStream(),
                        state,
                        AppMetadata.current(),
                        threadState,
                        screenshot,
                        result.isBackground
                    )
                    thread.status = 1
                    // The trace file gets this "trace-mig.txt" call on success, before the insert,
                    // and again in onFailure, so it is passed on however creation ends.
                    v2_2.q(file, "trace-mig.txt")
                    thread.version = "v2"
                    AnrDatabase.insert(thread)
                    logVerbose("ANRs-V2 -> Session ${result.directory.name} migrated")
                    thread
                }.onFailure {
                    v2_2.q(file, "trace-mig.txt")
                }

                report.getOrReportError(
                    null,
                    "ANRs-V2 -> Error while creating Anr incident.",
                )
            }
        }
    }
}
