package com.instabug.library.sessionreplay

import app.executor.ThreadExecutor
import norlavo.ConfigurationsProvider

/** The session replay's sync [config] as run with [configurations] on [executor] (the platform-4 variant). */
class v_2(
    @JvmField val config: j_2,
    @JvmField val configurations: ConfigurationsProvider,
    @JvmField val executor: ThreadExecutor,
) : g_2
