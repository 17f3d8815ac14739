package com.instabug.library.sessionreplay

import android.content.Context
import app.executor.OrderedExecutor
import java.io.File

/**
 * Where the session replay writes: its directory under the kit's internal directory, which is
 * looked up (context, then directory) each time it is needed. [d] is the id of the current span.
 */
class A_2(
    @JvmField val executor: OrderedExecutor,
    private val contextProvider: Function0<Context?>,
    private val directoryProvider: Function1<Context?, File?>,
) {
    @JvmField
    var d: String? = null

    /** The session replay directory, or null while the kit has no context or directory. */
    fun b(): File? = directoryProvider(contextProvider())?.let { File(it, "session-replay") }
}
