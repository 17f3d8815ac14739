/*
 * Adds session headers to requests and captures the auvid3 cookie from responses. After the public
 * fields are set from outside, rebuildCookieHeader must be called so the cached Cookie header
 * reflects them, because intercept only reads that cached string. When a response sets auvid3, the
 * value is stored in cookies and the header is rebuilt for later requests.
 */
package com.selritec.network

import app.deeplink.DebugLogger
import com.selritec.lib.DebugLogger.LogTag
import com.selritec.network.api.Session
import com.soldebex.pdf.controls.q2_2
import com.soldebex.pdf.controls.t2_2
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class SessionInterceptor(
    private val debugLogger: DebugLogger
) : Interceptor {
    var session: Session? = null
    var extraCookies: Map<String, String>? = null
    var sessionTag: SessionVersion? = null

    val cookies = HashMap<String, String>()
    @Volatile
    private var cookieHeader: String? = null

    fun hasSession() = session != null

    @Synchronized
    fun rebuildCookieHeader() {
        // Entries in cookies win over extraCookies with the same name: extras {a=1, b=2} with
        // cookies {b=3} give "a=1; b=3".
        val map = extraCookies?.plus(cookies) ?: cookies
        cookieHeader = map.map { entry ->
            "${entry.key}=${entry.value}"
        }.joinToString("; ")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The field is read once so the null check and the later use see the same value, even if
        // another thread changes it.
        val session = session

        val newRequest: Request = if (session != null) {
            q2_2.g(debugLogger, LogTag.NETWORK_MODEL, "session: ${session.debugString()}")

            val builder = request.newBuilder()
            builder.tag(SessionVersion::class.java, sessionTag)
            builder.header("X-CSRF-Token", session.authenticity_token)
            cookieHeader?.let { header ->
                builder.header("Cookie", header)
            }
            builder.build()
        } else {
            // Without a session the request goes on with no tag, no CSRF token and no Cookie
            // header.
            t2_2.o(6, "Session unavailable: ${request.url}", null)
            request
        }

        val response = chain.proceed(newRequest)
        // Keep the auvid3 cookie sent by the server for later requests
        val setCookie = response.headers("Set-Cookie")
        if (setCookie.isNotEmpty()) {
            val parsedCookies = setCookie.parseCookies()
            parsedCookies["auvid3"]?.let {
                synchronized(this) {
                    cookies["auvid3"] = it
                    rebuildCookieHeader()
                }
            }
        }

        return response
    }

    companion object {
        private fun List<String>.parseCookies() =
            mapNotNull {
                // The string splits at the first '=' only, so "a=b=c" gives ("a", "b=c"). Entries
                // without '=' are dropped, and a repeated name keeps its last value.
                // Attributes after the first ';' are not part of the value.
                val tokens = it.substringBefore(';').split('=', limit = 2).toTypedArray()
                if (tokens.size > 1) Pair(tokens[0], tokens[1])
                else null
            }.toMap()
    }
}
