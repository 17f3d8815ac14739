/*
 * Starts one of two screen-loading paths, chosen by the integer that a.h returns for the app
 * context, and registers the resulting object with featureRegistry as a lifecycle callback. The
 * fields are assigned from outside before startScreenLoading runs. featureRegistry must be
 * non-null, and so must sessionTracker on one path, or settingsProvider and featureFactoryProvider
 * on the other. Each path first checks the field it fills, so sequential calls register at most
 * once per path. Failures inside startScreenLoading are logged through logger and not thrown.
 */
package app.screenloading

import app.lifecycle2.ActivityLifecycleDispatcher
import app.lifecycle2.LifecycleListener
import app.provider.ServiceProvider
import app.storage.DownloadListener
import app.uiloading.UiLoadingRecorder
import logging.ApmLogger as InstabugLog
import com.instabug.library.settings.a
import app.migration.MigrationStepV20
import factory.Factory as FeatureFactory
import app.migration.legacy.MigrationStepV19
import screen.tracing.ActivityLoadingObserver
import screen.tracing.ScreenLoadingLifecycle

internal class ScreenLoadingFeatureLoader {
    var logger: InstabugLog? = null
    var settingsProvider: a? = null
    var apmConfig: UiLoadingRecorder? = null
    var loadedFeature: ActivityLoadingObserver? = null
    var featureFactoryProvider: MigrationStepV20? = null
    var featureRegistry: ActivityLifecycleDispatcher? = null
    var sessionTracker: MigrationStepV19? = null
    var screenLoadingFeature: ScreenLoadingLifecycle? = null

    fun startScreenLoading() {
        // runCatching also catches the NullPointerException raised by any !! on an unset field.
        runCatching {
            when (a.h(ServiceProvider.getContext())) {
                2 -> initScreenLoadingFeature()
                else -> {
                    if (screenLoadingFeature == null) {
                        // fails when no session tracker has been set
                        sessionTracker!!
                        val featureFlags = ServiceProvider.getApmConfigurationProvider()
                        val logger = ServiceProvider.getStateStore()
                        val bgExecutor = ServiceProvider.getExecutor("screen-loading-executor")
                        val featureState = ServiceProvider.getConfigHelper()
                        val apmContextProvider = ScreenLoadingLifecycle(featureFlags, logger, bgExecutor, featureState)
                        featureRegistry!!.addCallback(apmContextProvider)
                        // Stored only after addCallback returns, so a failed registration is
                        // attempted again on the next call.
                        this.screenLoadingFeature = apmContextProvider
                    }
                }
            }
        }.onFailure {
            // initScreenLoadingFeature is public and has no catch of its own; only failures
            // reached through this method are logged.
            DownloadListener.logError(logger, "Error while starting ScreenLoading feature", it)
        }
    }

    fun initScreenLoadingFeature() {
        // The settings value is fetched once and cached; a null result leaves apmConfig null, so
        // the fetch happens again on the next call.
        if (apmConfig == null) {
            this.apmConfig = settingsProvider!!.a() as UiLoadingRecorder?
        }
        val deviceInfoProvider = apmConfig
        if (deviceInfoProvider != null && loadedFeature == null) {
            val apmContextProvider = (featureFactoryProvider!!.featureFactory() as FeatureFactory<*, UiLoadingRecorder>).create(deviceInfoProvider)
            featureRegistry!!.addCallback(apmContextProvider as LifecycleListener)
            // Set after registration, so a throw in create or addCallback leaves it null and
            // allows another attempt.
            loadedFeature = apmContextProvider as ActivityLoadingObserver
        }
    }
}
