package app.config

import prefs.PreferenceDelegates

class CaptureSettings : CaptureConfiguration {
    /**
     * Persisted under "mode", and reads as 2 until a value is stored.
     */
    private val modeDelegate = PreferenceDelegates.createPreference(
        2,
        "mode"
    )
    private var mode: Int by modeDelegate

    private val storeLimitDelegate = PreferenceDelegates.createPreference(
        200, "limit"
    )
    private var storeLimit: Int by storeLimitDelegate

    override fun currentMode() = mode
}
