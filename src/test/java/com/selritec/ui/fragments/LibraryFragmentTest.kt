/*
 * Robolectric tests of the library tab, run against the local server that ApiServerRule holds. The
 * server's data is changed directly: a bookmark is added, or a work is removed. The app then picks
 * the change up when the library tab loads. A download is started by tapping the row's icon.
 * Robolectric does not run the requested service, so the test takes the queued intent and hands it
 * to a DownloadService it builds. The outcome is polled on the icon's drawable, on the file in
 * filesDir, and on the local document row. downloadTheSavedPaper is shared setup; its beforeTap
 * hook lets a test change the server between showing the row and starting the download.
 */
package com.selritec.ui.fragments

import android.app.Application
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selritec.ApiServerRule
import com.selritec.R
import com.selritec.dataSources.DownloadService
import com.selritec.dataSources.localStore.LibraryDatabase
import com.selritec.dataSources.localStore.LocalDocument
import com.selritec.ui.activities.MainActivity
import com.selritec.visibleTexts
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LibraryFragmentTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own rule and
     * its own server data to change.
     */
    @get:Rule val api = ApiServerRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Opens the library tab, where Ada's paper saved on another device shows; taps its download icon. */
    private fun downloadTheSavedPaper(beforeTap: () -> Unit = {}): ImageView {
        api.signIn()
        // The bookmark goes straight into the first server user's data, not through the app.
        // content_id 1 with content_type Work points at work 1, whose title the row is then
        // expected to show.
        api.server.users[0].bookmarks += JSONObject().put("id", 7).put("user_id", 1).put("content_id", 1)
            .put("content_type", "Work").put("created_at", "2026-01-02T03:04:05.000Z")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_bar)!!.selectedItemId = R.id.library

        // The list must be shown and hold exactly one child. Checking isShown keeps a list that is
        // attached but hidden behind another tab from passing the poll.
        api.waitFor("the saved paper") { main.findViewById<RecyclerView>(R.id.work_list_content)?.takeIf { it.isShown }?.childCount == 1 }
        val cell = main.findViewById<RecyclerView>(R.id.work_list_content)!!.getChildAt(0)
        assertEquals("On Computable Numbers", cell.findViewById<TextView>(R.id.paper_title)!!.text.toString())
        val icon = cell.findViewById<ImageView>(R.id.icon_download_status)!!
        // icon_empty_state is the drawable the failed-download test waits to see again; the
        // successful test waits for icon_view instead.
        assertEquals(R.drawable.icon_empty_state, shadowOf(icon.drawable).createdFromResId)
        // The hook runs after the row is on screen but before the tap. Server changes made here
        // reach the download request, not the list that is already drawn.
        beforeTap()
        icon.performClick()
        // The system runs the download service that the app asked for.
        api.waitFor("the download request") { shadowOf(app).peekNextStartedService() != null }
        // peekNextStartedService only looks at the queue, while nextStartedService takes the
        // intent off it. The taken intent is given to a freshly created DownloadService as start
        // id 1.
        Robolectric.buildService(DownloadService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        return icon
    }

    @Test
    fun aPaperSavedElsewhereShowsInTheLibraryAndDownloadsToTheDevice() {
        val icon = downloadTheSavedPaper()
        // The downloaded file is expected under filesDir/Docs, named after the lower-cased,
        // underscored title with work id 1 appended. Its text must begin with the PDF header.
        api.waitFor("the downloaded paper") { shadowOf(icon.drawable).createdFromResId == R.drawable.icon_view }
        assertTrue(File(app.filesDir, "Docs/on_computable_numbers-1.pdf").readText().startsWith("%PDF"))
    }

    @Test
    fun aFailedDownloadIsMarkedAndOfferedAgain() {
        // The paper is gone from the server by the time the download runs.
        val icon = downloadTheSavedPaper { api.server.works.removeIf { it.id == 1L } }
        // The DAO's get is a suspend call, so each poll wraps it in runBlocking.
        val docs = LibraryDatabase.getDatabase(app).localDocumentDao()
        api.waitFor("the failed download") { runBlocking { docs.get(1L) }?.status == LocalDocument.Status.FAILED }
        // A work that is gone from the server ends with error NETWORK on the FAILED row.
        assertEquals(LocalDocument.Error.NETWORK, runBlocking { docs.get(1L) }!!.error)
        // A retry is offered only if the icon shows icon_empty_state again and still has a click
        // listener, so another tap can start a new download.
        api.waitFor("the download icon") { shadowOf(icon.drawable).createdFromResId == R.drawable.icon_empty_state && icon.hasOnClickListeners() }
    }

    @Test
    fun aPaperSavedFromItsCardInTheHomeFeedShowsInTheLibrary() {
        // As a reader's taps do: no view takes focus, so the feed does not scroll to one (a focused view in the
        // second card, Ada's own paper, had scrolled the first card off the screen).
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        val main = api.startMain()
        val title = "Morphogenesis in Plants"
        var save: TextView? = null
        api.waitFor("Alan's paper in the home feed, its card offering Save") {
            val feed = main.findViewById<RecyclerView>(R.id.recycler)
            // Only attached children are searched, by title text. A card that has scrolled out of
            // the list is no child at all, which is why touch mode is set first.
            val card = feed?.let { f -> (0 until f.childCount).map { f.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.paper_title)!!.text.toString() == title } }
            save = card?.findViewById(R.id.view_button_new)
            // A new card shows Save, Saving… and Saved alike until the saved papers are in.
            save?.isShown == true && "Saved" !in visibleTexts(card!!)
        }
        // Save is asserted only after the wait, because before the saved papers load the button's
        // text does not tell the states apart.
        assertEquals("Save", save!!.text.toString())
        save!!.performClick()
        // The bookmark must exist at the server before the tab is switched, so the library tab has
        // something to list.
        api.waitFor("the paper saved at the server") { api.server.users[0].bookmarks.size == 1 }
        main.findViewById<BottomNavigationView>(R.id.nav_bar)!!.selectedItemId = R.id.library
        api.waitFor("the paper in the library") { main.findViewById<RecyclerView>(R.id.work_list_content)?.takeIf { it.isShown }?.childCount == 1 }
        assertEquals(title, main.findViewById<RecyclerView>(R.id.work_list_content)!!.getChildAt(0).findViewById<TextView>(R.id.paper_title)!!.text.toString())
    }
}
