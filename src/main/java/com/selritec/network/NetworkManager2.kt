/*
 * Mirrors the session store's login state into a SessionInterceptor and reports changes on two
 * shared flows. For each state, the init collector sets or clears the session, tags it with the
 * current sessionVersion and rebuilds the cookie header. It then emits the version and, when
 * logged in, the user id. clearSession empties the interceptor and increments sessionVersion, so
 * later tags carry a new number.
 */
package com.selritec.network

import app.deeplink.DebugLogger
import com.selritec.managers.LoggedInState
import com.selritec.managers.SessionObserver
import com.selritec.managers.implementation.AuthErrorReference
import com.selritec.managers.implementation.SessionStoreImpl
import com.soldebex.pdf.controls.t2_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import okhttp3.Cache
import java.io.File

class NetworkManager2(
    appCacheDir: File,
    sessionStore: SessionObserver,
    debugLogger: DebugLogger,
) : CoroutineScope {
    var authErrorReference: AuthErrorReference? = null
    var lastUserId: Int? = null

    /**
     * The SupervisorJob keeps a failed emit coroutine from cancelling the init collector.
     */
    override val coroutineContext = SupervisorJob() + Dispatchers.Main

    var sessionVersion = -1
    val versionFlow = MutableSharedFlow<Int>()

    val userIdFlow = MutableSharedFlow<Int>()

    val interceptor = SessionInterceptor(debugLogger)
    /**
     * 10 * 0x100000 bytes caps the cache at 10 MiB.
     */
    val cache = Cache(File(appCacheDir, "OkHttp"), 10L * 0x100000).apply { initialize() }

    init {
        launch {
            (sessionStore as SessionStoreImpl).loginState.collect { state ->
                val session = (state as? LoggedInState)?.session
                interceptor.session = session
                interceptor.sessionTag = SessionVersion(sessionVersion)
                interceptor.rebuildCookieHeader()
                emitVersion()
                if (session != null) {
                    emitUserId(session)
                }
            }
        }
    }

    fun clearSession() {
        t2_2.n("clearSession", null, 6)
        interceptor.session = null
        interceptor.sessionTag = null
        interceptor.extraCookies = null
        interceptor.rebuildCookieHeader()
        sessionVersion++
    }
}
