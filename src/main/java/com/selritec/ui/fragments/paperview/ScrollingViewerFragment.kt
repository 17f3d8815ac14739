/*
 * Moves the owner's button bar as the content scrolls, but only after G() has run and a
 * scrollListener is set. The listener's value must be a SingleWorkFragment or the cast throws.
 */
package com.selritec.ui.fragments.paperview

import app.instabug.core.MultiRoleHolder
import com.soldebex.pdf.controls.K1_2
import com.soldebex.pdf.controls.r2_2

class ScrollingViewerFragment : K1_2() {

    var scrollListener: MultiRoleHolder? = null
    private var buttonBarSyncEnabled = false

    override fun G() {
        super.G()
        buttonBarSyncEnabled = true
    }

    override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY)
        if (!buttonBarSyncEnabled) return
        val listener = scrollListener ?: return
        // Scrolling from 130 to 100 gives dy 30, so the bar is offered its translationY minus 30
        // and moves back toward 0.
        val dy = oldScrollY - scrollY
        val fragment = listener.value as SingleWorkFragment
        val bar = fragment.buttonBar
        // Slide the button bar along with the scroll, keeping it between 0 and its own height.
        bar.translationY = r2_2.b(bar.translationY - dy, 0f, bar.height.toFloat())
    }
}
