/*
 * Checks the session that goes to the server once the app's only screen leaves the front. It
 * covers the signed-in user, the screen that was shown, the launch flow, start and end times, and
 * one HTTP call caught by the kit's OkHttp interceptor.
 */
package com.instabug.library

import android.app.Activity
import com.instabug.library.okhttplogger.InstabugOkhttpInterceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionRecorderTest {
    @get:Rule val kit = KitServerRule()
    private val app = kit.app
    private val server = kit.server

    @Test
    fun sessionWithItsScreensNetworkCallsAndLaunchFlowIsSentWhenTheAppLeavesTheFront() {
        kit.startKit()
        Instabug.identifyUser("Ada", "ada@example.org")
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        // A client with the kit's interceptor, so its calls are recorded in the session.
        val client = OkHttpClient.Builder().addInterceptor(InstabugOkhttpInterceptor()).build()
        // The request carries no app token header, and the session records the server's answer as
        // 401.
        client.newCall(Request.Builder().url(server.baseUrl + "/bugs").build()).execute().close()
        // Pausing and stopping the only activity puts the app in the background, after which one
        // session is expected on the server.
        screen.pause().stop()
        // Waiting on an empty task lets the kit's queued upload run before the server is read.
        Instabug.executor.submit {}.get()

        assertEquals(1, server.sessions.size)
        val session = server.sessions[0]
        assertEquals("ada@example.org", session.getString("user"))
        assertEquals("Activity", session.getJSONArray("screens").getJSONObject(0).getString("name"))
        assertEquals("app_launch", session.getJSONArray("flows").getJSONObject(0).getString("name"))
        // The session ends no earlier than it started.
        assertTrue(session.getLong("ended_at") >= session.getLong("started_at"))
        val call = session.getJSONArray("network_logs").getJSONObject(0)
        assertEquals(401, call.getInt("code"))
        assertEquals(server.baseUrl + "/bugs", call.getString("url"))
    }
}
