/*
 * Robolectric tests of the paper page, SingleWorkFragment, opened by tapping a work's card in the
 * home feed. openPaper signs in, starts MainActivity, scrolls the feed to the card and taps it.
 * Unless offline or download is off, it keeps feeding queued intents to DownloadService until the
 * reader reports its document loaded. The tests then drive the page's toolbar menu, tabs and
 * panels, and check library saving against the server's bookmarks and the local database. They
 * also hold a download mid-transfer by blocking the log stream, then join or cancel it. Finally,
 * they read annotations back from the file the reader keeps.
 */
package com.selritec.ui.fragments

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import java.io.File
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.feed.ui.WorkCellViewHolder
import app.newsfeed.NewsfeedAdapter
import com.selritec.ApiServerRule
import com.selritec.allFragments
import com.selritec.R
import com.selritec.dataSources.DownloadService
import com.selritec.dataSources.localStore.LibraryDatabase
import com.selritec.dataSources.localStore.LocalDocument
import com.selritec.AcademiaApplication
import com.selritec.lib.DebugLogger.LogTag
import app.deeplink.DebugLogManager
import java.io.OutputStream
import java.io.PrintStream
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLog
import kotlinx.coroutines.runBlocking
import com.selritec.ui.activities.MainActivity
import com.selritec.ui.activities.SplashActivity
import com.selritec.ui.popups.ShareMenuDialog
import com.selritec.ui.controllers.SWPHeaderController
import com.soldebex.pdf.PDFViewCtrl
import com.selritec.ui.fragments.home.NewsfeedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
// the home tab under the paper shows paper cells
class SingleWorkFragmentTest {
    /**
     * offlineThePaperPage replaces api.server during the test, so later steps must read the server
     * through the rule, not through a saved reference.
     */
    @get:Rule val api = ApiServerRule()

    /** Ada, signed in, opens a paper from the home tab. */
    private fun openPaper(workId: Long, signIn: Boolean = true, offline: Boolean = false, download: Boolean = true): Pair<ActivityController<MainActivity>, SingleWorkFragment> {
        // With signIn false, the session from an earlier openPaper in the same test is reused.
        if (signIn) api.signIn()
        // The controller is returned so a test can pause, stop or destroy the activity itself.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // Runs the main-thread work posted during setup before polling begins.
        shadowOf(Looper.getMainLooper()).idle()
        // a tap on the paper's card in the home feed
        var card: WorkCellViewHolder? = null
        api.waitFor("the paper's card in the home feed") {
            val feed = allFragments(main).filterIsInstance<NewsfeedFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recycler)
            // the feed is scrolled to the paper's card, which one screen may not reach, as the reader would
            (feed?.adapter as NewsfeedAdapter?)?.items?.indexOfFirst { it.work?.workId == workId }?.takeIf { it >= 0 }?.let { feed!!.scrollToPosition(it) }
            // Only attached children have view holders to check. The poll retries until the scroll
            // in the line above has laid the card out.
            card = feed?.let { f -> (0 until f.childCount).map { f.getChildViewHolder(f.getChildAt(it)) }.filterIsInstance<WorkCellViewHolder>().firstOrNull { it.work?.workId == workId } }
            card != null
        }
        // The server stops after the feed has loaded but before the tap, so only the page's own
        // requests fail.
        if (offline) api.server.stop()
        card!!.container.performClick()
        // The newest screen is expected as the last child of the stack fragment's manager.
        api.waitFor("the paper page") { main.stackFragment!!.childFragmentManager.fragments.lastOrNull() is SingleWorkFragment }
        val page = main.stackFragment!!.childFragmentManager.fragments.last() as SingleWorkFragment
        // Offline, or with download false, the page is returned before any download runs, and the
        // queued service intent is left for the caller.
        if (offline || !download) return controller to page
        // runDownloads is called inside the poll. Each pass starts at most one queued intent, so
        // requests queued later are served on later passes.
        api.waitFor("the reader") { runDownloads(); page.documentViewFragment?.documentLoadedStateFlow?.value == true }
        return controller to page
    }

    /** The system starts the download service that the app asked for. */
    private fun runDownloads() {
        // nextStartedService takes the intent off the queue, so no intent is run twice. With the
        // queue empty it returns null and nothing happens.
        val intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedService ?: return
        Robolectric.buildService(DownloadService::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun theMenuSavesThePaperToTheLibraryAndRemovesItAgain() {
        val (_, page) = openPaper(1)
        // Saved means the first server user holds a bookmark with content_id 1.
        fun saved() = api.server.users[0].bookmarks.any { it.getLong("content_id") == 1L }
        val item = page.appToolbar.menu.findItem(R.id.action_save_to_library)
        assertEquals("Save to library", item.title.toString())
        // performIdentifierAction runs the item's handler as a tap would. The same item toggles,
        // and its title shows which way the next tap goes.
        page.appToolbar.menu.performIdentifierAction(R.id.action_save_to_library, 0)
        api.waitFor("the paper saved at the server") { saved() && item.title.toString() == "Remove from library" }
        // the library entry keeps the server's bookmark, which the removal deletes
        val entries = LibraryDatabase.getDatabase(page.requireContext()).libraryEntryWorkDao()
        // The second tap waits until the local entry holds a bookmarkId.
        api.waitFor("the bookmark in the library") { runBlocking { entries.getLibraryEntryWorkById(1)?.bookmarkId } != null }
        page.appToolbar.menu.performIdentifierAction(R.id.action_save_to_library, 0)
        api.waitFor("the paper removed at the server") { !saved() && item.title.toString() == "Save to library" }
    }

    /**
     * Opens paper 1, whose view copy the system's download service fetches; runs [whileComingIn] with that service
     * while the copy comes in: the downloads' log tag, as the developer screen turns it on, holds the download at its
     * first progress note until [whileComingIn] is done.
     */
    private fun whileTheViewCopyComesIn(whileComingIn: (SingleWorkFragment, ServiceController<DownloadService>, Collection<String>) -> Unit) {
        // DebugLogManager's enabledTags gets DOWNLOAD_SERVICE, which is what makes the service log
        // the onDownloadProgress note that the hold below waits on.
        val app = ApplicationProvider.getApplicationContext<Application>()
        ((app as AcademiaApplication).appComponent().serializer.get() as DebugLogManager).enabledTags += LogTag.DOWNLOAD_SERVICE
        // The notes arrive from the download thread while the test thread reads them, hence a
        // concurrent queue.
        val notes = ConcurrentLinkedQueue<String>()
        // Released in finally, after whileComingIn returns or throws, so a held download always
        // resumes.
        val done = CountDownLatch(1)
        // The original stream is kept so finally can restore it for later tests.
        val stream = ShadowLog.stream
        ShadowLog.stream = object : PrintStream(OutputStream.nullOutputStream()) {
            override fun println(x: String?) {
                notes += x.orEmpty()
                // Only a println from a thread other than the main looper blocks, so main-thread
                // logging keeps going. The 60-second limit caps the hold even if the latch is
                // never counted down.
                if ("onDownloadProgress" in x.orEmpty() && Looper.myLooper() != Looper.getMainLooper()) done.await(60, TimeUnit.SECONDS)
            }
        }
        try {
            // With download false, openPaper returns before the view request is served, and this
            // method serves it instead.
            val (_, page) = openPaper(1, download = false)
            api.waitFor("the view request") { shadowOf(app).peekNextStartedService() != null }
            // The controller is kept so whileComingIn can send more intents to the same running
            // service, or destroy it.
            val service = Robolectric.buildService(DownloadService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
            // After the first progress note, the service thread is held in println, so the
            // transfer is mid-way when whileComingIn runs.
            api.waitFor("the view copy coming in") { notes.any { "onDownloadProgress" in it } }
            whileComingIn(page, service, notes)
        } finally {
            done.countDown()
            ShadowLog.stream = stream
        }
    }

    @Test
    fun aPaperSavedToTheLibraryWhileItsViewCopyIsComingInIsKeptOnTheDevice() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        whileTheViewCopyComesIn { page, service, notes ->
            page.appToolbar.menu.performIdentifierAction(R.id.action_save_to_library, 0)
            // Saving to the library queues a second service intent.
            api.waitFor("the library's download request") { shadowOf(app).peekNextStartedService() != null }
            // The running download service gets the library's request too.
            service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
            // The log note "requesting storage upgrade" is the sign waited for. The hold is
            // released only after this block returns.
            api.waitFor("the view copy kept for the library") { notes.any { "requesting storage upgrade" in it } }
        }
        // The finished copy is moved to the app's own files, and its row says so.
        val docs = LibraryDatabase.getDatabase(app).localDocumentDao()
        api.waitFor("the paper kept on the device") {
            // FINISHED alone is not enough: the stored path must also name a file that exists.
            runBlocking { docs.get(1L) }?.let { it.status == LocalDocument.Status.FINISHED && it.path?.let { path -> File(path).exists() } == true } == true
        }
        val doc = runBlocking { docs.get(1L) }!!
        // The row must record APP_LOCAL storage and a file directly in filesDir/Docs. The partial
        // copy in the cancel test lives in cacheDir/Docs instead.
        assertEquals(LocalDocument.StorageType.APP_LOCAL, doc.storageType)
        assertEquals(File(app.filesDir, "Docs").absolutePath, File(doc.path!!).parent)
    }

    @Test
    fun aViewCopyCutShortByTheServiceStoppingIsMarkedCancelled() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The system stops the download service while the copy comes in.
        whileTheViewCopyComesIn { _, service, _ -> service.destroy() }
        val docs = LibraryDatabase.getDatabase(app).localDocumentDao()
        api.waitFor("the cancelled download, its partial file deleted") {
            // The test needs FAILED and an empty cacheDir/Docs. listFiles gives null for a missing
            // folder, and orEmpty counts that as empty.
            runBlocking { docs.get(1L) }?.status == LocalDocument.Status.FAILED && File(app.cacheDir, "Docs").listFiles().orEmpty().isEmpty()
        }
        // CANCELLED tells a stopped service apart from the NETWORK error that the library test
        // sees.
        assertEquals(LocalDocument.Error.CANCELLED, runBlocking { docs.get(1L) }!!.error)
    }

    @Test
    fun offlineThePaperPageSaysSoAndTryAgainOpensThePaperOnceTheServerAnswers() {
        // The port is kept so a new server can listen where the app already sends its requests.
        val port = api.server.port
        val (_, page) = openPaper(1, offline = true)
        api.waitFor("the offline panel") { page.offlinePanel.visibility == android.view.View.VISIBLE }
        // A fresh ApiServer on the same port replaces the rule's server.
        api.server = apiserver.ApiServer(port).start()
        // actionButton is the offline panel's Try again button, whose text the panels test checks.
        page.offlinePanel.findViewById<android.view.View>(R.id.actionButton)!!.performClick()
        // Opening the paper again queues new downloads, so the poll keeps running them.
        api.waitFor("the reader") { runDownloads(); page.documentViewFragment?.documentLoadedStateFlow?.value == true }
    }

    @Test
    fun theViewSettingsAndThePagesPanelsSayWhatTheyOffer() {
        val (_, page) = openPaper(1)
        // Only the view settings panel is opened. The offline and render-error panels are read
        // while hidden, since texts ignores visibility.
        page.appToolbar.menu.performIdentifierAction(R.id.view_mode_view_settings, 0)
        api.waitFor("the view settings") { page.viewModePanel.isShown }
        assertEquals(listOf("Single page", "Continuous", "Vertical scroll", "Horizontal scroll", "Day", "Sepia", "Night"), texts(page.viewModePanel))
        assertTrue(texts(page.offlinePanel).containsAll(listOf("You are offline", "Try again")))
        assertTrue(texts(page.renderErrorPanel).containsAll(listOf("This paper can't be shown", "Go to your library")))
    }

    @Test
    fun thePaperPageOpensTheWorksPdfInTheReaderWhereADoubleTapZooms() {
        val (_, page) = openPaper(1)
        val view = page.documentViewFragment!!.Y
        // the title's page and a page for each of its two key takeaways
        assertEquals(3, view.pageCount)
        // a double tap on the page zooms in twice as far
        val fitZoom = view.zoom
        // Touch events use screen coordinates, so the view's location on screen is added to its
        // centre.
        val origin = IntArray(2).also { view.getLocationOnScreen(it) }
        val start = android.os.SystemClock.uptimeMillis()
        // Times 0, 50, 150 and 200 ms give two taps: DOWN at 0 and 150, UP at 50 and 200. t / 150
        // * 150 sets each event's down time to its own DOWN, so 50 maps to 0 and 200 maps to 150.
        for (t in listOf(0L, 50L, 150L, 200L)) view.dispatchTouchEvent(MotionEvent.obtain(start + t / 150 * 150, start + t,
            if (t % 150 == 0L) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_UP, view.width / 2f + origin[0], view.height / 2f + origin[1], 0))
        // One second of looper time lets any work posted after the taps run before zoom is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // A 1e-6 tolerance allows for floating-point rounding in the zoom value.
        assertEquals(fitZoom * 2, view.zoom, 1e-6)
        assertEquals(listOf("Paper", "Summaries", "Related"), (0 until 3).map { page.headerController.tabLayout.getTabAt(it)!!.text.toString() })
        // the related tab lists the works related to this one
        page.headerController.tabLayout.getTabAt(2)!!.select()
        val related = page.requireView().findViewById<RecyclerView>(R.id.id_826)!!
        // The related list fills after the tab opens, so the test waits for rows before reading
        // texts.
        api.waitFor("the related works") { (related.adapter?.itemCount ?: 0) > 0 }
        assertTrue(texts(related).contains("Notes on the Analytical Engine"))
    }

    @Test
    fun theRelatedTabShowsThePapersAuthorWhoseProfileATapOpensAndBackShowsTheListOnce() {
        val (controller, page) = openPaper(1)
        val main = controller.get()
        page.headerController.tabLayout.getTabAt(2)!!.select()
        val related = page.requireView().findViewById<RecyclerView>(R.id.id_826)!!
        // the paper's author, under the works related to the paper
        val list = { related.adapter as com.selritec.ui.adapters.WorkSectionsAdapter }
        // list reads related.adapter on each call, so every use gets the adapter the list holds at
        // that moment.
        api.waitFor("the author in the related tab") { list().headerItem?.displayName == "Alan Turing" }
        // The header row may be past the rows on screen. Scrolling and then idling gives it a view
        // holder.
        related.scrollToPosition(list().headerPosition)
        shadowOf(Looper.getMainLooper()).idle()
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
        // cast then fails the test.
        val author = related.findViewHolderForAdapterPosition(list().headerPosition) as authorcells.AuthorCellHolder
        assertEquals("Alan Turing", author.nameView.text.toString())
        author.itemView.performClick()
        api.waitFor("the author's profile") { main.stackFragment!!.childFragmentManager.fragments.lastOrNull() is UserProfileFragment }
        main.onBackPressedDispatcher.onBackPressed()
        api.waitFor("the paper page again") { main.stackFragment!!.childFragmentManager.fragments.lastOrNull() is SingleWorkFragment }
        // one related-works list, not the first visit's beside a new one
        val again = main.stackFragment!!.childFragmentManager.fragments.last() as SingleWorkFragment
        assertEquals(1, (again.swpLibraryButtons as android.view.ViewGroup).childCount)
    }

    @Test
    fun theSharedLinkOfThePaperOpensThePaperInTheApp() {
        val (controller, page) = openPaper(1)
        val main = controller.get()
        page.appToolbar.menu.performIdentifierAction(R.id.share, 0)
        api.waitFor("the share sheet") { allFragments(main).any { it is ShareMenuDialog && it.view != null } }
        // The share choice starts a chooser, so the started activity's EXTRA_INTENT holds the real
        // send intent, with the link as EXTRA_TEXT.
        allFragments(main).first { it is ShareMenuDialog }.requireView().findViewById<android.view.View>(R.id.btn_popup_option_share_url)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val link = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        // the link, opened from outside, comes to the app, which opens the paper
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // The manifest's filters must send a browsable VIEW of the link to exactly one activity,
        // SplashActivity.
        assertEquals(SplashActivity::class.java.name, main.packageManager.queryIntentActivities(view, 0).single().activityInfo.name)
        // Only create is run; the test then expects the existing activity's stack to open the
        // paper.
        Robolectric.buildActivity(SplashActivity::class.java, view).create()
        // !== page excludes the page that was already open, so a new SingleWorkFragment for work 1
        // must be on top.
        api.waitFor("the linked paper") { main.stackFragment!!.childFragmentManager.fragments.last().let { it !== page && it is SingleWorkFragment && it.documentViewModel.workId == 1L } }
    }

    @Test
    fun thumbnailsListThePagesAndATapGoesToIt() {
        val (_, page) = openPaper(1)
        // The view_mode_annotate item is expected to open the dialog tagged ThumbnailView in the
        // page's child manager.
        page.appToolbar.menu.performIdentifierAction(R.id.view_mode_annotate, 0)
        api.waitFor("the thumbnails") { page.childFragmentManager.findFragmentByTag("ThumbnailView") != null }
        val thumbnails = page.childFragmentManager.findFragmentByTag("ThumbnailView") as ThumbnailsDialogFragment
        val grid = thumbnails.requireView().findViewById<RecyclerView>(R.id.controls_thumbnails_grid)!!
        assertEquals(3, grid.adapter!!.itemCount)
        // Adapter position 2 must land on page number 3, so the page numbers count from 1.
        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        api.waitFor("the thumbnails to close") { page.childFragmentManager.findFragmentByTag("ThumbnailView") == null }
        assertEquals(3, page.documentViewFragment!!.Y.currentPage)
    }

    @Test
    fun theMenusSearchFindsTextInThePaperAndBackClosesIt() {
        val (_, page) = openPaper(1)
        page.appToolbar.menu.performIdentifierAction(R.id.view_mode_search, 0)
        // The header switches to SEARCH mode at once, with no idling.
        assertEquals(SWPHeaderController.ToolbarMode.SEARCH, page.headerController.toolbarMode)
        val bar = page.headerController.searchToolbar
        val overlay = page.documentViewFragment!!.k_2!!
        // once the bar has slid in, the tab row lies under it: a tap on the screen reaches its field
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        var tapped = false
        // The listener records the touch and returns false, so the field still handles it.
        bar.searchEditText.setOnTouchListener { _, _ -> tapped = true; false }
        val at = IntArray(2).also { bar.searchEditText.getLocationInWindow(it) }
        // The DOWN goes to the window's decor view, not to the field. It reaches the field only if
        // nothing drawn above it at that point takes the touch.
        page.requireActivity().window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 10f, at[1] + bar.searchEditText.height / 2f, 0))
        assertTrue(tapped)
        // the reader types a word and presses the keyboard's search key
        fun search(text: String): PDFViewCtrl.TextSearchResult? {
            bar.searchEditText.setText(text)
            bar.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            // Idling lets the search run before lastResult is read.
            shadowOf(Looper.getMainLooper()).idle()
            return overlay.lastResult
        }
        // the paper's pages read "On Computable Numbers"
        assertEquals(PDFViewCtrl.TextSearchResult.FOUND, search("computable"))
        assertEquals(PDFViewCtrl.TextSearchResult.NOT_FOUND, search("engine"))
        // the bar's options menu: Match case searches again, and the lower-case word is not in the title
        bar.searchEditText.setText("computable")
        // performIdentifierAction returns true when the item was found and run. Toggling Match
        // case searches the text already in the field again, with no editor action.
        assertTrue(bar.menu.performIdentifierAction(R.id.menu_search_case_sensitive, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PDFViewCtrl.TextSearchResult.NOT_FOUND, overlay.lastResult)
        assertEquals(PDFViewCtrl.TextSearchResult.FOUND, search("Computable"))
        // The bar's back button returns the header to APP mode.
        bar.findViewById<android.view.View>(R.id.back_button)!!.performClick()
        assertEquals(SWPHeaderController.ToolbarMode.APP, page.headerController.toolbarMode)
    }

    @Test
    fun theOutlineIsOfferedWithThePdfPackage() {
        val (controller, page) = openPaper(1)
        page.appToolbar.menu.performIdentifierAction(R.id.view_mode_document_outline, 0)
        fun upsells() = allFragments(controller.get()).filterIsInstance<GenericUpsellDialog>()
        api.waitFor("the PDF package upsell") { upsells().isNotEmpty() }
        // single also rules out a second upsell opened by the same action.
        assertEquals(GenericUpsellDialog.Type.PDF_PACKAGE, upsells().single().dialogType.value)
    }

    @Test
    fun theSummariesTabOffersAReaderWithoutPremiumOneUpsellAndStaysOnThePaper() {
        val (controller, page) = openPaper(1)
        page.headerController.tabLayout.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val upsells = allFragments(controller.get()).filterIsInstance<GenericUpsellDialog>()
        // A list of types is compared, so a second upsell opened by one tap would fail the check.
        assertEquals(listOf(GenericUpsellDialog.Type.SUMMARIES), upsells.map { it.dialogType.value })
        assertEquals(0, page.viewPager.currentItem)
    }

    @Test
    fun aPremiumReaderSeesTheSummariesAndOpensTheReflowView() {
        // The premium flag is set at the server before the page opens.
        api.server.users.first { it.email == "ada@example.org" }.premium = true
        val (controller, page) = openPaper(1)
        val main = controller.get()
        // Waiting for isVerifiedUser keeps the tab from being selected before the premium profile
        // has loaded.
        api.waitFor("the premium profile") { page.sessionViewModel.isVerifiedUser() }
        // the summaries tab opens for a premium reader and lists the paper's key takeaways
        page.headerController.tabLayout.getTabAt(1)!!.select()
        // each under its section's heading; a tap on one takes the reader to its page, the section's own
        val list = page.summaryRecyclerView
        // Rows are matched by the holder's title text, and only rows that are shown. subtitleView
        // holds the paper title.
        fun row(heading: String) = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as app.ui.clicks.ResponderItemHolder }
            .firstOrNull { it.rootView.isShown && it.titleView.text.toString() == heading }
        // Both the pager at item 1 and a Numbers row are needed to show the summaries tab really
        // opened.
        api.waitFor("the summaries") { page.viewPager.currentItem == 1 && row("Numbers") != null }
        assertEquals("On Computable Numbers", row("Numbers")!!.subtitleView.text.toString())
        row("Numbers")!!.rootView.performClick()
        // Page 3 is the page the Numbers section is expected on in this paper.
        api.waitFor("the summary's page") { page.viewPager.currentItem == 0 && page.documentViewFragment!!.Y.currentPage == 3 }
        page.appToolbar.menu.performIdentifierAction(R.id.doc_details, 0)
        api.waitFor("the reflow view") { main.stackFragment!!.childFragmentManager.fragments.lastOrNull() is ReflowReaderFragment }
        val reflow = main.stackFragment!!.childFragmentManager.fragments.last() as ReflowReaderFragment
        // The text "Page 1 of 3" shows the reflow view loaded the same three-page document.
        api.waitFor("the reflowed paper") { reflow.view?.findViewById<TextView>(R.id.pageNumber)?.text.toString() == "Page 1 of 3" }
    }

    @Test
    fun thePapersKeptAnnotationsAreMergedIntoTheReaderAndSavedBackWhenItStops() {
        val (first, page) = openPaper(1)
        val reader = page.documentViewFragment!!
        // The annotation file's path comes from annotationViewModel, and the test reads and writes
        // that file directly.
        val kept = File(reader.annotationViewModel!!.getAnnotationPath(reader.p0()!!))
        // Pausing, stopping and destroying the activity gets the file written. The wait checks
        // that the file is complete, ending in the xfdf closing tag.
        first.pause().stop().destroy()
        api.waitFor("the first visit's annotations saved") { kept.exists() && kept.readText().trimEnd().endsWith("xfdf>") }
        // an ink stroke drawn on the paper at an earlier visit
        kept.writeText("""<xfdf xmlns="http://ns.adobe.com/xfdf/"><annots><ink page="0" rect="10,10,60,60" name="stroke-1"><inklist><gesture>10,10;60,60</gesture></inklist></ink></annots></xfdf>""")
        // A second MainActivity in the same test reuses the session, and it is expected to read
        // the planted file in.
        val (again, _) = openPaper(1, signIn = false)
        again.pause().stop()
        // After stop, the file is written again: it now starts with an XML declaration and still
        // holds stroke-1. The planted ink was therefore merged in, not overwritten.
        api.waitFor("the annotations saved again") { kept.readText().let { it.startsWith("<?xml") && it.contains("<ink") && it.contains("stroke-1") } }
    }

    @Test
    fun annotateOpensTheToolbarWhoseToolsDrawInkAHighlightAndANoteThatUndoTakesBack() {
        val (controller, page) = openPaper(1)
        val reader = page.documentViewFragment!!
        val kept = File(reader.annotationViewModel!!.getAnnotationPath(reader.p0()!!))
        assertEquals(android.view.View.GONE, reader.D1.visibility)
        // the paper page's menu: Annotate shows the annotation toolbar
        page.appToolbar.menu.performIdentifierAction(R.id.heart, 0)
        assertEquals(android.view.View.VISIBLE, reader.D1.visibility)
        val view = reader.Y
        val origin = IntArray(2).also { view.getLocationOnScreen(it) }
        // touches at page points; events come in the window's coordinates
        fun touch(vararg points: Pair<Double, Double>) {
            val start = android.os.SystemClock.uptimeMillis()
            // The first point is DOWN, the last is UP, and any points between are MOVE. Each
            // stroke repeats its last point, so the UP lands where the last MOVE did.
            points.forEachIndexed { i, (x, y) ->
                val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.size - 1 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
                val point = view.a0(x, y, 1)
                // Each event comes 20 ms after the one before and shares the first event's down
                // time.
                view.dispatchTouchEvent(MotionEvent.obtain(start, start + 20L * i, action, point[0].toFloat() + origin[0], point[1].toFloat() + origin[1], 0))
            }
            // One second of looper time lets work posted by the gesture run before the next tool
            // is picked.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        }
        fun tool(id: Int) = reader.D1.findViewById<android.view.View>(id)!!.performClick()
        tool(R.id.annotationToolbarInk)
        // An ink stroke from (100,700) to (200,600) in page points. The saved gesture's first and
        // last points are checked against these at the end.
        touch(100.0 to 700.0, 150.0 to 650.0, 200.0 to 600.0, 200.0 to 600.0)
        tool(R.id.annotationToolbarHighlight)
        touch(100.0 to 400.0, 200.0 to 380.0, 300.0 to 360.0, 300.0 to 360.0)
        // the first tap after picking the note tool puts a note there
        tool(R.id.annotationToolbarNote)
        // DOWN and UP at the same point make a single tap.
        touch(400.0 to 300.0, 400.0 to 300.0)
        // Undo takes back the last two, the note first: the ink stays
        tool(R.id.annotationToolbarUndo)
        tool(R.id.annotationToolbarUndo)
        // Stopping the activity makes the reader write the annotation file.
        controller.pause().stop()
        api.waitFor("the annotations saved") { kept.exists() && kept.readText().contains("<ink") }
        val saved = kept.readText()
        assertTrue(!saved.contains("<highlight") && !saved.contains("<text"))
        // Takes the first gesture element's points, which are separated by semicolons and written
        // as x,y pairs.
        val gesture = Regex("<gesture>([^<]*)</gesture>").find(saved)!!.groupValues[1]
        // Each number is rounded, so small drift from converting the points back still matches the
        // drawn ones.
        val points = gesture.split(";").map { p -> p.split(",").map { Math.round(it.toDouble()) } }
        assertEquals(listOf(listOf(100L, 700L), listOf(200L, 600L)), listOf(points.first(), points.last()))
    }

    /**
     * Collects the text of every TextView depth-first, in child order, whether or not it is shown.
     * A view that is neither a TextView nor a group adds nothing.
     */
    private fun texts(v: android.view.View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
