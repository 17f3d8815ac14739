/*
 * Installs an IncidentMonitor on a test directory and keeps the main thread blocked until the
 * monitor writes an anr record to the incidents folder. It then checks the record's type, its
 * blocked time and the hang_pending marker. Finally it lets the main looper run and expects the
 * marker to be gone.
 */
package app.anr

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.instabug.library.IncidentMonitor
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnrDetectorThreadTest {
    @Test
    fun mainThreadBlockedFiveSecondsIsCachedAsAnrAndItsHangClearsOnceItRunsAgain() {
        val dir = File(ApplicationProvider.getApplicationContext<Application>().filesDir, "anr-test")
        val monitor = IncidentMonitor(dir).also { it.install() }
        val incidents = File(dir, "incidents")
        // The test runs on the main thread: while it sleeps, the detector's tick is left waiting.
        val deadline = System.currentTimeMillis() + 10_000
        // The loop polls every 100 ms for at most 10 seconds. Its sleeps are also what keep the
        // main thread blocked.
        while (incidents.listFiles()!!.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(100)

        val anr = JSONObject(incidents.listFiles()!!.single().readText())
        assertEquals("anr", anr.getString("type"))
        // The recorded block must reach the monitor's own ANR_MS threshold.
        assertTrue(anr.getLong("blocked_ms") >= IncidentMonitor.ANR_MS)
        // While the hang is still open, it is marked by this file.
        assertTrue(File(dir, "hang_pending").exists())

        // The main thread runs again: the hang was not fatal.
        shadowOf(Looper.getMainLooper()).idle()
        // The pause gives the monitor time to see the main thread run again before it is stopped.
        Thread.sleep(300)
        monitor.stop()
        assertFalse(File(dir, "hang_pending").exists())
    }
}
