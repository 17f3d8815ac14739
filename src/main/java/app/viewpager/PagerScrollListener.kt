/*
 * Logs a GOTO navigation event when a ViewPager2 page is selected, for one of two owners set by
 * the constructor. The FollowListFragment form, mode 1, keeps the last selected TabPage in
 * layoutManager. From the second selection on, it logs the move from that tab's navPage to the new
 * page's navPage. The HomeFragment form, mode 2, logs only the new page's navPage. The
 * scroll-state and scroll-offset callbacks do nothing.
 */
package app.viewpager
import com.selritec.managers.logging.EventLogger
import com.selritec.network.api.TrackingNavPage
import com.selritec.network.api.TrackingNavType
import com.selritec.ui.fragments.FollowListFragment
import com.selritec.ui.fragments.TabPagerAdapter
import com.selritec.ui.fragments.home.HomeFragment
import app.feed.ui.TabPage
import androidx.viewpager2.widget.ViewPager2
import app.newsfeed.HomePage

internal class PagerScrollListener private constructor(
    private val mode: Int,
    private var layoutManager: Any?,
    private var owner: Any?
) : ViewPager2.OnPageChangeCallback() {

    constructor(owner: FollowListFragment) : this(1, null, owner)

    constructor(layoutManager: HomeFragment, owner: TabPagerAdapter) : this(2, layoutManager, owner)

    override fun onPageScrollStateChanged(state: Int) {
        when (mode) {
            else -> {}
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        when (mode) {

            else -> {}
        }
    }

    override fun onPageSelected(position: Int) {
        when (mode) {
            0 -> {
            }

            1 -> {
                val pagerAdapter = (owner as FollowListFragment).viewPagerAdapter
                val pageTile = pagerAdapter.pages.get(position) as TabPage

                // Null on the first selection, so no event is logged until a previous tab exists.
                val lastTab = layoutManager as TabPage?
                if (lastTab != null) {
                    val followListFragment = owner as FollowListFragment
                    val loggingManager = (followListFragment.eventRecorder as EventLogger)
                    val navEvent: TrackingNavType = TrackingNavType.GOTO
                    val loggingManager1 =
                        pageTile.navPage
                    val navPage: TrackingNavPage = lastTab.navPage

                    // The previous tab's navPage is passed before the new page's navPage.
                    loggingManager.recordNavEvent(
                        navEvent, navPage,
                        loggingManager1, null,
                        null,
                        null, null
                    )
                }
                // The previous tab is replaced even when nothing was logged; for example,
                // selecting 0 and then 2 logs a single move, from tab 0 to tab 2.
                layoutManager = pageTile
            }

            else -> {
                // In mode 2, layoutManager holds the HomeFragment and is never reassigned.
                val homeFragment = layoutManager as HomeFragment
                (homeFragment.loggingManager as EventLogger).recordNavEvent(
                    TrackingNavType.GOTO,
                    null, ((owner as TabPagerAdapter).pages.get(position) as HomePage).navPage,
                    null, null
                )
            }
        }
    }

    private fun onIdleStep(position: Int) {}
    private fun onSettleStep(position: Int) {}
}
