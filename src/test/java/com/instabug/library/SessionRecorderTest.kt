package com.instabug.library

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.selritec.R
import feedback.server.FeedbackServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionRecorderTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = FeedbackServer(app.getString(R.string.instabug_app_token)).start()

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("instabug.base_url")
    }

    @Test
    fun sessionWithItsScreensAndLaunchFlowIsSentWhenTheAppLeavesTheFront() {
        System.setProperty("instabug.base_url", server.baseUrl)
        Instabug.Builder(app, app.getString(R.string.instabug_app_token)).build()
        Instabug.identifyUser("Ada", "ada@example.org")
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop()
        Instabug.executor.submit {}.get()

        assertEquals(1, server.sessions.size)
        val session = server.sessions[0]
        assertEquals("ada@example.org", session.getString("user"))
        assertEquals("Activity", session.getJSONArray("screens").getJSONObject(0).getString("name"))
        assertEquals("app_launch", session.getJSONArray("flows").getJSONObject(0).getString("name"))
        assertTrue(session.getLong("ended_at") >= session.getLong("started_at"))
    }
}
