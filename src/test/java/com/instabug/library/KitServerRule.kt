package com.instabug.library

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.selritec.R
import feedback.server.FeedbackServer
import org.junit.rules.ExternalResource

/** The feedback kit's server stand-in for one test; [startKit] points the kit at it and starts the kit as the app does. */
class KitServerRule : ExternalResource() {
    val app: Application = ApplicationProvider.getApplicationContext()
    val token: String = app.getString(R.string.instabug_app_token)
    val server = FeedbackServer(token).start()

    fun startKit() {
        System.setProperty("instabug.base_url", server.baseUrl)
        // The kit's activity tracker is made once a process; each test's application is a new one.
        com.instabug.library.tracking.m_2.i = com.instabug.library.tracking.m_2(app)
        Instabug.Builder(app, token).build()
    }

    override fun after() {
        server.stop()
        System.clearProperty("instabug.base_url")
    }
}
