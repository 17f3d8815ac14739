/*
 * Turns traces on in the kit server's remote config and starts the kit. It inserts one open app
 * flow for the current launch, then sends an activity to the background and back. After each move
 * it reads the row's end_reason, is_background and is_ended.
 */
package app.appflow

import android.app.Activity
import app.cursor.SqlDatabase
import com.instabug.library.Instabug
import com.instabug.library.KitServerRule
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sdkcore.AppLaunchIdStore

@RunWith(RobolectricTestRunner::class)
class AppFlowStateUpdaterTest {
    @get:Rule val kit = KitServerRule()

    /**
     * The read waits for an empty task on Instabug.executor, so it comes after the work queued
     * there earlier.
     */
    private fun flow(): List<Int> {
        Instabug.executor.submit {}.get()
        SqlDatabase.getInstance().openDatabase().rawQuery("SELECT end_reason, is_background, is_ended FROM apm_flow", null).use {
            it.moveToFirst()
            return listOf(it.getInt(0), it.getInt(1), it.getInt(2))
        }
    }

    @Test
    fun openFlowIsMarkedBackgroundedWhenTheAppLeavesTheFrontAndResumedWhenItComesBackInTime() {
        // App Flows run once the kit's server turns them on in its remote config.
        kit.server.features.put("traces", JSONObject().put("enabled", true))
        kit.startKit()
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        Instabug.executor.submit {}.get()
        // The row takes the current app_launch_id so the updater treats it as a flow of this
        // launch.
        SqlDatabase.getInstance().openDatabase().execSQL(
            "INSERT INTO apm_flow (name, app_launch_id, is_background, is_ended) VALUES ('checkout', '${AppLaunchIdStore.appLaunchIdLazy.value}', 0, 0)"
        )

        screen.pause().stop()
        // Backgrounded: end_reason 1 and is_background 1, but is_ended stays 0, so the flow is
        // still open.
        assertEquals(listOf(1, 1, 0), flow())

        screen.start().resume()
        // Coming back within the idle threshold resets the row to 0, 0, 0.
        assertEquals(listOf(0, 0, 0), flow())
    }
}
