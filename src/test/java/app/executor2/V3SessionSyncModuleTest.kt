/*
 * Records one session while the kit points at a server that is down, then a second session once it
 * points at the live test server. A sync follows, and the test checks that the server received
 * each session exactly once.
 */
package app.executor2

import com.instabug.library.KitServerRule
import android.app.Activity
import com.instabug.library.Instabug
import feedback.server.FeedbackServer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class V3SessionSyncModuleTest {
    @get:Rule val kit = KitServerRule()
    private val app = kit.app
    private val token = kit.token
    private val server = kit.server

    private fun session() {
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop()
        Instabug.executor.submit {}.get()
    }

    @Test
    fun sessionNotTakenByTheServerGoesWithTheNextBatchAndEverySessionOnlyOnce() {
        // A FeedbackServer is started only to take its URL and then stopped, so that address no
        // longer answers.
        val down = FeedbackServer(token).start().let { val url = it.baseUrl; it.stop(); url }
        System.setProperty("instabug.base_url", down)
        // The kit is built while the base URL points at the stopped server, so the first session
        // cannot be sent.
        Instabug.Builder(app, token).build()
        session()
        System.setProperty("instabug.base_url", server.baseUrl)
        session()
        // The sync runs on the kit's executor, and get() waits for it to finish.
        Instabug.executor.submit { Instabug.sync() }.get()

        // Two sessions with two different ids: the session that failed went with the later batch,
        // and neither was sent twice.
        assertEquals(2, server.sessions.size)
        assertEquals(2, server.sessions.map { it.getString("id") }.toSet().size)
        // keys every session of the batch shared came once and are each session's again
        assertEquals(listOf(true, true), server.sessions.map { it.getString("os").startsWith("OS Level") })
    }
}
