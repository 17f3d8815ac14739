package app.network.diagnostics

/**
 * Pairs two NetworkDiagnostics records, one for today and one for the last active day.
 */
data class NetworkDiagnosticsWrapper(
    val today: NetworkDiagnostics,
    val lastActiveDay: NetworkDiagnostics,
)
