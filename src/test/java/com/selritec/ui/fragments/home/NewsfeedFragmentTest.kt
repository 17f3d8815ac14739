/*
 * Checks the home tab's NewsfeedFragment in Robolectric. The tests cover which papers a reader's
 * followed people and topics bring, the generic feed for someone who follows nothing, the
 * research-interests sheet, card layout, and unchecking a topic on a card. openHome signs in,
 * starts SplashActivity, passes the intent it started on to MainActivity, and waits until the
 * feed's list has rows. titles reads the adapter's items rather than the views, so rows that are
 * off screen still count.
 */
package com.selritec.ui.fragments.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import app.newsfeed.NewsfeedAdapter
import com.selritec.ApiServerRule
import com.selritec.allFragments
import com.selritec.pullToRefresh
import com.selritec.visibleTexts
import com.selritec.R
import com.selritec.ui.activities.MainActivity
import com.selritec.ui.fragments.RIBottomSheetDialog
import com.selritec.ui.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class NewsfeedFragmentTest {
    @get:Rule val api = ApiServerRule()

    /** Starts the app signed in as [email] and returns the home tab's feed once its list holds items. */
    private fun openHome(email: String): NewsfeedFragment {
        api.signIn(email)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // peekNextStartedActivity leaves the intent in place, so nextStartedActivity can take it
        // on the next line.
        api.waitFor("the main screen") { shadowOf(splash).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        var found: NewsfeedFragment? = null
        api.waitFor("home feed items") {
            // found is read again on every poll, since the feed fragment may be attached after the
            // activity is set up.
            found = allFragments(main).filterIsInstance<NewsfeedFragment>().firstOrNull()
            (found?.view?.findViewById<RecyclerView>(R.id.recycler)?.childCount ?: 0) > 0
        }
        // This is non-null, because the wait ends only when the list under found has children.
        return found!!
    }

    private fun titles(feed: NewsfeedFragment) =
        (feed.view!!.findViewById<RecyclerView>(R.id.recycler)!!.adapter as NewsfeedAdapter).items.map { it.work?.title }.toSet()

    @Test
    fun theHomeTabShowsTheNewsOfFollowedPeopleAndTopics() {
        // Grace's paper is tagged only with topic 3, which Ada neither follows nor reaches through
        // a followed author.
        api.server.addWork(api.server.addUser("grace@example.org", "secret", "Grace", "Hopper").id, "Syntax of Tamil", listOf(3), emptyList())
        val feed = openHome("ada@example.org")
        // Ada follows Alan and Machine Learning; nothing ties her to the paper on Linguistics alone.
        assertEquals(setOf("On Computable Numbers", "Notes on the Analytical Engine", "Morphogenesis in Plants"), titles(feed))
        assertFalse(feed.isGenericFeed)
        // A card's topic shows whole beside its check box.
        val list = feed.requireView().findViewById<RecyclerView>(R.id.recycler)!!
        val position = (list.adapter as NewsfeedAdapter).items.indexOfFirst { it.work?.title == "Notes on the Analytical Engine" }
        list.scrollToPosition(position)
        // The holder appears only once the scroll has been laid out.
        api.waitFor("its card") { list.findViewHolderForAdapterPosition(position) != null }
        val card = list.findViewHolderForAdapterPosition(position)!!.itemView
        val box = card.findViewById<RecyclerView>(R.id.multila_recycler_dialog_view)!!.getChildAt(0) as CheckBox
        // The box must be at least its top padding plus one line plus its bottom padding tall. For
        // example, paddings of 8 and 8 with a line height of 20 require 36 or more, so the label
        // is not clipped.
        assertTrue(box.text == "Machine Learning" && box.height >= box.compoundPaddingTop + box.lineHeight + box.compoundPaddingBottom)
        // Its venue line under the title, and its Abstract tab open on the paper's abstract.
        val texts = visibleTexts(card)
        // The visible texts are passed as the failure message, so a failure shows what the card
        // held.
        assertTrue(texts.toString(), "1843, Scientific Memoirs" in texts && "Abstract" in texts)
        assertTrue(texts.toString(), texts.any { it.startsWith("How the engine may act on symbols") })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen, on which a card and the next one's top show
    fun theFeedsCardsStandOneUnderAnotherWithinTheScreen() {
        // As a reader's taps do: no view takes focus, so the list does not scroll to one.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        val feed = openHome("ada@example.org").requireView()
        val list = feed.findViewById<RecyclerView>(R.id.recycler)!!
        // The second child's top must lie inside the list's height, so two cards are on screen at
        // once.
        api.waitFor("a second card under the first") { list.childCount >= 2 && list.getChildAt(1).top < list.height }
        // The list fills the screen under the feed's header, not half of it.
        assertTrue(list.height > feed.height * 3 / 4)
    }

    @Test
    fun aReaderWhoFollowsNothingGetsTheGenericFeed() {
        api.server.addUser("new@example.org", "secret", "New", "Reader")
        val feed = openHome("new@example.org")
        assertTrue(feed.isGenericFeed)
        // The generic feed here holds three distinct titles.
        assertEquals(3, titles(feed).size)
    }

    @Test
    fun theFollowsNothingPromptFollowsAndUnfollowsATopic() {
        val reader = api.server.addUser("new@example.org", "secret", "New", "Reader")
        val feed = openHome("new@example.org")
        var sheet: RIBottomSheetDialog? = null
        var rows: RecyclerView? = null
        api.waitFor("the research interests sheet") {
            // The sheet is looked up by tag on every poll, and the wait holds once its list has
            // bound all three topic rows.
            sheet = feed.parentFragmentManager.findFragmentByTag("ResearchInterestSheet") as RIBottomSheetDialog?
            rows = sheet?.view?.findViewById(R.id.ri_rv)
            (rows?.childCount ?: 0) == 3
        }
        // single throws unless exactly one of the three rows is labelled Ecology.
        val index = (0 until 3).single { (rows!!.getChildAt(it).findViewById<TextView>(R.id.primary_label)!!.text == "Ecology") }
        // The child at index is read again on every call, so later checks see the row as it is
        // then.
        fun ecology() = rows!!.getChildAt(index)
        ecology().findViewById<View>(R.id.follow_button)!!.performClick()
        // A tap on a topic whose request still runs is ignored, so the follow must have come back.
        api.waitFor("the follow to reach the server") { reader.interests == setOf(2) && sheet!!.viewModel.researchInterestRepository.activeRequests.isEmpty() }
        // The followed row is marked activated.
        assertTrue(ecology().isActivated)
        // The row now offers to unfollow.
        assertEquals(View.VISIBLE, ecology().findViewById<View>(R.id.unfollow_button)!!.visibility)
        assertEquals(View.GONE, ecology().findViewById<View>(R.id.follow_button)!!.visibility)
        ecology().findViewById<View>(R.id.unfollow_button)!!.performClick()
        api.waitFor("the unfollow to reach the server") { reader.interests.isEmpty() }
        assertFalse(ecology().isActivated)
        assertEquals(View.VISIBLE, ecology().findViewById<View>(R.id.follow_button)!!.visibility)
        // The close button must remove the sheet's fragment from the manager.
        sheet!!.requireView().findViewById<View>(R.id.ri_bs_close_button)!!.performClick()
        api.waitFor("the sheet to close") { feed.parentFragmentManager.findFragmentByTag("ResearchInterestSheet") == null }
    }

    @Test
    fun aTopicUncheckedOnACardTakesItsPapersOutOfTheFeedAtTheNextPullToRefresh() {
        // Grace's paper is tagged with topic 2, which Ada is made to follow, so it is in her first
        // feed.
        api.server.addWork(api.server.addUser("grace@example.org", "secret", "Grace", "Hopper").id, "Ponds in Winter", listOf(2), emptyList())
        api.server.users[0].interests += 2
        val feed = openHome("ada@example.org")
        assertTrue("Ponds in Winter" in titles(feed))
        val list = feed.requireView().findViewById<RecyclerView>(R.id.recycler)!!
        val position = (list.adapter as NewsfeedAdapter).items.indexOfFirst { it.work?.title == "Ponds in Winter" }
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        // Collects every CheckBox under v, depth-first.
        fun boxes(v: View): List<CheckBox> = if (v is CheckBox) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { boxes(g.getChildAt(it)) } }.orEmpty()
        // The result is null while the card is not bound or unless it has exactly one Ecology box.
        fun ecology() = list.findViewHolderForAdapterPosition(position)?.let { boxes(it.itemView) }?.singleOrNull { it.text == "Ecology" }
        // Checked once Ada's followed topics have come, which may be after the feed.
        api.waitFor("the card's Ecology box checked") { ecology()?.isChecked == true }
        ecology()!!.performClick()
        // Topic 1 is left, showing only Ecology was unfollowed.
        api.waitFor("the unfollow to reach the server") { api.server.users[0].interests == setOf(1) }
        // A pull to refresh.
        pullToRefresh(feed.swipeRefreshLayout)
        // On Computable Numbers must remain, so an empty feed cannot pass.
        api.waitFor("the feed without the Ecology paper") { "Ponds in Winter" !in titles(feed) && "On Computable Numbers" in titles(feed) }
    }
}
