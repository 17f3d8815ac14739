/*
 * Acts as an indexed provider for a SingleWorkFragment: each invoke returns, by index, a factory,
 * prefs, a logger or a version check, or runs a header or panel action.
 */
package com.selritec.ui.fragments

import android.view.View
import com.selritec.dataSources.AppVersionTracker
import com.selritec.dataSources.LaunchInfoPrefs
import com.selritec.lib.DebugLogger

class DependencyGetter(val owner: SingleWorkFragment, val index: Int) : () -> Any {

    /**
     * Unknown indexes return the view model factory.
     */
    override fun invoke(): Any = when(index) {
        0 -> owner.viewModelFactory
        1 -> AppVersionTracker(owner.appPrefs)
        2 -> owner.appPrefs.getPrefs(LaunchInfoPrefs)
        // Reads workDetailsLazy, which forces it; minor 49 gives false, 50 gives true.
        3 -> owner.workDetailsLazy.value.parseFirstLaunchedVersion().minor >= 50
        4 -> owner.debugLogger.createLogger(DebugLogger.LogTag.SINGLE_WORK_PAGE)
        5 -> {
            // Shows the header again, slides it back into place and returns to the first page
            val header = owner.headerController
            header.visible = true
            val headerView = header.view
            headerView.visibility = View.VISIBLE
            headerView.animate().setDuration(header.duration).translationY(0f).start()
            owner.viewPager.currentItem = 0
            Unit
        }
        6 -> owner.collapseViewModePanel()
        else -> owner.viewModelFactory
    }
}
