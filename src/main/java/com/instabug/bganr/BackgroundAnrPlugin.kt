/*
 * Turns background ANR and ANR capture on or off as SDK lifecycle and feature events arrive, and
 * migrates ANRs recorded by earlier sessions. Every lifecycle callback first checks w2_2.e() and
 * stops when it is false; onStart also logs a message in that case. Apart from onStart, the
 * callbacks only wrap the plugin in an action object and pass it to submitOperation, so the work
 * runs on ThreadExecutor. applyEnabledState compares isEnabled() with the enabled field and then
 * either sets capture up (incidents, captor, baseline file, migration, session watcher) or tears
 * it down. migrateLegacyAnrs turns old session directories into incidents, records them per
 * session, posts an event and then reports early ANRs from exit info.
 */
package com.instabug.bganr

import android.app.ApplicationExitInfo
import android.content.Context
import anrconfig.AnrConfigurationProviderImpl
import anrlogging.AnrLogger
import anrreporting.AnrReporter
import anrservices.AnrServiceLocator
import anrsync.AnrSyncManager
import captors.CaptorFactory
import com.instabug.commons.Plugin
import com.instabug.commons.SessionInfoReader
import com.instabug.commons.caching.FileCacheDirectory
import com.instabug.commons.models.Incident
import com.instabug.library.settings.SettingsPreferences
import com.instabug.library.util.TimeUtils
import com.instabug.library.visualusersteps.ReproScreenshotsDirOperation
import com.soldebex.pdf.controls.n2_2
import com.soldebex.pdf.controls.w2_2
import commonsdi.ServiceLocator
import coreevents.CoreEventBus
import coreevents.CoreEvents
import core.util.CoreUtils
import datahub.DataHubOperation
import java.io.File
import kotlin.collections.v_2
import kotlin.jvm.internal.Ref
import kotlin.sequences.x_2
import sdkcore.ContextProvider
import features2.FeaturesFetchedEvent
import sdkevents.FeaturesReceivedEvent
import sdkevents.NetworkActivatedEvent
import sdkevents.SdkCoreEvent
import app.errors3.InstabugSdk
import selectors.SelectorFunction
import app.executor.ThreadExecutor

class BackgroundAnrPlugin : Plugin {

    companion object {

        /**
         * Whether background ANRs or ANRs are available.
         */
        fun isEnabled(): Boolean {
            // Either source of availability is enough: if background ANRs are unavailable but the
            // ANR feature is available, this still returns true.
            return (BgAnrServiceLocator.getBgAnrAvailabilityChecker() as AvailabilityChecker).isAvailable()
                    || ((BgAnrServiceLocator.getBgAnrAvailabilityChecker() as AvailabilityChecker).anrConfigs
                    as AnrConfigurationProviderImpl).isAnrFeatureAvailable()
        }

        /**
         * Checks on the registered provider, and applies its state to the plugin only if the
         * new state is different to the current state.
         * Calls into each consumer based on their availability state
         *
         */
        fun BackgroundAnrPlugin.applyEnabledState() {
            // Only a change is applied: with enabled false and isEnabled() true, the enabling
            // branch runs once, and later calls with the same availability do nothing.
            if (isEnabled() != enabled) {
                if (isEnabled()) {
                    enabled = true
                    AnrLogger.debug("ANRs-V2 -> enabled")

                    // Adds BG_ANR and ANR incidents to the current session, each only when its own
                    // availability check passes.
                    reportActiveSessionIncidents()
                    // 3 is the feature type of background ANRs
                    ServiceLocator.getCaptorRegistry().register(3, CaptorFactory.createCaptor())

                    // Makes sure trace-bl.txt exists under the current session's baseline
                    // directory; failures are logged rather than thrown.
                    createBaselineFile()

                    // Migration runs before the session watcher is added and only when a context
                    // is available; its returned result is not used here.
                    ContextProvider.getContext()?.let {
                        migrateLegacyAnrs(it)
                    }

                    // trigger on sessions directory changes
                    ServiceLocator.getSessionCacheDirectory().addWatcher(3)

                    // These two submissions use the same arguments as onStart; the disabling
                    // branch submits different codes.
                    val steps = InstabugSdk.getVisualUserSteps()
                    steps.executor.execute("repro-screenshots-dir-op-exec", ReproScreenshotsDirOperation(steps, 3, 2))
                    val controller = InstabugSdk.getDataHubController()
                    controller.executor.execute("dh-controller-exec", DataHubOperation(controller, 3, 2))
                } else {
                    enabled = false
                    AnrLogger.debug("ANRs-V2 -> disabled")

                    // Clears both incident types on the current session by passing a null incident
                    // id; with no current session, nothing is updated.
                    val session = CoreUtils.getCurrentSession()
                    session?.let {
                        ServiceLocator.getSessionIncidents().updateIncident(it.id, null, Incident.Type.BG_ANR)
                    }
                    session?.let {
                        ServiceLocator.getSessionIncidents().updateIncident(it.id, null, Incident.Type.ANR)
                    }
                    ServiceLocator.getCaptorRegistry().unregister(3, 1)

                    // delete the anr directory
                    (BgAnrServiceLocator.anrFileCacheDirectoryLazy.value as FileCacheDirectory).deleteFileDir()

                    // remove session directory listener
                    ServiceLocator.getSessionCacheDirectory().removeWatcher(3)

                    val steps = InstabugSdk.getVisualUserSteps()
                    steps.executor.execute("repro-screenshots-dir-op-exec", ReproScreenshotsDirOperation(steps, 3, 0))
                    val controller = InstabugSdk.getDataHubController()
                    controller.executor.execute("dh-controller-exec", DataHubOperation(controller, 3, 1))

                    val checker = BgAnrServiceLocator.getBgAnrAvailabilityChecker() as AvailabilityChecker
                    // The account message is only given when the checker reports the background
                    // ANR feature flag as off, not on every disable.
                    if (!checker.isBgAnrFeatureEnabled) {
                        com.bumptech.glide.d_2.q(
                            "IBG-CR",
                            "Background ANR wasn't enabled as the feature seems to be " +
                                "disabled for your Instabug company account. Please contact support for more information."
                        )
                    }
                }
            }
        }

        /**
         * The two checks are independent, so a current session can receive a BG_ANR incident, an
         * ANR incident, both or neither; without a session, nothing is added.
         */
        fun reportActiveSessionIncidents() {
            val session = CoreUtils.getCurrentSession()
            session
                ?.takeIf { (BgAnrServiceLocator.getBgAnrAvailabilityChecker() as AvailabilityChecker).isAvailable() }
                ?.let {
                    ServiceLocator.getSessionIncidents().addIncident(it.id, Incident.Type.BG_ANR)
                }
            session
                ?.takeIf {
                    ((BgAnrServiceLocator.getBgAnrAvailabilityChecker() as AvailabilityChecker).anrConfigs
                        as AnrConfigurationProviderImpl).isAnrFeatureAvailable()
                }
                ?.let {
                    ServiceLocator.getSessionIncidents().addIncident(it.id, Incident.Type.ANR)
                }
        }

        fun createBaselineFile() {
            val currentSession = ServiceLocator.getSessionCacheDirectory().getCurrentSessionDirectory()
            AnrLogger.debug("ANRs-V2 -> Current session id: ${currentSession?.name}")
            if (currentSession != null) {
                // Any exception, such as an IOException from createNewFile, is captured and passed
                // to logFailure instead of propagating.
                val result = runCatching {
                    AnrLogger.debug("ANRs-V2 -> Creating baseline file for session ${currentSession.name}")
                    val baselineDirectory = n2_2.d(currentSession)

                    // Existing directories and files are left as they are, so repeated calls for
                    // the same session do not recreate them.
                    if (!baselineDirectory.exists()) {
                        baselineDirectory.mkdirs()
                    }

                    val baselineFile = File(baselineDirectory.absolutePath + File.separator + "trace-bl.txt")
                    if (!baselineFile.exists()) {
                        baselineFile.createNewFile()
                    }

                    baselineFile
                }
                AnrLogger.logFailure(result, "ANRs-V2 -> Couldn't create baseline file for current session.", false)
            }
        }

        /**
         * Inserts each operation into the background executor
         */
        fun submitOperation(operation: () -> Unit) {
            // Each operation runs later under the name bg-anr-op, so the calling callback returns
            // without waiting for it.
            ThreadExecutor.execute("bg-anr-op") { operation() }
        }
    }

    /**
     * Holds the last applied state. It starts false, so the first positive availability check runs
     * the enabling branch, and it is read at the end of migration to decide whether to sync.
     */
    var enabled: Boolean = false

    override fun onAttach(context: Context) {
        if (w2_2.e().not()) return

        submitOperation(AttachAction(this))
    }

    override fun onSdkCoreEvent(event: SdkCoreEvent) {
        if (w2_2.e().not()) return

        // apply configurations on the availability state, may cause enabled/disabled
        when (event) {
            is FeaturesFetchedEvent -> {
                AnrLogger.debug("ANRs-V2 -> received features fetched")
                submitOperation(ConfigurationUpdateAction(event, this))
            }

            is FeaturesReceivedEvent -> {
                AnrLogger.debug("ANRs-V2 -> received features")
                submitOperation(FeatureStateChangeAction(this))
            }

            is NetworkActivatedEvent -> {
                AnrLogger.debug("ANRs-V2 -> received network activated")
                submitOperation(NetworkActivatedAction(this))
            }
        }
    }

    override fun onWake() {
        if (w2_2.e().not()) return
        AnrLogger.debug("ANRs-V2 -> Plugin is waking..")

        submitOperation(WakeAction(this))
    }

    /**
     * Unlike the other callbacks, this runs directly on the caller's thread rather than through
     * submitOperation.
     */
    override fun onStart(context: Context) {
        if (w2_2.e().not()) {
            com.bumptech.glide.d_2.q(
                "IBG-CR",
                "Instabug Background ANR is disabled because It's supported starting from Android 11."
            )
            return
        }

        ServiceLocator.getSessionCacheDirectory().addWatcher(3)
        val steps = InstabugSdk.getVisualUserSteps()
        steps.executor.execute("repro-screenshots-dir-op-exec", ReproScreenshotsDirOperation(steps, 3, 2))
        val controller = InstabugSdk.getDataHubController()
        controller.executor.execute("dh-controller-exec", DataHubOperation(controller, 3, 2))
    }

    override fun onStop() {
    }

    override fun onSleep() {
        if (w2_2.e().not()) return

        submitOperation(FeaturesChangedAction(this))
    }

    /**
     * Migrates legacy ANRs from the old sessions and captures early ANRs from the exit info.
     *
     * @param applicationContext The application context used to retrieve session and log information.
     * @return The migrated incidents, the old session ids and the migrated ANR timestamps.
     */
    fun migrateLegacyAnrs(applicationContext: Context): AnrMigrationResult {
        // SessionProcessor bundles the session cache, a SessionInfoReader, the visual user steps
        // and the availability checker for the pipeline stages below.
        val sessionCacheDirectory = ServiceLocator.getSessionCacheDirectory()
        val sessionProcessor = SessionProcessor(
            sessionCacheDirectory = sessionCacheDirectory,
            sessionLoader = SessionInfoReader(),
            stepsStrategy = InstabugSdk.getVisualUserSteps(),
            mutationManager = BgAnrServiceLocator.getBgAnrAvailabilityChecker(),
        )

        // read the sessions for the captured logs
        val sessionDirectories = sessionCacheDirectory.getOldSessionsDirectories()

        val migration = runCatching {
            // A single shared mutable cell, starting at Long.MAX_VALUE, is handed to both
            // TraceTimestampFilter and TimestampTracker so that each sees the other's updates.
            val earliestTimestamp = Ref.LongRef()
            earliestTimestamp.element = Long.MAX_VALUE
            // Filled by TimestampCollector. The exit info step later skips entries whose timestamp
            // is in this list, so an ANR that was already migrated is not reported again.
            val migratedAnrsTimestamps = ArrayList<Long>()
            // Old session directories pass through SessionDirectoryPredicate,
            // SessionDirectoryMapper and MigrationCandidateFilter, innermost stage first.
            val candidates = x_2.p(
                x_2.w(
                    x_2.u(sessionDirectories.asSequence(), SessionDirectoryPredicate(sessionProcessor)),
                    SessionDirectoryMapper(sessionProcessor)
                ),
                MigrationCandidateFilter
            )
            // Candidates then pass through MigrationCandidateMapper, TraceTimestampFilter,
            // TimestampTracker and TimestampCollector, are restricted to AnrTraceCandidate, and
            // finally go through AnrIncidentMapper.
            val incidents = x_2.y(
                x_2.v(
                    x_2.o(
                        x_2.w(
                            x_2.w(
                                x_2.u(
                                    x_2.w(kotlin.io.k(candidates, SelectorFunction(16), 3), MigrationCandidateMapper),
                                    TraceTimestampFilter(sessionProcessor, applicationContext, earliestTimestamp)
                                ),
                                TimestampTracker(earliestTimestamp)
                            ),
                            TimestampCollector(migratedAnrsTimestamps)
                        ),
                        kotlin.sequences.p_2(AnrTraceCandidate::class.java)
                    ),
                    AnrIncidentMapper(sessionProcessor, applicationContext)
                )
            )
            AnrMigrationResult(incidents, sessionDirectories.map { it.name }, migratedAnrsTimestamps)
        }
        // If any stage throws, this fallback keeps every session name but no incidents or
        // timestamps, so noAnrsFound is posted and no exit info entry is skipped as already
        // migrated.
        val fallback = AnrMigrationResult(emptyList(), sessionDirectories.map { it.name }, emptyList())
        AnrLogger.logFailure(migration, "Failed to migrate Background ANRs", false)
        val result = migration.getOrDefault(fallback)

        AnrLogger.debug("ANRs-V2 -> migration result $result")

        // Called only after the old session directories have been read and migrated.
        ServiceLocator.getSessionCacheDirectory().consentOnCleansing(3)
        val steps = InstabugSdk.getVisualUserSteps()
        steps.executor.execute("repro-screenshots-dir-op-exec", ReproScreenshotsDirOperation(steps, 3, 1))
        val controller = InstabugSdk.getDataHubController()
        controller.executor.execute("dh-controller-exec", DataHubOperation(controller, 3, 0))

        // For each migrated ANR's type, reportKey is used as the session id and
        // metadata.incidentId as the incident id.
        result.incidents.forEach {
            ServiceLocator.getSessionIncidents().updateIncident(it.reportKey, it.metadata.incidentId, it.type)
        }

        // sessions without a migrated ANR are updated with no incident
        val invokedIds = result.incidents.map { incident -> incident.reportKey }.toSet()
        for (id in v_2.a0(result.migratedSessions, invokedIds)) {
            ServiceLocator.getSessionIncidents().updateIncident(id, null, Incident.Type.BG_ANR)
            ServiceLocator.getSessionIncidents().updateIncident(id, null, Incident.Type.ANR)
        }

        // A single migrated incident is enough to post anrsFound.
        val event = if (result.incidents.size > 0) CoreEvents.anrsFound else CoreEvents.noAnrsFound
        CoreEventBus.post(event)

        // capture early ANRs from the exit info
        val anrConfigurations = AnrServiceLocator.getAnrConfigurationProvider()
        val exitInfoExtractor = SessionInfoReader()
        val exitInfoCollector = com.soldebex.pdf.widget.d_2(anrConfigurations, exitInfoExtractor)
        val migratedAnrsTimestamps = result.migratedAnrsTimestamps
        // Early ANRs are read only when the ANR feature is available and the
        // sdk_last_state_enabled preference is true, which is the default when the preference is
        // absent. lastEarlyAnrMigrationMillis is updated whenever nothing throws, even if those
        // checks skip the read.
        val anrRunCatching = runCatching {
            exitInfoExtractor
                .takeIf { (anrConfigurations as AnrConfigurationProviderImpl).isAnrFeatureAvailable() }
                // check if the sdk was enabled in its last state
                ?.takeIf {
                    SettingsPreferences(applicationContext).sharedPreferences
                        .getBoolean("sdk_last_state_enabled", true)
                }
                ?.let { extractor ->
                    AnrLogger.trace("ANRs-V2 -> getting exit info")
                    exitInfoCollector.b(extractor, applicationContext)?.let { logs ->
                        AnrLogger.trace("ANRs-V2 -> filtering exit info list $logs")
                        // An entry is kept only if it has REASON_ANR, importance 100 (the
                        // foreground importance value) and a timestamp not in
                        // migratedAnrsTimestamps. Each kept entry that maps to a non-null report
                        // is passed to AnrReporter.
                        logs
                            .filter { it.reason == ApplicationExitInfo.REASON_ANR && it.importance == 100 }
                            .filter { !migratedAnrsTimestamps.contains(it.timestamp) }
                            .mapNotNull { com.soldebex.pdf.widget.d_2.c(it, applicationContext) }
                            .forEach { AnrReporter.report(it) }
                    }
                }
            (anrConfigurations as AnrConfigurationProviderImpl).lastEarlyAnrMigrationMillis =
                TimeUtils.currentTimeMillis()
        }
        AnrLogger.logFailure(anrRunCatching, "ANRs-V2 -> something went wrong while capturing early anr", true)

        // Syncing is submitted only while the plugin is enabled; the result is returned either
        // way.
        if (enabled) AnrSyncManager.getInstance().submitTask()

        return result
    }
}
