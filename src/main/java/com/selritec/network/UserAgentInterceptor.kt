/*
 * Sets the User-Agent header of every request to one string, read from p2_2.a once, when the
 * interceptor is created.
 */
package com.selritec.network

import com.soldebex.pdf.controls.p2_2
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor : Interceptor {
    private val userAgent = p2_2.a.userAgent as String

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("User-Agent", userAgent)
            .build()

        return chain.proceed(request)
    }
}
