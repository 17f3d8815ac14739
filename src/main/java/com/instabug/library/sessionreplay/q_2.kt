package com.instabug.library.sessionreplay

import norlavo.ConfigurationsProvider

/**
 * The session replay's screen capture settings: built from the monitoring configurations
 * (norlavo.config.NorlaVoStateFactory); the pipeline (p_2) and the log store (o_2) keep it.
 */
class q_2(@JvmField val configurations: ConfigurationsProvider)
