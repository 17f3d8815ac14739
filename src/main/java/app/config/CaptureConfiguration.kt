package app.config

/** How the capture is configured: its current mode. */
interface CaptureConfiguration {
    fun currentMode(): Int
}
