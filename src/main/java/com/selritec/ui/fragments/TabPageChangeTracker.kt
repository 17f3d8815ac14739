/*
 * Logs a GOTO navigation event each time the pager selects a page, from the previously selected
 * tab's page to the new one.
 */
package com.selritec.ui.fragments

import androidx.viewpager2.widget.ViewPager2
import com.selritec.managers.logging.EventLogger
import com.selritec.network.api.TrackingNavPage
import com.selritec.network.api.TrackingNavType

/** Tab page change tracker. */
class TabPageChangeTracker(
        private val adapter: TabPagerAdapter,
        private val host: TabsFragment) : ViewPager2.OnPageChangeCallback() {

    private var lastPage: TrackingNavPage? = null

    override fun onPageSelected(position: Int) {
        val newPage = (adapter.pages[position] as Page2).navPage

        (host.logger as EventLogger).recordNavEvent(TrackingNavType.GOTO, lastPage ?: TrackingNavPage.READERS, newPage, null, null)

        // The page is kept as the source of the next event, and until a page is first selected the
        // source falls back to READERS.
        lastPage = newPage
    }
}
