package com.selritec.ui.controllers

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.selritec.R
import com.selritec.ui.controls.BottomSheetToolbar
import com.selritec.ui.controls.SearchToolbar
import com.selritec.ui.controls.ViewModeToolbar
import com.google.android.material.tabs.TabLayout

/**
 * Controls the SWP header: its toolbars and tab layout.
 */
class SWPHeaderController(
    val header: View,
    resources: Resources) {

    /**
     * Representing different toolbar modes.
     */
    enum class ToolbarMode {
        APP,
        SEARCH,
        VIEW_MODE
    }

    /**
     * The resource integer is converted to Long for the animators' setDuration.
     */
    private val animDuration = resources.getInteger(R.integer.toolbar_anim_duration).toLong()
    private val toolbarHeight: Float = resources.getDimension(R.dimen.swp_toolbar_height)
    private val tabLayoutHeight: Float = resources.getDimension(R.dimen.tab_layout_height)
    /**
     * The distance that moves toolbar and tabs fully off the top when the header is hidden.
     */
    private val totalHeaderHeight = tabLayoutHeight + toolbarHeight

    private val tabLayoutContainer: ViewGroup = header.findViewById(R.id.tab_layout_container)!!
    private val swpTabLayout: TabLayout = header.findViewById(R.id.swp_tab_layout)!!
    private val appToolbar: Toolbar = header.findViewById(R.id.app_toolbar)!!
    private val searchToolbar: SearchToolbar = header.findViewById(R.id.search_toolbar)!!
    private val viewModeToolbar: ViewModeToolbar = header.findViewById(R.id.view_mode_toolbar)!!

    init {
        // The bottom sheet toolbar starts out shifted up by one toolbar height.
        val bottomSheetToolbar: BottomSheetToolbar = header.findViewById(R.id.bottom_sheet_toolbar)!!
        bottomSheetToolbar.translationY = -toolbarHeight
        bottomSheetToolbar.visibility = View.VISIBLE
    }

    /**
     * Holds the visibility of the header.
     */
    private var headerVisible = true

    /**
     * Holds the state of the tab animation.
     */
    var tabAnimationEnabled = true

    /**
     * Holds the current mode of the header.
     */
    var currentMode: ToolbarMode
        get() = _mode
        set(value) = setMode(value)
    private var _mode = ToolbarMode.APP
    /**
     * Setting the current mode again is a no-op, so no animation restarts.
     */
    private fun setMode(value: ToolbarMode) {
        val oldMode = _mode
        if (value == oldMode) {
            return
        }

        // The app toolbar stays in place; the search and view mode toolbars
        // slide in and out above it.
        val oldToolbar = getToolbar(oldMode)
        if (oldToolbar != appToolbar) {
            // Slides up, then becomes INVISIBLE once the animation ends, so it stops drawing.
            oldToolbar
                    .animate()
                    .setDuration(animDuration)
                    .translationY(-toolbarHeight)
                    .withEndAction {
                        // Ensure that the toolbar is completely invisible.
                        oldToolbar.visibility = View.INVISIBLE
                    }
                    .start()
        }

        val newToolbar = getToolbar(value)
        if (newToolbar != appToolbar) {
            newToolbar.visibility = View.VISIBLE
            // Resets to the off-screen start before animating, so the toolbar always slides down
            // from above, even after an interrupted exit.
            newToolbar.translationY = -toolbarHeight
            newToolbar
                    .animate()
                    .setDuration(animDuration)
                    .translationY(0f)
                    .start()

            // Request focus for the new toolbar.
            newToolbar.requestFocus()
        }

        // The tabs are shown only in app mode and only while tabAnimationEnabled is set.
        val isAppMode = value == ToolbarMode.APP
        // appModeActive follows tab placement separately from _mode and is updated only when
        // crossing into or out of APP.
        val wasAppMode = appModeActive
        if (isAppMode != wasAppMode) {
            val showTab = isAppMode && tabAnimationEnabled
            // Tabs move only when their shown state changes. APP→SEARCH while enabled: showTab
            // false versus previously true, so they slide up. While disabled, both sides are false
            // and the tabs stay put.
            val animateTab = showTab != (wasAppMode && tabAnimationEnabled)

            // Animate tab if animateTab is true.
            if (animateTab) {
                if (showTab) {
                    tabLayoutContainer
                            .animate()
                            .setDuration(animDuration)
                            .translationY(0f)
                            .start()
                } else {
                    tabLayoutContainer
                            .animate()
                            .setDuration(animDuration)
                            .translationY(-tabLayoutHeight)
                            .start()
                }
            }
            appModeActive = isAppMode
        }

        // Show the header if the toolbar isn't the app toolbar.
        if (value != ToolbarMode.APP) {
            // This returns early if headerVisible is already true, so the lines below still force
            // the header visible and back to translation 0.
            setHeaderVisible(true)

            // Make sure the header is on the screen.
            header.visibility = View.VISIBLE

            // Slide the header into place.
            header
                    .animate()
                    .setDuration(animDuration)
                    .translationY(0f)
                    .start()
        }

        _mode = value
    }

    private fun getToolbar(mode: ToolbarMode): Toolbar {
        return when (mode) {
            ToolbarMode.APP -> appToolbar
            ToolbarMode.SEARCH -> searchToolbar
            ToolbarMode.VIEW_MODE -> viewModeToolbar
        }
    }

    /**
     * Starts true to match the initial APP mode.
     */
    private var appModeActive: Boolean = true

    /**
     * Sets the header visibility as [value].
     */
    fun setHeaderVisible(value: Boolean) {
        if (value == headerVisible) {
            return
        }

        // Slide the header back into view.
        if (value) {
            header.visibility = View.VISIBLE
            header
                    .animate()
                    .setDuration(animDuration)
                    .translationY(0f)
                    .start()

            headerVisible = true
            return
        }

        // Header needs to be hidden; it is only animated out if it is currently visible.
        if (header.visibility == View.VISIBLE) {
            header
                    .animate()
                    .setDuration(animDuration)
                    .translationY(-totalHeaderHeight)
                    .withEndAction {
                        // INVISIBLE rather than GONE keeps the header's layout space.
                        header.visibility = View.INVISIBLE
                    }
                    .start()
        }

        headerVisible = false
    }

}
