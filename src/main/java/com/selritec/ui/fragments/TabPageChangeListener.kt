/*
 * Logs a GOTO navigation event when a library tab is selected, from the page being left to the one
 * being opened; reselecting or unselecting a tab does nothing.
 */
package com.selritec.ui.fragments

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.selritec.managers.logging.EventLogger
import com.selritec.network.api.TrackingNavType

class TabPageChangeListener(val pager: ViewPager2, val owner: LibraryTabsFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabSelected(tab: TabLayout.Tab) {
        // A position outside LibraryTabsFragment.tabs gives null, so the event is logged with a
        // null page.
        val last = LibraryTabsFragment.tabs.getOrNull(pager.currentItem)
        val next = LibraryTabsFragment.tabs.getOrNull(tab.position)
        // currentItem is read as the page being left and tab.position as the page being opened.
        (owner.eventRecorder as EventLogger).recordNavEvent(TrackingNavType.GOTO, last?.navPage, next?.navPage, null, null)
    }
}
