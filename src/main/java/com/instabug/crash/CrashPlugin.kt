package com.instabug.crash

import com.instabug.library.Feature
import com.instabug.library.core.plugin.Plugin
import core.FeatureRegistry

/** The crash reporting module: on while the CRASH_REPORTING feature is. */
open class CrashPlugin : Plugin() {
    override val isFeatureEnabled: Boolean
        get() = FeatureRegistry.getInstance().getState("CRASH_REPORTING") == Feature.State.ENABLED
}
