package com.selritec

import android.os.Looper
import apiserver.ApiServer
import com.soldebex.pdf.controls.p2_2
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the API server stand-in on this machine for one test, with the app's API host pointed at it. */
class ApiServerRule : ExternalResource() {
    lateinit var server: ApiServer
    private val scheme = p2_2.a.scheme

    override fun before() {
        server = ApiServer().start()
        server.appSettings.forEach { (key, value) -> System.setProperty(key, value) }
        p2_2.a.scheme = "http"
    }

    override fun after() {
        server.stop()
        server.appSettings.keys.forEach { System.clearProperty(it) }
        p2_2.a.scheme = scheme
    }

    /** Runs the main looper while the app's requests go to the server, until [check] holds (10 s at most). */
    fun waitFor(what: String, check: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (check()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }
}
