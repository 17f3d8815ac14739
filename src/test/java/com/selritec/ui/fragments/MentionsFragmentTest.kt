/*
 * Robolectric tests of the mentions tab, opened by selecting its item in the main activity's nav
 * bar. The premium flag on the first server user decides what appears. For a premium user, a
 * MentionsFragment lists the citing works under a count line, with All and Me tabs that keep
 * separate lists. For any other user, a GenericUpsellDialog loads the mentions premium page.
 * Fragments are looked up among the stack fragment's children, and each check polls with
 * api.waitFor until the expected text is visible.
 */
package com.selritec.ui.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.selritec.ApiServerRule
import com.selritec.visibleTexts
import com.selritec.R
import com.selritec.ui.activities.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MentionsFragmentTest {
    @get:Rule val api = ApiServerRule()


    private fun openMentions(): MainActivity {
        val main = api.startMain()
        main.navBar.selectedItemId = R.id.mentions
        return main
    }

    /**
     * Gives an empty list while the stack fragment or its child manager is still null, so polls
     * can start before navigation has finished.
     */
    private fun MainActivity.fragments(): List<Fragment> = stackFragment?.childFragmentManager?.fragments.orEmpty()

    @Test
    fun aPremiumUserSeesWhoCitesTheirWorkInTheMentionsTab() {
        // Set before openMentions, so the very first load already sees a premium account.
        api.server.users[0].premium = true
        val main = openMentions()
        api.waitFor("the citing paper") { main.fragments().any { it is MentionsFragment && "Morphogenesis in Plants" in visibleTexts(it.requireView()) } }
        // The count line over the list says how many mentions of her there are.
        api.waitFor("the count line") { main.fragments().any { it is MentionsFragment && "There is 1 mention of Ada Lovelace" in visibleTexts(it.requireView()) } }
    }

    @Test
    fun markingAMentionAsTheUsersMovesItToTheirTabAtOnceAndEachTabKeepsItsOwnList() {
        api.server.users[0].premium = true
        // Adds a second work, which the test expects as a second citing paper. This turns the
        // count line into its plural form with 2.
        api.server.addWork(api.server.works[2].ownerId, "Patterns of Growth", listOf(2), listOf(api.server.works[1].id))
        val main = openMentions()
        // single fails the test if there is not exactly one MentionsFragment.
        fun mentions() = main.fragments().filterIsInstance<MentionsFragment>().single().recyclerView
        fun texts() = visibleTexts(mentions())
        api.waitFor("both citing papers") { main.fragments().any { it is MentionsFragment && it.isResumed } && texts().containsAll(listOf("Morphogenesis in Plants", "Patterns of Growth")) }
        api.waitFor("the count line") { "There are 2 mentions of Ada Lovelace" in texts() }
        // Counting starts at child 1 because child 0 holds the header with mention_tab_me and
        // mention_tab_all, not a mention row.
        fun row(title: String) = (1 until mentions().childCount).map { mentions().getChildAt(it) }.first { title in visibleTexts(it) }
        // This click is the marking step: the mention is taken as the user's, and the Me tab is
        // expected to appear.
        row("Morphogenesis in Plants").findViewById<View>(R.id.mention_followers)!!.performClick()
        // The tab of the user's own mentions appears without leaving the page.
        val meTab = mentions().getChildAt(0).findViewById<TextView>(R.id.mention_tab_me)!!
        api.waitFor("the tab of the user's mentions") { meTab.isShown }
        meTab.performClick()
        api.waitFor("the user's mentions") { "Morphogenesis in Plants" in texts() && "Patterns of Growth" !in texts() }
        mentions().getChildAt(0).findViewById<View>(R.id.mention_tab_all)!!.performClick()
        // Idling runs the pending tab switch, and the assertion follows with no wait. The All list
        // must therefore show both papers as soon as the tab switches.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts().containsAll(listOf("Morphogenesis in Plants", "Patterns of Growth")))
    }

    @Test
    fun anUnpaidUserGetsTheMentionsUpsellInTheTab() {
        val main = openMentions()
        api.waitFor("the upsell") { main.fragments().any { it is GenericUpsellDialog && it.isResumed } }
        // The upsell is found first. Its web view's last loaded URL must then end in the mentions
        // premium page path, and orEmpty turns a null URL into a failed match.
        api.waitFor("the mentions page of the routes") { main.fragments().any { it is GenericUpsellDialog && shadowOf(it.webView).lastLoadedUrl.orEmpty().endsWith("/premium_pages/mentions") } }
        // No MentionsFragment list may be visible behind the upsell.
        assertTrue(main.fragments().none { it is MentionsFragment && it.recyclerView.isShown })
    }
}
