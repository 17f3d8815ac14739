package settings

import com.instabug.library.Feature
import core.FeatureRegistry

/** The crash reporting feature's setting. */
object CrashSettings {
    fun isFeatureEnabled(): Boolean = FeatureRegistry.getInstance().getState("CRASH_REPORTING") == Feature.State.ENABLED
}
