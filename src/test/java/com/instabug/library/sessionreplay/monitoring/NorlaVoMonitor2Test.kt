package com.instabug.library.sessionreplay.monitoring

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.instabug.library.Instabug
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
class NorlaVoMonitor2Test {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = FeedbackServer(app.getString(R.string.instabug_app_token)).start()

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("instabug.base_url")
    }

    @Test
    fun sessionGoesToTheServerWithItsReplayAnalytics() {
        System.setProperty("instabug.base_url", server.baseUrl)
        Instabug.Builder(app, app.getString(R.string.instabug_app_token)).build()
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop()
        Instabug.executor.submit {}.get()

        val analytics = server.sessions.single().getJSONObject("sra")
        // The screen shown is the session's one replay step; session replay is off until the server turns it on (501).
        assertEquals(1, analytics.getInt("ul"))
        assertEquals(1, analytics.getInt("t"))
        assertTrue(analytics.getJSONArray("e").toString().contains("\"501\""))
    }
}
