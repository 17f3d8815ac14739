package com.selritec.ui.fragments

import M3.d_2
import M3.h_2
import androidx.viewpager2.widget.ViewPager2
import com.selritec.network.api.TrackingNavType

class TabPageChangeListener(val pager: ViewPager2, val owner: LibraryTabsFragment) : d_2 {

    override fun f(tab: h_2) {}

    override fun l(tab: h_2) {}

    override fun H(tab: h_2) {
        // getOrNull gives null for an index outside tabs, so the event is recorded with a null
        // page instead of throwing.
        val last = LibraryTabsFragment.tabs.getOrNull(pager.currentItem)
        val next = LibraryTabsFragment.tabs.getOrNull(tab.e)
        // currentItem is read as the page being left and tab.e as the page being opened.
        owner.eventRecorder.recordNavEvent(TrackingNavType.GOTO, last?.navPage, next?.navPage)
    }
}
