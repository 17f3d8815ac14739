/*
 * Ties the fatal hang detector to SDK lifecycle and core events. A single detector runs while
 * fatal hangs are enabled and the tracking mode is above 0. Disabling stops the detector and
 * deletes stored hangs. Each report the detector produces is stored with its attachments, the
 * store is trimmed, and a sync is queued. A network activation also queues a sync.
 */
package com.instabug.fatalhangs

import android.content.Context
import attachments.AttachmentsStore
import com.instabug.commons.i_2
import com.instabug.library.visualusersteps.d_2
import configs.ConfigurationsHandler
import features2.FeaturesFetchedEvent
import coreevents.FeaturesUpdated
import coreevents.NetworkActivated
import coreevents.SdkCoreEvent
import coreevents.SettingsChanged
import core.util.CoreUtils
import app.cursor.SqlDatabase
import diagnostics.ErrorReporter
import app.core.dispatch.CallbackAdapter
import app.executor.ThreadExecutor
import hangstore.FatalHangsStore
import app.incident.IncidentReport
import logging.DebugLogger
import app.registry3.WeakInstanceRegistry
import services.CoreServices
import sync.FatalHangsSyncManager
import telemetry.FatalHangsConfig
import app.telemetry.VisualStep

class FatalHangsModule : i_2 {
    /**
     * Null when no detector is running; startDetector creates it, and the stop paths interrupt and
     * clear it.
     */
    private var detector: FatalHangDetector? = null

    private val cacheHolder: ConfigurationsHandler by lazy { WeakInstanceRegistry.sessionHolder.value as ConfigurationsHandler }
    private val configHolder: VisualStep by lazy { WeakInstanceRegistry.getSharedStore() }
    private val visualUserStepsHolder: d_2 by lazy { CoreServices.getVisualUserStepsConfigurator() }

    /**
     * Runs on the pool thread that built the report. A storage failure is passed to ErrorReporter,
     * but the sync is still submitted.
     */
    private val callback: (IncidentReport) -> Unit = { fatalHang ->
        WeakInstanceRegistry.getSessionCache()

        val context = CallbackAdapter.getContext()
        try {
            SqlDatabase.getInstance()
                .insert("fatal_hangs_table", FatalHangsStore.toContentValues(fatalHang))

            for (attachment in fatalHang.attachments.items) {
                val id = AttachmentsStore.insert(attachment, fatalHang.id)
                // -1 marks a failed insert, in which case the attachment keeps its previous id.
                if (id != -1L) {
                    attachment.id = id
                }
            }

            // Trims the stored hangs with a limit of 100.
            FatalHangsStore.trim(100, context)
        } catch (e: Exception) {
            ErrorReporter.report(
                0,
                "Failed to insert Fatal-Hang",
                e
            )
        }

        submitFatalHangReport();
    }

    companion object {
        @JvmStatic
        fun submitFatalHangReport() {
            // Only the lookup and queueing happen under the lock; the sync itself runs later on
            // the executor obtained for "CRASH".
            synchronized(FatalHangsModule::class.java.name) {
                val syncManager = WeakInstanceRegistry.getWeakCache() as FatalHangsSyncManager
                ThreadExecutor.getSingleThreadExecutor("CRASH").execute { syncManager.sync() }
            }
        }
    }

    override fun a(sdkCoreEvent: SdkCoreEvent) {
        when (sdkCoreEvent) {
            NetworkActivated -> {
                DebugLogger.log("Fatal hangs received network activated event")
                // Send Fatal-Hang if it's already exist after network is reachable
                if ((configHolder as FatalHangsConfig).isFatalHangsEnabled()) {
                    submitFatalHangReport()
                }
            }
            is FeaturesUpdated -> {
                val feature = sdkCoreEvent.features
                cacheHolder.onFeaturesUpdated(feature)

                visualUserStepsHolder.a(configHolder)
            }
            is FeaturesFetchedEvent -> {
                val fetchedResponse = sdkCoreEvent.response
                cacheHolder.onFeaturesFetched(fetchedResponse)
                // Fetched features and settings changes both re-evaluate whether the detector
                // should run.
                updateDetector()
            }
            is SettingsChanged -> updateDetector()
        }
    }

    override fun b(context: Context) {
        // Moves detector start-up off the calling thread.
        ThreadExecutor.runInBackground { startDetector() }
    }

    override fun c(context: Context) {
        cacheHolder.restoreConfiguration()
        visualUserStepsHolder.a(configHolder)
    }

    override fun d() {
        detector?.interrupt()
        detector = null
    }

    private fun updateDetector() {
        visualUserStepsHolder.a(configHolder)
        // Enabled calls startDetector, which does nothing if a detector already exists. Disabled
        // stops the detector and deletes every stored hang on the pool.
        if ((configHolder as FatalHangsConfig).isFatalHangsEnabled()) {
            startDetector()
        } else {
            detector?.interrupt()
            detector = null
            ThreadExecutor.getInstance().threadPoolExecutor
                ?.execute { FatalHangsStore.deleteAll() }
        }
    }

    @Synchronized
    private fun startDetector() {
        val config = configHolder as FatalHangsConfig
        if (config.isFatalHangsEnabled() &&
            detector == null &&
            CoreUtils.getTrackingMode() > 0
        ) {
            detector = FatalHangDetector(callback)
            detector?.start()
        }
    }

    override fun b() {
        startDetector()
    }

    override fun c() {
        detector?.interrupt()
        detector = null
    }
}
