/*
 * Starts the kit with its server rule, creates a bare Activity and expects three stage slots with
 * non-decreasing start times while it is only created; after start and resume, the cached entry
 * must be gone and the database must hold a loading record with a positive duration and at least
 * two stages.
 */
package screen.tracing

import com.instabug.library.KitServerRule
import android.app.Activity
import app.provider.ServiceProvider
import app.uiloading.ScreenLoadingWrapper
import com.instabug.library.Instabug
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivityLoadingObserverTest {
    @get:Rule val kit = KitServerRule()
    private val app = kit.app
    private val server = kit.server

    @Test
    fun loadingStagesOfAScreenTheAppStartsAreRecordedUntilItIsShown() {
        kit.startKit()
        val screen = Robolectric.buildActivity(Activity::class.java).create()
        val executor = ServiceProvider.getExecutor("screen-loading-executor")
        // Waits on an empty task submitted to the screen-loading executor before reading what the
        // recorder holds.
        executor.submit {}.get()

        val recorder = Instabug.screenLoading!!.nativeRepo
        val slots = (recorder.cache["Activity"] as ScreenLoadingWrapper).uiLoadingMetricHandler.slots
        // pre-create, create and post-create, in that order
        assertTrue(slots[0].startTime > 0 && slots[1].startTime >= slots[0].startTime && slots[2].startTime >= slots[1].startTime)
        screen.start().resume()
        executor.submit {}.get()
        assertNull(recorder.cache["Activity"])
        val db = ServiceProvider.getDatabaseManager()!!.openDatabase()
        assertTrue(db.rawQuery("SELECT s.stage FROM apm_ui_loading l JOIN apm_ui_loading_stages s ON s.ui_loading_metric_id = l.id WHERE l.duration_micro > 0", null).use { it.count >= 2 })
    }
}
