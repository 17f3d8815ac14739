package com.instabug.apm

import com.instabug.library.Feature
import com.instabug.library.core.plugin.Plugin
import core.FeatureRegistry

/** The performance monitoring (APM) module: on while the APM feature is. */
open class APMPlugin : Plugin() {
    override val isFeatureEnabled: Boolean
        get() = FeatureRegistry.getInstance().getState("APM") == Feature.State.ENABLED

    companion object {
        /** Guards the creation of the APM session. */
        @JvmField
        val lock = Any()
    }
}
