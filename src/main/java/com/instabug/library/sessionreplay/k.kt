package com.instabug.library.sessionreplay

import app.core.dispatch.DispatchCallback
import java.util.concurrent.ExecutorService
import norlavo.ConfigurationsProvider
import store.SessionStore

/**
 * The session replay's session store: its work goes to [executor]; [callbackFactory] gives the
 * callback a finished upload reports to (norlavo.config.SessionUploaderFactory).
 */
class k(
    @JvmField val executor: ExecutorService,
    @JvmField val configurations: ConfigurationsProvider,
    @JvmField val callbackFactory: Function0<DispatchCallback?>,
) : SessionStore
