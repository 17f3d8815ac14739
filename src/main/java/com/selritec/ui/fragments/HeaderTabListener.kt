package com.selritec.ui.fragments

import androidx.viewpager.widget.ViewPager
import app.search.HeaderController
import com.google.android.material.tabs.TabLayout

/**
 * The paper page's tab listener: a chosen tab shows its page in the pager and brings the header
 * (which holds the tabs) back into view, also when the tab is chosen again.
 */
class HeaderTabListener(
    private val viewPager: ViewPager,
    private val headerController: HeaderController
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        if (viewPager.currentItem != tab.position) {
            viewPager.currentItem = tab.position
        }
        headerController.visible = true
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {
        headerController.visible = true
    }
}
