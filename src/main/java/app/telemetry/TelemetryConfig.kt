package app.telemetry

import com.instabug.library.Feature
import com.instabug.library.settings.a
import telemetry.FatalHangsConfig

/**
 * The fatal hangs configuration: a hang is a main thread blocked for [hangTimeoutMs]; its report
 * carries the reproduction steps when the steps and their screenshots are on.
 */
class TelemetryConfig : VisualStep, FatalHangsConfig {
    @JvmField
    var enabled = true

    @JvmField
    var reproStepsEnabled = true

    @JvmField
    var screenshotsEnabled = true

    override var isReproScreenshotsAvailable = true

    override var hangTimeoutMs: Long = 2000L

    override fun isFatalHangsEnabled(): Boolean = enabled && a.i("FATAL_HANGS", true) == Feature.State.ENABLED

    override fun shouldUpdateVisualUserSteps(): Boolean = reproStepsEnabled

    override fun shouldAttachVisualUserSteps(): Boolean = reproStepsEnabled && screenshotsEnabled && isReproScreenshotsAvailable

    override fun e(): Int = 1

    override fun g(): Boolean = screenshotsEnabled

    override fun h(): Boolean = reproStepsEnabled

    override fun c(): Boolean = h() && g() && isReproScreenshotsAvailable

    override fun d(): Boolean = false
}
