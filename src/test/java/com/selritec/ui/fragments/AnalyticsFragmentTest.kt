package com.selritec.ui.fragments

import apiserver.ApiServer
import com.selritec.ApiServerRule
import com.selritec.R
import com.selritec.allFragments
import com.selritec.visibleTexts
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selritec.ui.adapters.MultiTypeAdapter
import androidx.viewpager2.widget.ViewPager2
import app.academia.models.AnalyticsModel
import app.analytics.tabs.TabPagerAdapter
import com.selritec.network.api.TrackingNavPage
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AnalyticsFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen, on which two readers' rows show
    fun aNewReaderBadgesTheAnalyticsTabWhichShowsWhatWasRead() {
        api.server.users[0].premium = true
        // Alan, who shares Ada's field, reads her paper twice, Grace once (and Alan's), and someone in Paris not signed in reads it
        val grace = api.server.addUser("grace@example.org", "secret", "Grace", "Hopper").id
        api.server.users[1].affiliations += org.json.JSONObject("""{"id": 5, "is_primary": true, "position": {"id": 1, "name": "Faculty"},
            "department": {"id": 10, "name": "Computer Science", "university": {"id": 1, "name": "Example University"}}}""")
        api.server.reads += listOf(ApiServer.Read(2, api.server.works[1].id, Date()), ApiServer.Read(null, api.server.works[1].id, Date(), "Paris", "France", referer = "scholar.example"),
            ApiServer.Read(2, api.server.works[1].id, Date()), ApiServer.Read(grace, api.server.works[1].id, Date()), ApiServer.Read(grace, api.server.works[0].id, Date()))
        val main = api.startMain()
        api.waitFor("the new readers badge") { main.analyticsBadge.isVisible }
        main.navBar.selectedItemId = R.id.analytics
        // three visitors: Alan, Grace and the one in Paris
        api.waitFor("the visitors") { main.stackFragment!!.childFragmentManager.fragments.any { it is AnalyticsFragment && listOf("Visitors", "3") in visibleTexts(it.requireView()).windowed(2) } }
        // the activity rows follow the figures and the readers row, lower than one screen may reach:
        // the list is scrolled to each row looked for, as the reader would
        api.waitFor("the read paper") { main.stackFragment!!.childFragmentManager.fragments.any { it is AnalyticsFragment && scrollTo(R.layout.item_analytics_activity, it.requireView()) && "Notes on the Analytical Engine" in visibleTexts(it.requireView()) } }
        // each where its reader was, and from where the read came
        api.waitFor("the readers' places and the read's source") { visibleTexts(main.stackFragment!!.requireView()).let { "United Kingdom · Manchester" in it && "France · Paris" in it && it.any { t -> t.endsWith(" · scholar.example") } } }
        // the countries, last
        api.waitFor("the countries") { scrollTo(R.layout.item_analytics_row, main.stackFragment!!.requireView(), last = true) && visibleTexts(main.stackFragment!!.requireView()).let { "Countries" in it && listOf("United Kingdom", "2") in it.windowed(2) && listOf("France", "1") in it.windowed(2) } }
        // the readers row leads to the lists of readers
        lateinit var seeAll: View
        api.waitFor("the readers row") { scrollTo(R.layout.item_analytics_expandable, main.stackFragment!!.requireView()) && main.findViewById<View>(R.id.analytics_expand_button)?.takeIf { it.isShown }?.also { seeAll = it } != null }
        seeAll.performClick()
        api.waitFor("the readers lists") { allFragments(main).any { it is ReadersFragment && it.isResumed } && allFragments(main).any { it is TabsFragment && "All readers" in visibleTexts(it.requireView()) } }
        // one entry a reader, in all readers and in the field's tab; the rows stand one under another on the screen
        fun list() = allFragments(main).filterIsInstance<ReadersFragment>().singleOrNull { it.isResumed }?.requireView()?.findViewById<RecyclerView>(R.id.statsRecyclerView)
        fun readers() = list()?.adapter?.let { (it as ConcatAdapter).adapters[0].itemCount } ?: 0
        api.waitFor("a reader in the readers list") { readers() > 0 }
        assertEquals(2, readers())
        api.waitFor("the two readers' rows on the screen") { list()!!.run { childCount > 1 && getChildAt(1).top in getChildAt(0).bottom until height } }
        fun row(name: String) = list()!!.run { (0 until childCount).map { getChildAt(it) }.single { name in visibleTexts(it) } }
        // Alan's counts, department, position and place; Grace's activity on Ada's papers and on the site
        api.waitFor("Alan's overview") { visibleTexts(row("Alan Turing")).containsAll(listOf("Example University", "Computer Science", "Faculty", "Manchester, United Kingdom", "1 view of their work", "1 follower")) }
        row("Grace Hopper").findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)!!.getTabAt(1)!!.select()
        api.waitFor("Grace's activity") { visibleTexts(row("Grace Hopper")).containsAll(listOf("Activity on your papers", "Notes on the Analytical Engine", "Activity on the site", "On Computable Numbers", "By Alan Turing")) }
        main.findViewById<ViewPager2>(R.id.fragment_tabs_viewpager)!!.currentItem = 3
        api.waitFor("the reader in the field's tab") { allFragments(main).any { it is ReadersFragment && it.isResumed && it.arguments?.getInt("ReadersNavPage") == TrackingNavPage.READERS_IN_FIELD.code } && readers() == 1 }
    }

    /** Scrolls each range's section list to its first (or [last]) row of [layout]; true if some list has one. */
    private fun scrollTo(layout: Int, view: View, last: Boolean = false): Boolean = when {
        view is RecyclerView && view.id == R.id.analytics_section_rv -> {
            val rows = ((view.adapter as MultiTypeAdapter).items as List<*>).map { (it as Pair<*, *>).second }
            val row = if (last) rows.lastIndexOf(layout) else rows.indexOf(layout)
            if (row >= 0) view.scrollToPosition(row)
            row >= 0
        }
        view is ViewGroup -> (0 until view.childCount).map { scrollTo(layout, view.getChildAt(it), last) }.any { it }
        else -> false
    }

    @Test
    fun aReaderWithoutPremiumSeesTheReadersCountOnTheAnalyticsTab() {
        // one reader, who read twice
        api.server.reads += listOf(ApiServer.Read(2, api.server.works[1].id, Date()), ApiServer.Read(2, api.server.works[1].id, Date()))
        val main = api.startMain()
        main.navBar.selectedItemId = R.id.analytics
        val readers = main.resources.getQuantityString(R.plurals.N_readers, 1, 1)
        api.waitFor("the readers count") { main.stackFragment!!.childFragmentManager.fragments.any { it is AnalyticsFragment && readers in visibleTexts(it.requireView()) } }
        // the two-month range shows what was read in it too
        val pages = main.findViewById<ViewPager2>(R.id.pager)!!
        pages.currentItem = 1
        api.waitFor("the two-month range") { ((pages.adapter as TabPagerAdapter).secondaryData as AnalyticsModel).paperViews.value == 2 && scrollTo(R.layout.item_analytics_activity, pages) && "Notes on the Analytical Engine" in visibleTexts(pages) }
    }
}
