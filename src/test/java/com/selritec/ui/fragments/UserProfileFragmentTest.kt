/*
 * Drives MainActivity in Robolectric from the signed-in user's avatar to her own profile and
 * checks what the UserProfileFragment shows: its card, its topics, its papers, its follow list and
 * its About text. Each test seeds api.server before the activity starts. It then reads the screen
 * through top(), which takes the newest child fragment of stackFragment. Every step that depends
 * on the server sits inside a api.waitFor condition. Lists are scrolled to a row and the main
 * looper idled before that row's holder is read.
 */
package com.selritec.ui.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.selritec.ApiServerRule
import com.selritec.pullToRefresh
import com.selritec.visibleTexts
import com.selritec.R
import com.selritec.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserProfileFragmentTest {
    @get:Rule val api = ApiServerRule()


    /**
     * Searches depth-first in child order and returns the first TextView whose whole text equals
     * text. It returns the TextView itself, not its row, and null for any other kind of view.
     */
    private fun find(v: View, text: String): View? = when (v) {
        is TextView -> v.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /**
     * Casts workItems to List<*> and keeps only WorkModel entries, so items of any other type are
     * dropped. The titles come back in adapter order.
     */
    private fun papers(f: UserProfileFragment) = (f.adapter.workItems as List<*>).filterIsInstance<app.academia.models.WorkModel>().map { it.title }

    /**
     * The last fragment in stackFragment's child manager is taken as the screen on top. The result
     * is null if stackFragment or its manager is null or if there are no fragments, so callers use
     * as? inside their waits.
     */
    private fun MainActivity.top(): Fragment? = stackFragment?.childFragmentManager?.fragments?.lastOrNull()

    @Test
    fun theOwnProfileOpensFromTheDrawerAndLeadsToAnotherUsersProfile() {
        // As a reader's taps do: no view takes focus, so no list scrolls to one.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        // Signing in and seeding the server come before the activity is built, so both are in
        // place when MainActivity first loads.
        api.signIn()
        // Seven topics: the profile lists five, and a footer shows the others.
        api.server.interests.putAll((4..7).associateWith { "Topic $it" })
        // This adds the six ids 2 to 7. With the one topic she already follows (see the next
        // test), that gives the seven the comment above counts.
        api.server.users[0].interests += 2..7
        // The card line asserted below joins the university, department and position names of this
        // affiliation in that order, separated by commas.
        api.server.users[0].affiliations += org.json.JSONObject("""{"id": 5, "is_primary": true, "position": {"id": 1, "name": "Faculty"},
            "department": {"id": 10, "name": "Computer Science", "university": {"id": 1, "name": "Example University"}}}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling runs the work posted during setup before the avatar is tapped.
        shadowOf(Looper.getMainLooper()).idle()

        main.profileImageView.performClick()
        // Both the name and an exact one-title paper list must hold, so the wait ends only after
        // the header and the works have both loaded.
        api.waitFor("Ada's profile with her paper") { (main.top() as? UserProfileFragment)?.let { "Ada Lovelace" in visibleTexts(it.requireView()) && papers(it) == listOf("Notes on the Analytical Engine") } == true }
        // Her card names her university, department and position.
        assertTrue("Example University, Computer Science, Faculty" in visibleTexts(main.top()!!.requireView()))
        // Her own card: no follow buttons; she follows one user.
        val profile = main.top()!!.requireView()
        assertEquals(View.GONE, profile.findViewById<View>(R.id.followStateContainer)!!.visibility)
        // shared_count is the number she follows. Tapping its row below opens the list whose tab
        // reads "1 following".
        assertEquals("1", profile.findViewById<TextView>(R.id.shared_count)!!.text.toString())
        val adapter = (main.top() as UserProfileFragment).adapter
        // This is recounted on every call, so it reflects the header list after the footer expands
        // it.
        fun topics() = adapter.headerItems.count { it is app.academia.models.ResearchInterestModel }
        assertEquals(5, topics())
        val footer = adapter.headerItems.indexOfFirst { it is app.academia.models.SecondaryIdValue }
        val list = (main.top() as UserProfileFragment).recyclerView
        // A holder exists only for a bound position, so the list is scrolled and the looper idled
        // before findViewHolderForAdapterPosition is called.
        list.scrollToPosition(footer)
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping the footer's rootDivider expands the topics from five to all seven.
        list.findViewHolderForAdapterPosition(footer)!!.itemView.findViewById<View>(R.id.rootDivider)!!.performClick()
        assertEquals(7, topics())
        // The list goes back to its first rows before shared_row is tapped.
        list.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()

        profile.findViewById<View>(R.id.shared_row)!!.performClick()
        api.waitFor("the list of whom she follows") { (main.top() as? FollowListFragment)?.view?.let { "Alan Turing" in visibleTexts(it) } == true }
        val tabs = (main.top() as FollowListFragment).tabLayout
        // The tab labels are awaited on their own, apart from the rows. Tab 1 counts those she
        // follows and tab 0 her followers.
        api.waitFor("the tabs' labels") { tabs.getTabAt(1)!!.text == "1 following" }
        assertEquals("0 followers", tabs.getTabAt(0)!!.text)
        tabs.getTabAt(0)!!.select()
        api.waitFor("her empty list of followers") { "No followers yet" in visibleTexts(main.top()!!.requireView()) }
        // Her following tab is selected again so that Alan's row is on screen for the search
        // below.
        tabs.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()

        // A tap on his row.
        var row: View = find(main.top()!!.requireView(), "Alan Turing")!!
        // This climbs from the matched TextView to the list's direct child, so the click lands on
        // the whole row's view.
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        row.performClick()
        // The wait holds only once his name fills the name view and his paper is among the loaded
        // works.
        api.waitFor("Alan's profile") { (main.top() as? UserProfileFragment)?.let { it.requireView().findViewById<TextView>(R.id.name)!!.text == "Alan Turing" && "On Computable Numbers" in papers(it) } == true }
        assertTrue(main.top()!!.requireView().findViewById<View>(R.id.unfollow_button)!!.isShown)
        // Unfollowing him reaches the server, and the card offers to follow again.
        main.top()!!.requireView().findViewById<View>(R.id.unfollow_button)!!.performClick()
        // The server's record is checked, not only the button, to prove the request went out.
        api.waitFor("the unfollow") { api.server.users[0].following.isEmpty() }
        assertTrue(main.top()!!.requireView().findViewById<View>(R.id.follow_button)!!.isShown)
    }

    @Test
    fun theOwnProfileShowsTopicsFollowedSinceAfterAPullToRefresh() {
        // Here the seeded user follows only Machine Learning, as asserted below.
        val main = api.startMain()
        main.profileImageView.performClick()
        // Any topic row among the header items means the profile has loaded.
        api.waitFor("Ada's profile") { (main.top() as? UserProfileFragment)?.adapter?.headerItems?.any { it is app.academia.models.ResearchInterestModel } == true }
        val profile = main.top() as UserProfileFragment
        fun topics() = profile.adapter.headerItems.filterIsInstance<app.academia.models.ResearchInterestModel>().map { it.name }
        assertEquals(listOf("Machine Learning"), topics())
        // Followed since, on another device.
        api.server.users[0].interests += 2
        pullToRefresh(profile.swipeRefreshLayout)
        api.waitFor("Ecology among her topics") { topics() == listOf("Machine Learning", "Ecology") }
    }

    @Test
    fun theProfileShowsItsTopicsCountsInWordsAndTheCardItsContactDetailsAndMentions() {
        // Saved through the profile edit; and Alan's Morphogenesis (work 3) citing her Notes (work 2), which she put on her profile.
        api.server.users[0].details = org.json.JSONObject().put("public_email", "ada@analytical.example").put("phone1", "+44 20 7946 0018").put("address", "St James's Square, London")
        // Mention 3002L is set public and not hidden. The wait below expects the card to read "1
        // mention".
        api.server.mentionState[3002L] = org.json.JSONObject().put("is_public", true).put("is_hidden", false)
        val main = api.startMain()
        main.profileImageView.performClick()
        // Every one of the four strings and at least one topic row must be present before the wait
        // ends.
        api.waitFor("Ada's card and her topic") { (main.top() as? UserProfileFragment)?.let { f -> f.adapter.headerItems.any { it is app.academia.models.ResearchInterestModel } &&
            visibleTexts(f.requireView()).containsAll(listOf("1 mention", "ada@analytical.example", "+44 20 7946 0018", "St James's Square, London")) } == true }
        val profile = main.top() as UserProfileFragment
        // Machine Learning: followed by Ada and Alan, the tag of On Computable Numbers and her Notes. Its row is scrolled to at
        // each look, as the list may be laid out anew after a scroll.
        api.waitFor("Machine Learning's counts") {
            // This runs on every poll, so the topic row is bound again even if a new layout has
            // dropped its holder.
            profile.recyclerView.scrollToPosition(profile.adapter.headerItems.indexOfFirst { it is app.academia.models.ResearchInterestModel })
            shadowOf(Looper.getMainLooper()).idle()
            visibleTexts(profile.requireView()).containsAll(listOf("2 papers", "2 followers"))
        }
    }

    @Test
    fun aShortAboutShowsAloneAndALongOneStartsCutWithMoreShowingTheWhole() {
        api.server.users[0].about = "Mathematician and writer."
        val main = api.startMain()
        main.profileImageView.performClick()
        api.waitFor("Ada's profile with her About") { (main.top() as? UserProfileFragment)?.adapter?.headerItems?.any { it is app.academia.models.BiographyModel } == true }
        val profile = main.top() as UserProfileFragment
        // Finds the BiographyModel row, scrolls to it and idles, then returns its holder. The
        // result is null if the position is not bound or if the holder is of another type.
        fun aboutRow(): app.viewholders.EllipsizeTextHolder? {
            val at = profile.adapter.headerItems.indexOfFirst { it is app.academia.models.BiographyModel }
            profile.recyclerView.scrollToPosition(at)
            shadowOf(Looper.getMainLooper()).idle()
            return profile.recyclerView.findViewHolderForAdapterPosition(at) as? app.viewholders.EllipsizeTextHolder
        }
        var about = aboutRow()!!
        // A short About shows only its text, with no More.
        assertEquals(listOf("Mathematician and writer."), visibleTexts(about.itemView))

        // Written since, twenty lines long.
        api.server.users[0].about = (1..20).joinToString("\n") { "Line $it" }
        pullToRefresh(profile.swipeRefreshLayout)
        api.waitFor("the long About cut, with More") { aboutRow()?.let { about = it; it.bodyText.text.startsWith("Line 1\n") && it.moreButton.isShown } == true }
        // Fewer than 20 laid-out lines shows the text starts cut.
        assertTrue(about.bodyText.layout.lineCount < 20)
        assertEquals(listOf(about.bodyText.text.toString(), "More"), visibleTexts(about.itemView))
        about.moreButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After More, all 20 lines are laid out, and both More and the toggle are hidden.
        assertEquals(20, about.bodyText.layout.lineCount)
        assertEquals(listOf(about.bodyText.text.toString()), visibleTexts(about.itemView))
        assertTrue(!about.toggleView.isShown)
    }
}
