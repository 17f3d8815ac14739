package screen.tracing

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.provider.ServiceProvider
import app.uiloading.ScreenLoadingWrapper
import com.instabug.library.Instabug
import com.selritec.R
import feedback.server.FeedbackServer
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivityLoadingObserverTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = FeedbackServer(app.getString(R.string.instabug_app_token)).start()

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("instabug.base_url")
    }

    @Test
    fun loadingStagesOfAScreenTheAppStartsAreRecordedUntilItIsShown() {
        System.setProperty("instabug.base_url", server.baseUrl)
        Instabug.Builder(app, app.getString(R.string.instabug_app_token)).build()
        val screen = Robolectric.buildActivity(Activity::class.java).create()
        val executor = ServiceProvider.getExecutor("screen-loading-executor")
        executor.submit {}.get()

        val recorder = Instabug.screenLoading!!.nativeRepo
        val slots = (recorder.cache["Activity"] as ScreenLoadingWrapper).uiLoadingMetricHandler.slots
        // pre-create, create and post-create, in that order
        assertTrue(slots[0].startTime > 0 && slots[1].startTime >= slots[0].startTime && slots[2].startTime >= slots[1].startTime)
        screen.start().resume()
        executor.submit {}.get()
        assertNull(recorder.cache["Activity"])
    }
}
