/*
 * Wraps each call of the app's HTTP client. It stamps the start and lets the chain run, then
 * stamps the end and the status and passes the log to the current session before it returns the
 * response or rethrows.
 */
package com.instabug.library.okhttplogger

import apm.networklog.ApmNetworkLog
import com.instabug.library.Instabug
import okhttp3.Interceptor
import okhttp3.Response

/** Records each call of the app's HTTP client (method, URL, status, time taken) in the current session. */
class InstabugOkhttpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val log = ApmNetworkLog()
        log.startTime = System.currentTimeMillis()
        log.method = request.method
        log.url = request.url.toString()
        val response = try {
            chain.proceed(request)
        } catch (e: java.io.IOException) {
            log.errorMessage = e.toString()
            Instabug.sessions?.networkCall(log.finish(0))
            throw e
        }
        Instabug.sessions?.networkCall(log.finish(response.code))
        return response
    }

    private fun ApmNetworkLog.finish(code: Int) = apply {
        responseCode = code
        endTime = System.currentTimeMillis()
        totalDuration = endTime - startTime!!
        finished = true
    }
}
