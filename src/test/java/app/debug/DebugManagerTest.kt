/*
 * Tests DebugManager against real shared preferences. Its fields save the API's scheme and host
 * from p2_2.a. @After puts these back and clears DebugManager.enabled, which is static and
 * outlives each manager, so one test cannot leak debug mode into another.
 */
package app.debug

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.selritec.dataSources.PrefsFile
import com.selritec.dataSources.implementation.SharedPrefsStore
import com.selritec.lib.debug.TapMatcher.Tap
import com.soldebex.pdf.controls.p2_2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DebugManagerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val store = SharedPrefsStore(context)
    private val scheme = p2_2.a.scheme
    private val host = p2_2.a.host

    @After
    fun restore() {
        DebugManager.enabled = false
        p2_2.a.scheme = scheme
        p2_2.a.host = host
    }

    @Test
    fun theSecretTapPatternTurnsDebugFeaturesOnForLaterStarts() {
        val manager = DebugManager(store)
        // A stray SHORT tap comes first, then every tap of the pattern but the last, so the
        // pattern is still incomplete.
        manager.registerTap(Tap.SHORT, context)
        manager.tapSequence.pattern.dropLast(1).forEach { manager.registerTap(it, context) }
        assertFalse(DebugManager.enabled)

        manager.registerTap(manager.tapSequence.pattern.last(), context)
        assertTrue(DebugManager.enabled)

        // A fresh manager reads the stored state and sets enabled again, which is what "for later
        // starts" means.
        DebugManager.enabled = false
        DebugManager(store)
        assertTrue(DebugManager.enabled)
    }

    @Test
    fun aStoredDebugHostRepointsTheApiOnlyWhileDebugIsOn() {
        // A stored host alone, without DebugActive, is expected to leave the API's scheme and host
        // unchanged.
        store.getPrefs(PrefsFile.DEBUG).edit().putString("DebugHostName", "localhost:3000").commit()
        DebugManager(store)
        assertEquals(scheme, p2_2.a.scheme)
        assertEquals(host, p2_2.a.host)

        // With DebugActive also stored, the constructor switches the API to http and the stored
        // host.
        store.getPrefs(PrefsFile.DEBUG).edit().putBoolean("DebugActive", true).commit()
        val manager = DebugManager(store)
        assertEquals("localhost:3000", manager.hostName)
        assertEquals("http", p2_2.a.scheme)
        assertEquals("localhost:3000", p2_2.a.host)
    }
}
