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
        // Alan, who shares Ada's field, reads her paper twice, Grace once, and someone not signed in reads it
        val grace = api.server.addUser("grace@example.org", "secret", "Grace", "Hopper").id
        api.server.reads += listOf(ApiServer.Read(2, api.server.works[1].id, Date()), ApiServer.Read(null, api.server.works[1].id, Date()), ApiServer.Read(2, api.server.works[1].id, Date()), ApiServer.Read(grace, api.server.works[1].id, Date()))
        val main = api.startMain()
        api.waitFor("the new readers badge") { main.analyticsBadge.isVisible }
        main.navBar.selectedItemId = R.id.analytics
        // the activity rows follow the figures and the readers row, lower than one screen may reach:
        // the list is scrolled to each row looked for, as the reader would
        api.waitFor("the read paper") { main.stackFragment!!.childFragmentManager.fragments.any { it is AnalyticsFragment && scrollTo(R.layout.item_analytics_activity, it.requireView()) && "Notes on the Analytical Engine" in visibleTexts(it.requireView()) } }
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
        main.findViewById<ViewPager2>(R.id.fragment_tabs_viewpager)!!.currentItem = 3
        api.waitFor("the reader in the field's tab") { allFragments(main).any { it is ReadersFragment && it.isResumed && it.arguments?.getInt("ReadersNavPage") == TrackingNavPage.READERS_IN_FIELD.code } && readers() == 1 }
    }

    /** Scrolls each range's section list to its first row of [layout]; true if some list has one. */
    private fun scrollTo(layout: Int, view: View): Boolean = when {
        view is RecyclerView && view.id == R.id.analytics_section_rv -> {
            val row = ((view.adapter as MultiTypeAdapter).items as List<*>).indexOfFirst { (it as Pair<*, *>).second == layout }
            if (row >= 0) view.scrollToPosition(row)
            row >= 0
        }
        view is ViewGroup -> (0 until view.childCount).map { scrollTo(layout, view.getChildAt(it)) }.any { it }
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
