/*
 * Produces an interceptor for a numeric kind: 0 gives a UserAgentInterceptor, and any other value
 * gives an HttpLoggingInterceptor.
 */
package com.selritec.network

import app.debug.DebugManager
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

internal class ServiceFactory(
    private val kind: Int,
) : () -> Interceptor {

    override fun invoke(): Interceptor = when (kind) {
        0 -> {
            UserAgentInterceptor()
        }
        else -> {
            val instance = HttpLoggingInterceptor()
            // The level is fixed when the interceptor is made: it logs at
            // NetworkConfig.loggingLevel only if DebugManager.enabled was true at that moment.
            val level = when {
                DebugManager.enabled -> {
                    NetworkConfig.loggingLevel
                }
                else -> {
                    HttpLoggingInterceptor.Level.NONE
                }
            }
            instance.level = level
            instance
        }
    }
}
