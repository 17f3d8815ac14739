/*
 * Builds the kit and subscribes to LifecycleEvents, keeping only StartEvent and EndEvent. It stops
 * one activity and sends TRIM_MEMORY_UI_HIDDEN, then starts another activity. It polls until an
 * end and a later start have arrived, and checks that the last two events are in that order.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import androidx.test.core.app.ApplicationProvider
import com.instabug.library.Instabug
import com.instabug.library.core.eventbus.eventpublisher.EventConsumer
import com.instabug.library.core.eventbus.eventpublisher.SubscribeTask
import com.selritec.R
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import session.EndEvent
import session.StartEvent

@RunWith(RobolectricTestRunner::class)
class SessionLifecycleCallbacksTest {

    @Test
    fun theKitsSessionEndsWhenTheAppLeavesTheFrontAndStartsAgainWhenItReturns() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Instabug.Builder(app, app.getString(R.string.instabug_app_token)).build()
        val events = CopyOnWriteArrayList<Any?>()
        // The events list can be filled by the consumer while the polling loop reads it, so it is
        // a CopyOnWriteArrayList.
        SubscribeTask(LifecycleEvents, EventConsumer { if (it is StartEvent || it is EndEvent) events.add(it) }).subscribe()

        Robolectric.buildActivity(Activity::class.java).setup().pause().stop()
        // What the system tells an app whose screens are all hidden.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        Robolectric.buildActivity(Activity::class.java).setup()
        val deadline = System.currentTimeMillis() + 5000
        // The loop checks every 20 ms for up to 5 seconds. On timeout it breaks, and the assertion
        // below reports what did arrive.
        while (events.lastOrNull() !is StartEvent || events.none { it is EndEvent }) {
            if (System.currentTimeMillis() > deadline) break
            Thread.sleep(20)
        }

        // The end must come before the new start.
        assertEquals(listOf(EndEvent::class.java, StartEvent::class.java), events.takeLast(2).map { it!!.javaClass })
    }
}
