package com.instabug.library.sessionreplay.monitoring

/** Watches the session replay under the current reproduction configurations ([repository]). */
class r_2(@JvmField val repository: Any?, @JvmField val config: Any?)
