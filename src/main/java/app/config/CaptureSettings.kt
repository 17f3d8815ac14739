/*
 * Holds two persisted integer settings backed by preference delegates: mode, which defaults to 2,
 * and storeLimit, which defaults to 200; currentMode returns mode.
 */
package app.config

import app.instabug.InstabugPrefs

class CaptureSettings : CaptureConfiguration {
    private val modeDelegate = InstabugPrefs.createPreference(
        2,
        "mode"
    )
    var mode: Int by modeDelegate

    private val storeLimitDelegate = InstabugPrefs.createPreference(
        200, "limit"
    )
    var storeLimit: Int by storeLimitDelegate

    override fun currentMode() = mode
}
