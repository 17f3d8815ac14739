/*
 * Drives a signed-in premium reader through the library screen. The test bookmarks work 1 on the
 * test server, opens the bulk-download dialog from that saved paper, and checks that the dialog's
 * bucket checkboxes drive the count on its button. After the download starts, it expects one
 * collection row on the downloads tab. It then plays the system's part by starting each queued
 * DownloadService request itself, and waits until three local documents reach FINISHED. Last, a
 * tap on the collection row must open the single-work page for work 1.
 */
package com.selritec.ui.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.selritec.ApiServerRule
import com.selritec.visibleTexts
import com.selritec.allFragments
import com.selritec.R
import com.selritec.dataSources.DownloadService
import com.selritec.dataSources.localStore.LibraryDatabase
import com.selritec.dataSources.localStore.LocalDocument
import com.selritec.ui.activities.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BulkDownloadDialogFragmentTest {
    @get:Rule val api = ApiServerRule()

    /**
     * Searches depth first through each fragment's child manager, so the dialog is found even when
     * a nested fragment hosts it. Returns null when no manager at any depth holds one.
     */
    private fun find(fm: FragmentManager): BulkDownloadDialogFragment? =
        fm.fragments.firstNotNullOfOrNull { f: Fragment -> f as? BulkDownloadDialogFragment ?: find(f.childFragmentManager) }


    @Test
    fun aPremiumReaderBulkDownloadsAPaperWithItsRelatedWorksIntoTheDownloadsTab() {
        api.signIn()
        api.server.users[0].premium = true
        // Index 0 is the signed-in user, and content_id 1 of type Work is the paper that the saved
        // list then shows and that the last step expects to open.
        api.server.users[0].bookmarks += JSONObject().put("id", 7).put("user_id", 1).put("content_id", 1)
            .put("content_type", "Work").put("created_at", "2026-01-02T03:04:05.000Z")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_bar)!!.selectedItemId = R.id.library
        // The downloads tab says that it holds none yet.
        api.waitFor("the library's tabs") { main.findViewById<TabLayout>(R.id.tabs) != null }
        // Tab 1 is visited first so the empty state is seen before the download, which proves the
        // later collection row came from this test.
        main.findViewById<TabLayout>(R.id.tabs)!!.getTabAt(1)!!.select()
        api.waitFor("the empty downloads tab") { main.findViewById<View>(R.id.null_state_panel)?.let { visibleTexts(it) }.orEmpty().contains("No downloads yet") }
        main.findViewById<TabLayout>(R.id.tabs)!!.getTabAt(0)!!.select()
        // The isShown filter skips the list while its tab is hidden. A child count of 1 means the
        // single bookmark has been bound.
        api.waitFor("the saved paper") { main.findViewById<RecyclerView>(R.id.work_list_content)?.takeIf { it.isShown }?.childCount == 1 }
        main.findViewById<RecyclerView>(R.id.work_list_content)!!.getChildAt(0).findViewById<View>(R.id.download_paper_button)!!.performClick()

        // The paper itself, Alan's other paper, a paper on the same topic and one citing it.
        api.waitFor("the dialog's buckets, one under another") { find(main.supportFragmentManager)?.bucketRows?.let { it.size == 4 && it[2].bottom > 0 && it[3].top >= it[2].bottom } == true }
        val dialog = find(main.supportFragmentManager)!!
        val go = dialog.requireView().findViewById<TextView>(R.id.downloadBulkPapersButton)!!
        assertEquals("Download papers: 4", go.text.toString())
        // Each bucket's box changes the count on the button.
        val sameAuthor = dialog.bucketRows.last().checkBox
        sameAuthor.isChecked = false
        assertEquals("Download papers: 3", go.text.toString())
        sameAuthor.isChecked = true
        go.performClick()

        main.findViewById<TabLayout>(R.id.tabs)!!.getTabAt(1)!!.select()
        // The collection row counts the papers the server listed for the chosen buckets.
        api.waitFor("the collection") { main.findViewById<RecyclerView>(R.id.recycler_view)?.let { visibleTexts(it) }.orEmpty().contains("Papers: 4") }
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)!!
        assertEquals(1, list.childCount)
        assertTrue(visibleTexts(list).contains("On Computable Numbers"))

        // Each paper is queued once for the download service, which the system runs (Alan's other paper
        // is also the one citing it): the 3 papers land on the device.
        val app = main.application
        val docs = LibraryDatabase.getDatabase(app).localDocumentDao()
        // Robolectric records started service intents without running them, so each round takes
        // the next intent and runs it through create and startCommand with start id 1.
        repeat(3) {
            api.waitFor("a paper's download request") { shadowOf(app).peekNextStartedService() != null }
            Robolectric.buildService(DownloadService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        }
        // getAll is called inside runBlocking so the wait condition can read the database from the
        // test thread.
        api.waitFor("the papers on the device") { runBlocking { docs.getAll() }.count { it.status == LocalDocument.Status.FINISHED } == 3 }

        // a tap on the collection opens its paper's page
        list.getChildAt(0).performClick()
        // Work id 1 is the bookmarked paper, so the collection's paper and the saved one must
        // match.
        api.waitFor("the collection's paper") { allFragments(main).any { it is SingleWorkFragment && it.isResumed && it.documentViewModel.workId == 1L } }
    }
}
