package pager

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.search.SearchInputController
import com.google.android.material.tabs.TabLayout
import com.selritec.dataSources.user.UserData
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.api.TrackingNavPage
import com.selritec.network.api.TrackingNavType
import com.selritec.ui.adapters.SearchTypePagerAdapter
import com.selritec.ui.fragments.PageConfig
import com.selritec.ui.fragments.SearchFragment
import com.selritec.ui.fragments.SearchPageFragment

/**
 * Page listener of the search screen. The selected page receives the typed queries through its
 * search listener, each change of page is logged as a GOTO, and BACK is enabled away from the
 * first page. On a user change the middle page becomes the full-text search for a premium member
 * and the marketing page for everyone else.
 */
class SearchPageChangeCallback(
    private val fragment: SearchFragment,
    private val viewPager: ViewPager2,
    private val pagerAdapter: SearchTypePagerAdapter,
    private val inputController: SearchInputController,
    tabLayout: TabLayout,
    private val eventRecorder: LoggingCallbacks
) : ViewPager2.OnPageChangeCallback(), Observer<UserData?> {
    var backCallback: OnBackPressedCallback? = null
    private var lastPage: TrackingNavPage? = null

    override fun onPageSelected(position: Int) {
        val page = fragment.pages.getOrNull(position) ?: return
        inputController.viewModel = page.searchListener
        // The first selection comes from the search screen itself.
        eventRecorder.recordNavEvent(TrackingNavType.GOTO, lastPage ?: TrackingNavPage.SEARCH, page.navPage, null, null)
        lastPage = page.navPage
        backCallback?.isEnabled = position != 0
    }

    override fun onChanged(value: UserData?) {
        val pages = fragment.pages
        if (pages.size < 3) return
        // A missing user counts as not premium. The full-text page searches works like the first
        // page, so it takes that page's listener.
        val premium = value?.model?.premium ?: false
        val (type, navPage) = if (premium) {
            SearchPageFragment.Type.ADVANCED to TrackingNavPage.SEARCH_FULL_TEXT
        } else {
            null to TrackingNavPage.SEARCH_MARKETING
        }
        if (type == pages[1].type) return
        val middle = PageConfig(type, navPage, if (premium) pages[0].searchListener else null, pages[1].tabInitializer)
        fragment.pages = listOf(pages[0], middle, pages[2])
        // The tab mediator retitles the tabs when the adapter reports the change.
        pagerAdapter.tabs = fragment.pages
        pagerAdapter.notifyItemChanged(1)
        if (viewPager.currentItem == 1) inputController.viewModel = middle.searchListener
    }
}
