/*
 * Sets a logging contract keyed by an optional tag: callers either fetch a tagged logger or log a
 * message with an optional throwable and an extra stack depth.
 */
package com.selritec.lib

import app.deeplink.TaggedLogger

interface DebugLogger {
    fun getLogger(tag: LogTag?): TaggedLogger
    fun log(tag: LogTag?, message: String?, t: Throwable? = null, stackDepth: Int = 0)

    enum class LogTag {
        AB_TEST,
        CONN_MONITOR,
        COOKIE_JAR,
        DOCUMENT_STORE,
        DOWNLOAD_SERVICE,
        EVENT_RECORDER,
        IMAGE_SOURCE,
        LIBRARY_STORE,
        LOGIN_MANAGER,
        MAIN_ACTIVITY,
        NETWORK_MODEL,
        POPUP_MANAGER,
        PREMIUM_UPGRADE,
        SPLASH_ACTIVITY,
        STACK_NAV,
        SINGLE_WORK_PAGE,
        DEEP_LINK_MANAGER,
        LOSWP;

        companion object {
            /**
             * Looks a tag up by its exact enum name, so any other string gives null.
             */
            val map: Map<String, LogTag> = values().associateBy { it.name }
        }
    }
}
