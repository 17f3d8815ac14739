/*
 * Runs one of five view or state changes on MainActivity, chosen by caseIndex, so it can be posted
 * as a delayed or queued action. Indexes 0–2 hide the toolbar, nav frame and title, 3 sets
 * pendingEvent to true, and any other index hides the overflow icon.
 */
package com.selritec.ui.activities

import android.view.View

class MainActivityRunnable(
        private val activity: MainActivity,
        private val caseIndex: Int
) : Runnable {
    override fun run() {
        when (caseIndex) {
            0 -> {
                activity.toolbar.visibility = View.GONE
            }
            1 -> {
                // Hiding the nav frame also resets pendingEvent to false, undoing index 3.
                activity.navFrame.visibility = View.GONE
                activity.pendingEvent.value = false
            }
            2 -> {
                activity.titleView.visibility = View.GONE
            }
            3 -> {
                activity.pendingEvent.value = true
            }
            else -> {
                activity.overflowIcon?.visibility = View.GONE
            }
        }
    }
}
