package com.instabug.library

import android.app.Activity
import com.selritec.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IncidentMonitorTest {
    @get:Rule val kit = KitServerRule()
    private val app = kit.app
    private val server = kit.server

    @Test
    fun crashIsCachedAndSentAtTheNextStartWhileAnUnclosedSessionCountsAsTermination() {
        Instabug.Builder(app, app.getString(R.string.instabug_app_token)).build()
        Robolectric.buildActivity(Activity::class.java).setup()
        Instabug.executor.submit {}.get()

        // The server is not reachable yet: the crash stays cached.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        Instabug.sync()
        val dir = File(app.filesDir, "instabug")
        assertEquals(1, File(dir, "incidents").listFiles()!!.size)

        // Next start: the crash goes up; the crashed session is not also a termination.
        System.setProperty("instabug.base_url", server.baseUrl)
        IncidentMonitor(dir).install()
        Instabug.sync()
        assertEquals(listOf("crash"), server.crashes.map { it.getString("type") })
        assertEquals("boom", server.crashes[0].getString("message"))
        assertEquals(0, File(dir, "incidents").listFiles()!!.size)

        // A session left open with no crash was ended from outside: a termination.
        Instabug.incidents!!.sessionOpened("s-1")
        IncidentMonitor(dir).install()
        Instabug.sync()
        assertEquals("termination", server.crashes[1].getString("type"))
        assertEquals("s-1", server.crashes[1].getString("session_id"))
    }
}
