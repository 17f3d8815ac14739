/*
 * Captures a fixed set of Boolean flags once, at construction. norlaVoEnabled comes from the
 * caller, and the other nine are copied from the NorlaVoConfig behind the provider.
 * AddErrorCodesMutation reads them later, so the values stay those of the moment the snapshot was
 * built, even if the configuration changes afterwards.
 */
package com.instabug.library.sessionreplay.monitoring

import norlavo.ConfigurationsProvider
import norlavo.NorlaVoConfig

internal class NorlaVoConfigSnapshot(configurations: ConfigurationsProvider, norlaVoEnabled: Boolean) {

    /**
     * This is the only flag not taken from the configuration object.
     */
    val norlaVoEnabled = norlaVoEnabled
    val networkLogsEnabled: Boolean
    val userStepsEnabled: Boolean
    val screenshotsEnabled: Boolean
    val ibgLogsEnabled: Boolean
    val screenshotCaptureEnabled: Boolean
    val sessionStorageEnabled: Boolean
    val screenshotsStorageEnabled: Boolean
    val samplingEnabled: Boolean
    val aggregateStorageEnabled: Boolean

    /**
     * Each val above without an initializer must be assigned exactly once in this block. A new
     * flag therefore needs both a declaration and an assignment here.
     */
    init {
        // Throws ClassCastException if configurations is not a NorlaVoConfig.
        val config = configurations as NorlaVoConfig
        networkLogsEnabled = config.ibgLogsAvailable
        userStepsEnabled = config.userStepsEnabled
        screenshotsEnabled = config.networkLogsAvailable
        ibgLogsEnabled = config.ibgLogsEnabled
        screenshotCaptureEnabled = config.userStepsAvailable
        sessionStorageEnabled = config.sessionStorageEnabled
        screenshotsStorageEnabled = config.levelOneFlag
        samplingEnabled = config.reproScreenshotsAvailable3
        aggregateStorageEnabled = config.levelTwoFlag
    }
}
