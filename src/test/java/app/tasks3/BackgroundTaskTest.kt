/*
 * Checks that running a BackgroundTask deletes a log file more than a day old from the
 * instabug/logs folder and keeps one made now.
 */
package app.tasks3

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.retention.RetentionTarget
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BackgroundTaskTest {

    @Test
    fun logRetentionDeletesOnlyLogsOlderThanADay() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val logs = File(context.filesDir, "instabug/logs").apply { mkdirs() }
        val now = System.currentTimeMillis()
        // The file name is a time in milliseconds, and 86_400_000 ms is one day, so this name lies
        // two days back while the next one is the current time.
        val old = File(logs, "${now - 2 * 86_400_000L}.txt").apply { writeText("old") }
        val fresh = File(logs, "$now.txt").apply { writeText("fresh") }

        BackgroundTask(RetentionTarget(null), arrayOf(RetentionTarget(null))).run()

        assertFalse(old.exists())
        assertTrue(fresh.exists())
    }
}
