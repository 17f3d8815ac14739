/*
 * Checks that SharedPrefsStore maps each PrefsFile to its own preferences file and groups files
 * into user and session sets. It also checks how AppVersionTracker decides on the more-tools tip
 * from the stored first launched version and the shown flag.
 */
package com.selritec.dataSources

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.selritec.dataSources.implementation.SharedPrefsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedPrefsStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = SharedPrefsStore(context)

    @Test
    fun eachRegisteredFileIsItsOwnPreferencesFile() {
        store.getPrefs(PrefsFile.LIBRARY).edit().putString("sort", "title").commit()

        assertEquals("title", context.getSharedPreferences(PrefsFile.LIBRARY.fileName, Context.MODE_PRIVATE).getString("sort", null))
        assertFalse(store.getPrefs(PrefsFile.USER_COMMON).contains("sort"))
        assertTrue(PrefsFile.USER_COMMON in SharedPrefsStore.userAndSessionPrefs)
        assertFalse(LaunchInfoPrefs in SharedPrefsStore.userAndSessionPrefs)
        // sessionPrefs is compared as an ordered list of exactly these two.
        assertEquals(listOf(PrefsFile.Login, PrefsKind), SharedPrefsStore.sessionPrefs)
    }

    @Test
    fun moreToolsTipFollowsTheFirstLaunchedVersion() {
        val prefs = store.getPrefs(LaunchInfoPrefs)
        // No stored version falls back to 1.26.10.
        assertTrue(AppVersionTracker(store).shouldShowMoreTools())

        // Each check builds a new tracker that reads what was just committed; a first launch on
        // 1.36.0 hides the tip while 1.35.2-beta shows it, so the cut lies between them.
        prefs.edit().putString("FirstLaunchedVersion", "1.36.0").commit()
        assertFalse(AppVersionTracker(store).shouldShowMoreTools())

        prefs.edit().putString("FirstLaunchedVersion", "1.35.2-beta").commit()
        assertTrue(AppVersionTracker(store).shouldShowMoreTools())

        // Once the tip has been shown it stays hidden whatever the version.
        prefs.edit().putBoolean("EverShownMoreTools", true).commit()
        assertFalse(AppVersionTracker(store).shouldShowMoreTools())
    }
}
