package com.selritec.ui.fragments

import app.viewpager.PageChangeCallback
import com.selritec.network.api.TrackingNavPage
import com.selritec.network.api.TrackingNavType

/** Tab page change tracker. */
class TabPageChangeTracker(
        private val adapter: TabPagerAdapter,
        private val host: TabsFragment) : PageChangeCallback() {

    private var lastPage: TrackingNavPage? = null

    override fun onPageSelected(position: Int) {
        val newPage = (adapter.pages[position] as ReadersTab).navPage

        // Until the first selection, the origin is reported as READERS; after that it is the
        // previously selected tab.
        host.eventRecorder.recordNavEvent(type = TrackingNavType.GOTO, fromPage = lastPage ?: TrackingNavPage.READERS, toPage = newPage)

        lastPage = newPage
    }
}
