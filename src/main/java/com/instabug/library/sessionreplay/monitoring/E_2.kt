package com.instabug.library.sessionreplay.monitoring

import norlavo.ConfigurationsProvider

/**
 * The session replay's log writer: built from the monitoring collector and the monitoring
 * configurations (norlavo.config.SessionMonitorFactory); the pipeline (p_2) and the log store
 * (o_2) keep it.
 */
class E_2(@JvmField val collector: Any?, @JvmField val configurations: ConfigurationsProvider)
