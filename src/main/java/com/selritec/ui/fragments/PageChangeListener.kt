/*
 * Reacts to page changes of the SingleWorkFragment pager. Each selection enables the
 * save-to-library item only on page 0 and slides the header and library buttons back into view.
 * Page 1 is then either sent back to page 0 for unverified users or accepted with a navigation
 * event. selectedPosition keeps the last accepted page, so the next event can name where the user
 * came from.
 */
package com.selritec.ui.fragments

import android.view.View
import android.view.ViewPropertyAnimator
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import com.selritec.R
import com.selritec.network.api.TrackingNavType

internal class PageChangeListener(private val fragment: SingleWorkFragment) : ViewPager.OnPageChangeListener {
    /**
     * Starts at 0 and changes only to a page that is kept, so a rejected page 1 leaves it at 0.
     */
    var selectedPosition: Int = 0

    override fun onPageSelected(position: Int) {
        val saveToLibraryItem = fragment.appToolbar.menu.findItem(R.id.action_save_to_library)
        saveToLibraryItem.setEnabled(position == 0)
        val headerController = fragment.headerController

        var selectedVView = headerController.view
        headerController.visible = true
        selectedVView.visibility = View.VISIBLE
        val translationY: ViewPropertyAnimator = selectedVView.animate().setDuration(headerController.duration.toLong()).translationY(0.0f)
        translationY.start()

        fragment.swpLibraryButtons.animate().setDuration(fragment.resources.getInteger(R.integer.navbar_translationX_up).toLong())
                .translationY(0.0f)
                .start()

        // Page 1 falls back to page 0 and shows the summaries upsell instead
        if (position == 1 && !fragment.sessionViewModel.isVerifiedUser()) {
            fragment.viewPager.currentItem = 0
            selectedPosition = 0

            // The upsell is shown only while the fragment is resumed; otherwise the pager is
            // redirected with no dialog.
            if (fragment.lifecycle.currentState == Lifecycle.State.RESUMED) {
                newInstance(GenericUpsellDialog.Type.SUMMARIES)
                        .onFragmentAttached(fragment)
            }
        } else {
            val previousItem: TabItem? = SingleWorkFragment.libraryItems.getOrNull(selectedPosition)
            val newItem: TabItem? = SingleWorkFragment.libraryItems.getOrNull(position)

            // Moving from page 2 to page 0 records GOTO from item 2's navPage to item 0's. A
            // position outside libraryItems gives null on that side.
            if (previousItem != newItem) {
                fragment.eventRecorder.recordNavEvent(TrackingNavType.GOTO, previousItem?.navPage, newItem?.navPage, null, null, null, null)
            }

            selectedPosition = position
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
