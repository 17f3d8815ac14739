/*
 * Checks that a bookmark seeded on the server is synced into the local LibraryDatabase, and that
 * opening the library tab afterwards shows an AlertDialog with the first-time library explainer.
 * The wait on the database comes first, so the tab opens only after the sync.
 */
package com.selritec.ui.fragments

import com.selritec.ApiServerRule
import com.selritec.R
import com.selritec.dataSources.localStore.LibraryDatabase
import com.selritec.ui.activities.MainActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WelcomeDialogCoroutineTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun theFirstLibraryWithPapersShowsTheWelcomeDialog() {
        api.server.users[0].bookmarks += JSONObject().put("id", 1).put("user_id", 1).put("content_id", 2).put("content_type", "Work").put("created_at", "2026-01-01T00:00:00.000Z")
        val main = api.startMain()
        // The library synced at the start is on the device before its tab first opens.
        val entries = LibraryDatabase.getDatabase(main).libraryEntryWorkDao()
        // runBlocking calls the DAO query from the test thread on each poll.
        api.waitFor("the synced library") { runBlocking { entries.getAllLibraryEntryWorks() }.isNotEmpty() }
        main.navBar.selectedItemId = R.id.library
        // This takes the newest AlertDialog that is still showing; shown dialogs already dismissed
        // are skipped.
        fun welcome() = ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>().lastOrNull { it.isShowing }
        api.waitFor("the welcome dialog") { welcome() != null }
        assertEquals(main.getString(R.string.promo_library_first_time_explainer), welcome()!!.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
    }
}
