package com.selritec.ui.fragments

import androidx.viewpager.widget.ViewPager
import app.search.HeaderController
import com.google.android.material.tabs.TabLayout

/**
 * The paper page's tab listener: a chosen tab brings the header (which holds the tabs) back into
 * view, also when the tab is chosen again. The tab layout's own pager listener shows the tab's page,
 * once: a page that the pager leaves again (the summaries' upsell) is not chosen a second time.
 */
class HeaderTabListener(
    private val viewPager: ViewPager,
    private val headerController: HeaderController
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        headerController.visible = true
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {
        headerController.visible = true
    }
}
