/*
 * Stores the chosen log tags and the debug flag in preferences, then logs one message under a
 * chosen tag and one under a tag that is not chosen. logged() builds a new DebugManager each time
 * so the latest preferences are read, and it returns what was logged under the "Academia" tag.
 */
package app.deeplink

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.debug.DebugManager
import com.selritec.dataSources.PrefsFile
import com.selritec.dataSources.implementation.SharedPrefsStore
import com.selritec.lib.DebugLogger.LogTag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The developer screen's log tags: only the chosen tags are logged, and only while debug features are on. */
@RunWith(RobolectricTestRunner::class)
class DebugLogManagerTest {
    private val store = SharedPrefsStore(ApplicationProvider.getApplicationContext<Context>())

    @After
    fun debugOff() {
        DebugManager.enabled = false
    }

    private fun logged(): List<String> {
        ShadowLog.clear()
        // A new DebugManager here reads DebugActive as it is stored right now.
        val manager = DebugLogManager(DebugManager(store))
        manager.createLogger(LogTag.NETWORK_MODEL).log("GET works")
        manager.createLogger(LogTag.LOGIN_MANAGER).log("signed in")
        // Each log line is cut after its first space, so only the part from the tag name on is
        // compared.
        return ShadowLog.getLogsForTag("Academia").map { it.msg.substringAfter(" ") }
    }

    @Test
    fun onlyChosenTagsAreLoggedAndOnlyWhileDebugIsOn() {
        // The set holds NETWORK_MODEL in two cases, and LOGIN_MANAGER is not in it. While debug is
        // off, nothing is logged.
        store.getPrefs(PrefsFile.DEBUG).edit().putStringSet("DebugTags", setOf("NETWORK_MODEL", "network_model")).commit()
        assertEquals(emptyList<String>(), logged())

        store.getPrefs(PrefsFile.DEBUG).edit().putBoolean("DebugActive", true).commit()
        // Once debug is on, exactly one line comes out: the chosen tag with its message. The
        // lower-case entry adds no second line.
        assertEquals(listOf("NETWORK_MODEL GET works"), logged())
    }
}
