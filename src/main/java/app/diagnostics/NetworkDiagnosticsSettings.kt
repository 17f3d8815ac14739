package app.diagnostics

import prefs.PreferenceDelegates

class NetworkDiagnosticsSettings {
    /**
     * Reads as enabled until a value is stored under this key.
     */
    private val networkDiagnosticsEnabledDelegate = PreferenceDelegates.createPreference(
        true,
        "network_diagnostics_callback"
    )
    var networkDiagnosticsEnabled: Boolean by networkDiagnosticsEnabledDelegate
}
