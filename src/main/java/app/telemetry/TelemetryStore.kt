/*
 * Holds mutable switches for reproduction steps and their screenshots, and answers the VisualStep
 * queries from them.
 */
package app.telemetry

/** The reproduction-steps configuration of the kit's sessions. */
class TelemetryStore : VisualStep {
    @JvmField
    var stepsEnabled = true

    @JvmField
    var screenshotsEnabled = true

    override var isReproScreenshotsAvailable = true

    override fun e(): Int = 1

    override fun g(): Boolean = screenshotsEnabled

    override fun h(): Boolean = stepsEnabled

    /**
     * True only when stepsEnabled, screenshotsEnabled and isReproScreenshotsAvailable are all set;
     * clearing any one of them makes it false.
     */
    override fun c(): Boolean = h() && g() && isReproScreenshotsAvailable

    override fun d(): Boolean = false
}
