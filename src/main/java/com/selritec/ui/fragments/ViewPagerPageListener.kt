/*
 * Moves a ViewPager2 to the page of each selected tab, remembering the last index to decide
 * whether to animate.
 */
package com.selritec.ui.fragments

import kotlin.math.abs
import com.google.android.material.tabs.TabLayout

class ViewPagerPageListener(private val pagerHost: SearchFragment) :
  TabLayout.OnTabSelectedListener {
  private var lastPageIndex = 0

  override fun onTabSelected(pageChangeState: TabLayout.Tab) {
    val currentPageIndex = pageChangeState.position
    // Example: going from page 0 to 1 gives a delta of 1 and the pager slides; going from 0 to 3
    // jumps without animation.
    val pageDelta = abs(lastPageIndex - currentPageIndex)
    // Only neighbouring pages are scrolled to with an animation
    val animate = pageDelta == 1
    pagerHost.viewPager2.setCurrentItem(currentPageIndex, animate)
    lastPageIndex = currentPageIndex
  }

  override fun onTabUnselected(pageChangeState: TabLayout.Tab) {}

  override fun onTabReselected(pageChangeState: TabLayout.Tab) {}
}
