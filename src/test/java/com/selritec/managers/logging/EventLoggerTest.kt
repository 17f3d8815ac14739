package com.selritec.managers.logging

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import apiserver.ApiServer
import com.selritec.AcademiaApplication
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import com.soldebex.pdf.controls.p2_2
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Tracked actions, queued by the app's event logger and uploaded in batches to the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class EventLoggerTest {
    private var server = ApiServer().start()
    private val scheme = p2_2.a.scheme

    @After
    fun tearDown() {
        server.stop()
        server.appSettings.keys.forEach { System.clearProperty(it) }
        p2_2.a.scheme = scheme
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The entity ids of the actions the server holds, once it holds [count] of them or two seconds have passed. */
    private fun sent(count: Int): List<Long> {
        var tries = 0
        while (server.events["mobile_actions"].orEmpty().size < count && tries++ < 100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return server.events["mobile_actions"].orEmpty().map { it.getLong("entity_id") }
    }

    @Test
    fun actionsRecordedOfflineAreSentInBatchesOnceTheServerAnswers() {
        server.appSettings.forEach { (key, value) -> System.setProperty(key, value) }
        p2_2.a.scheme = "http"
        val logger = ApplicationProvider.getApplicationContext<AcademiaApplication>().appComponent().eventLoggerProvider.get()
        val port = server.port
        server.stop()

        (1L..6L).forEach { logger.recordActionEvent(TrackingActionType.SAVE, null, TrackingNavPage.LAUNCH, null, null, it, null, TrackingEntityType.WORK) }
        idle(3000)
        assertEquals(emptyList<Long>(), sent(1))

        // The first batch of five is tried again 5 s after the failure; the sixth action follows it.
        server = ApiServer(port).start()
        idle(5000)
        // The sixth may land before this look: the first five are read.
        assertEquals((1L..5L).toList(), sent(5).take(5))
        assertEquals((1L..6L).toList(), sent(6))
    }
}
