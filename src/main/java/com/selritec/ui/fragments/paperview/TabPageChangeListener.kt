package com.selritec.ui.fragments.paperview

import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import com.selritec.network.api.TrackingNavType
import com.selritec.ui.fragments.GenericUpsellDialog
import com.selritec.ui.fragments.newInstance
import tracking.recordNavigation

class TabPageChangeListener(val fragment: SingleWorkFragment) : ViewPager2.OnPageChangeCallback() {
    /**
     * Starts on the paper tab, so the first tracked move is recorded from the paper page.
     */
    var lastPosition = fragment.tabAdapter.paperTabIndex

    override fun onPageSelected(position: Int) {
        fragment.run {
            showButtonBar()

            // User is trying to see a summary, but they're not verified.
            if (position == tabAdapter.summaryTabIndex && !pdfPackageViewModel.value.isVerifiedUser()) {
                // Bounce back to the paper tab and record it as the last position, so the next
                // tracked move starts from the paper page.
                viewPager.currentItem = tabAdapter.paperTabIndex
                lastPosition = tabAdapter.paperTabIndex

                // The upsell dialog is shown only while the fragment is resumed.
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    newInstance(GenericUpsellDialog.Type.SUMMARIES, null).onFragmentAttached(fragment)
                }

                // Stop processing the page change.  We don't need to track the movement back to the Paper tab.
                return
            }

            // Record the navigation transitions.
            val oldPageNavPage = (tabAdapter.visibleTabs[lastPosition] as TabPage).navPage
            val newPageNavPage = (tabAdapter.visibleTabs[position] as TabPage).navPage
            // Moving between tabs that share a navPage records nothing, but lastPosition still
            // advances.
            if (oldPageNavPage != newPageNavPage) {
                eventRecorder.recordNavigation(TrackingNavType.GOTO, oldPageNavPage, newPageNavPage)
            }
            lastPosition = position
        }
    }
}
