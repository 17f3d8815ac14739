/*
 * Decides whether early crash capture is on and keeps the on-disk crash cache in line with that
 * decision. init reads the "an_crash_early_capture" preference together with
 * CrashSettings.isFeatureEnabled(). When both hold, it prunes the cache to 100 entries and hands
 * it to an EarlyCrashProcessor on the single-thread "CRASH" executor; otherwise it clears the
 * cache. Later SDK core events re-run the upload when the network becomes active, or re-evaluate
 * the flag when features change or are fetched. Every step that reads or writes
 * earlyCaptureEnabled is submitted to the same named runOrdered queue.
 */
package com.instabug.early_crash

import android.content.Context
import com.instabug.commons.FeatureLifecycleDelegate
import com.instabug.early_crash.caching.ClearCacheAction
import com.instabug.early_crash.caching.PruneCacheAction
import com.instabug.early_crash.network.EarlyCrashProcessor
import core.CoreServiceLocator
import app.dispatch4.TaskRunnable
import events.FeaturesChangedEvent
import features2.FeaturesFetchedEvent
import events.NetworkStateEvent
import features2.ToolManager2 as SdkCoreEvent
import execution.ExecutionModes
import java.util.concurrent.ExecutorService
import app.provider2.ServiceLocator
import app.mapper.TraceJsonMapper
import settings.CrashSettings
import app.executor.ThreadExecutor

internal class EarlyCrashFeature : FeatureLifecycleDelegate {

    /**
     * Last computed capture decision; it is false until the init task has run, so events handled
     * earlier see capture as off.
     */
    private var earlyCaptureEnabled = false

    override fun start(context: Context) = Unit

    override fun init(context: Context) {
        ThreadExecutor.runOrdered("early-crashes-lifecycle-op-exec", OpRunnable(0, {
            val instabugPrefs = ServiceLocator.crashPreferences().store.primaryConfig.value
            // A missing preferences store counts as false.
            earlyCaptureEnabled = (instabugPrefs?.getBoolean("an_crash_early_capture", false) ?: false) && CrashSettings.isFeatureEnabled()
            if (earlyCaptureEnabled) {
                // Keep at most 100 cached crashes, then upload what is cached.
                val cache = ServiceLocator.crashCache()
                ExecutionModes.current().execute(PruneCacheAction(cache, 100))
                val uploadCache = ServiceLocator.crashCache()
                // The class monitor is held while obtaining the "CRASH" executor, so the lookup
                // does not interleave with other blocks synchronized on ThreadExecutor.
                val service: ExecutorService = synchronized(ThreadExecutor::class.java) {
                    ThreadExecutor.singleThreadExecutor("CRASH", false)
                }
                // The processor receives the same executor it is submitted to.
                val processor = EarlyCrashProcessor(uploadCache, ServiceLocator.networkClient(), service, TraceJsonMapper(11), CoreServiceLocator.configurationProvider.value)
                service.execute(TaskRunnable(processor, 25))
            } else {
                val cache = ServiceLocator.crashCache()
                ExecutionModes.current().execute(ClearCacheAction(cache))
            }
        }))
    }

    override fun wake() = Unit

    override fun sleep() = Unit

    override fun stop() = Unit

    override fun handleSdkCoreEvent(sdkCoreEvent: SdkCoreEvent) {
        when {
            // Retries the upload when the network becomes active, but only if capture was already
            // on.
            sdkCoreEvent == NetworkStateEvent.activated -> ThreadExecutor.runOrdered("early-crashes-lifecycle-op-exec", OpRunnable(0, {
                if (earlyCaptureEnabled) {
                    val cache = ServiceLocator.crashCache()
                    val service: ExecutorService = synchronized(ThreadExecutor::class.java) {
                        ThreadExecutor.singleThreadExecutor("CRASH", false)
                    }
                    val processor = EarlyCrashProcessor(cache, ServiceLocator.networkClient(), service, TraceJsonMapper(11), CoreServiceLocator.configurationProvider.value)
                    service.execute(TaskRunnable(processor, 25))
                }
            }))
            sdkCoreEvent is FeaturesChangedEvent -> ThreadExecutor.runOrdered("early-crashes-lifecycle-op-exec", OpRunnable(0, { refreshEnabled(this) }))
            sdkCoreEvent is FeaturesFetchedEvent -> {
                val feEvent = sdkCoreEvent
                ThreadExecutor.runOrdered("early-crashes-lifecycle-op-exec", OpRunnable(0, {
                    // The fetched response is handed to the configuration handler before the flag
                    // is re-read.
                    ServiceLocator.configurationsHandler.value.onConfigUpdated(feEvent.response)
                    refreshEnabled(this)
                }))
            }
            else -> Unit
        }
    }

    // Re-reads the enabled state and clears the cache once the feature turns off.
    private fun refreshEnabled(feature: EarlyCrashFeature) {
        val instabugPrefs = ServiceLocator.crashPreferences().store.primaryConfig.value
        val value = if (instabugPrefs?.getBoolean("an_crash_early_capture", false) ?: false) {
            CrashSettings.isFeatureEnabled()
        } else {
            false
        }
        // Only a change acts: turning on just records the flag and starts no upload, while turning
        // off clears the cache once.
        if (value != feature.earlyCaptureEnabled) {
            feature.earlyCaptureEnabled = value
            if (!value) {
                val cache = ServiceLocator.crashCache()
                ExecutionModes.current().execute(ClearCacheAction(cache))
            }
        }
    }
}
