/*
 * Exposes one persisted Boolean, networkDiagnosticsEnabled, backed by a preference delegate that
 * defaults to true.
 */
package app.diagnostics

import app.instabug.InstabugPrefs

class NetworkDiagnosticsSettings {
    private val networkDiagnosticsEnabledDelegate = InstabugPrefs.createPreference(
        true,
        "network_diagnostics_callback"
    )
    var networkDiagnosticsEnabled: Boolean by networkDiagnosticsEnabledDelegate
}
