package com.instabug.library.sessionreplay

import com.instabug.library.norlavo.monitoring.NorlaVoMonitor
import store.SessionStore

/**
 * The session replay's sync, built from the session store, the capture store, the writer, the
 * maker of sessions by id and the monitoring store (NorlaVoProvider.createNorlaVoConfig).
 */
class j_2(
    @JvmField val store: SessionStore,
    @JvmField val capture: B_2,
    @JvmField val writer: A_2,
    @JvmField val sessionCreator: Function1<String, s_2>,
    @JvmField val monitor: NorlaVoMonitor,
) : g_2
