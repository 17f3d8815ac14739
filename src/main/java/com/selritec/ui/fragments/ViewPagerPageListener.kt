package com.selritec.ui.fragments

import kotlin.math.abs
import tabs.PageChangeCallback
import tabs.PageChangeState

class ViewPagerPageListener(private val pagerHost: SearchFragment) :
  PageChangeCallback {
  /**
   * Assumes the pager starts on page 0.
   */
  private var lastPageIndex = 0

  override fun onPageSelected(pageChangeState: PageChangeState) {
    val currentPageIndex = pageChangeState.position
    // Distance from the last selected page. For example, 0 to 2 gives 2, so that jump is made
    // without animation.
    val pageDelta = abs(lastPageIndex - currentPageIndex)
    // Only neighbouring pages are scrolled to with an animation
    val animate = pageDelta == 1
    pagerHost.viewPager2.setCurrentItem(currentPageIndex, animate)
    lastPageIndex = currentPageIndex
  }

  override fun onPageScrollStarted(pageChangeState: PageChangeState) {}

  override fun onPageScrollEnded(pageChangeState: PageChangeState) {}
}
