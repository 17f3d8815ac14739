/*
 * Checks that the session sent after one screen is shown and the app leaves the front carries
 * session replay analytics under "sra".
 */
package com.instabug.library.sessionreplay.monitoring

import com.instabug.library.KitServerRule
import android.app.Activity
import com.instabug.library.Instabug
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NorlaVoMonitor2Test {
    @get:Rule val kit = KitServerRule()
    private val app = kit.app
    private val server = kit.server

    @Test
    fun sessionGoesToTheServerWithItsReplayAnalytics() {
        kit.startKit()
        // One activity goes through setup and is then paused and stopped, which puts the app in
        // the background.
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop()
        Instabug.executor.submit {}.get()

        // single() also checks that exactly one session reached the server.
        val analytics = server.sessions.single().getJSONObject("sra")
        // The screen shown is the session's one replay step; session replay is off until the server turns it on (501).
        assertEquals(1, analytics.getInt("ul"))
        assertEquals(1, analytics.getInt("t"))
        // The error codes are checked on the array's JSON text, where 501 appears as a quoted
        // string.
        assertTrue(analytics.getJSONArray("e").toString().contains("\"501\""))
    }
}
