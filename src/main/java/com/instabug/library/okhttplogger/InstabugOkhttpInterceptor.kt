package com.instabug.library.okhttplogger

import com.instabug.library.Instabug
import okhttp3.Interceptor
import okhttp3.Response

/** Records each call of the app's HTTP client (method, URL, status, time taken) in the current session. */
class InstabugOkhttpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val started = System.currentTimeMillis()
        val response = try {
            chain.proceed(request)
        } catch (e: java.io.IOException) {
            Instabug.sessions?.networkCall(request.method, request.url.toString(), 0, System.currentTimeMillis() - started)
            throw e
        }
        Instabug.sessions?.networkCall(request.method, request.url.toString(), response.code, System.currentTimeMillis() - started)
        return response
    }
}
