/*
 * Animates a search screen's header, whose tab container, tab layout and three toolbars are looked
 * up inside `view` at construction, by sliding views along translationY with one duration read
 * from resources. The `visible` setter slides the whole header back to zero or up by
 * `headerHeight`. The `toolbarMode` setter slides out the previous toolbar, slides in the next
 * one, and moves the tab container when crossing between APP and the other modes. It then forces
 * the header visible for the non-APP modes. Both setters return early on an unchanged value, so
 * repeated assignments never restart an animation.
 */
package app.search

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import app.common.HeaderHideAction
import com.selritec.R
import com.selritec.ui.controllers.SWPHeaderController.ToolbarMode
import com.selritec.ui.controls.BottomSheetToolbar
import com.selritec.ui.controls.SearchToolbar
import com.selritec.ui.controls.ViewModeToolbar
import com.google.android.material.tabs.TabLayout

class HeaderController(val view: View, resources: Resources) {
    val duration = resources.getInteger(2131427406).toLong()
    val toolbarHeight = resources.getDimension(R.dimen.toolbar_height)
    val tabsHeight = resources.getDimension(R.dimen.tab_layout_height)
    /**
     * Hiding moves the header up by toolbar plus tabs; with a 56px toolbar and 48px tabs the
     * header ends at translationY -104.
     */
    val headerHeight = tabsHeight + toolbarHeight
    val tabContainer: ViewGroup
    val tabLayout: TabLayout
    val appToolbar: Toolbar
    val searchToolbar: SearchToolbar
    val viewModeToolbar: ViewModeToolbar
    var visible = true
        set(value) {
            if (value == field) {
                return
            }
            if (value) {
                // Visibility is set before animating so the slide back to zero is drawn even if
                // the view was left hidden earlier.
                view.visibility = View.VISIBLE
                view.run {
                    animate().setDuration(duration).translationY(0f).start()
                }
            } else {
                // The hide animation runs only from a VISIBLE header; otherwise the field still
                // becomes false but nothing moves.
                if (this.view.visibility == View.VISIBLE) {
                    view.run {
                        animate()
                            .setDuration(duration)
                            .translationY(-headerHeight)
                            .withEndAction(HeaderHideAction(this@HeaderController, 3))
                            .start()
                    }
                }
            }
            field = value
        }
    val enabled = true
    var toolbarMode = ToolbarMode.APP
        set(value) {
            if (value == field) {
                return
            }
            // slide out previous toolbar
            val previousToolbar = getToolbar(field)
            // The app toolbar never slides; only the search and view-mode toolbars move in and out
            // by `toolbarHeight`.
            val showingAppToolbar = previousToolbar == appToolbar
            if (!showingAppToolbar) { // but not the default app toolbar
                previousToolbar.run {
                    animate()
                        .setDuration(duration)
                        .translationY(-toolbarHeight)
                        .withEndAction(ToolbarRunnable(this, 0))
                        .start()
                }
            }
            // slide in new toolbar
            val nextToolbar = getToolbar(value)
            val isAppToolbar = nextToolbar == appToolbar
            if (!isAppToolbar) { // but don't slide in the default app toolbar
                nextToolbar.run {
                    visibility = View.VISIBLE
                    // Placing the toolbar at -toolbarHeight first makes it slide down from above
                    // into place.
                    translationY = -toolbarHeight
                    animate().setDuration(duration).translationY(0f).start()
                    requestFocus()
                }
            }
            // slide tab container
            val isAppMode = value == ToolbarMode.APP
            // `appMode` still holds the previous mode here, so the tabs move only on APP to
            // non-APP changes; SEARCH to VIEW_MODE leaves them hidden.
            if (isAppMode != appMode) {
                // `enabled` is a constant true, so `nextTop` equals `isAppMode` and `lastTop`
                // equals `appMode`.
                val nextTop = isAppMode && enabled
                val lastTop = appMode && enabled
                if (nextTop != lastTop) {
                    tabContainer.run {
                        if (nextTop) {
                            animate().setDuration(duration).translationY(0f).start()
                        } else {
                            animate().setDuration(duration).translationY(-tabsHeight).start()
                        }
                    }
                }
                appMode = isAppMode
            }
            // The `visible` setter restarts the slide-in only if the header was hidden, so
            // visibility and translation are set again here on every non-APP mode.
            if (value != ToolbarMode.APP) {
                visible = true
                this.view.visibility = View.VISIBLE
                view.run {
                    animate().setDuration(duration).translationY(0f).start()
                }
            }

            field = value
        }
    /**
     * Starts true to match the initial APP `toolbarMode`.
     */
    var appMode = true

    init {
        // Each `!!` throws if the layout lacks that id, so construction fails rather than leaving
        // a field null.
        tabContainer = view.findViewById<ViewGroup>(R.id.tab_container)!!
        tabLayout = view.findViewById<TabLayout>(R.id.tabs)!!
        appToolbar = view.findViewById<Toolbar>(R.id.toolbar)!!
        searchToolbar = view.findViewById<SearchToolbar>(R.id.search_toolbar)!!
        viewModeToolbar = view.findViewById<ViewModeToolbar>(R.id.view_mode_toolbar)!!
        // The bottom sheet toolbar is parked one toolbar height above its slot and is not
        // reachable through `getToolbar`.
        val bottomSheetToolbar = view.findViewById<BottomSheetToolbar>(R.id.bottom_sheet_toolbar)!!
        bottomSheetToolbar.run {
            translationY = -toolbarHeight
            visibility = View.VISIBLE
        }
    }

    /**
     * The `when` has no else branch, so these three entries cover every ToolbarMode.
     */
    fun getToolbar(mode: ToolbarMode): Toolbar {
        return when (mode) {
            ToolbarMode.APP -> appToolbar
            ToolbarMode.SEARCH -> searchToolbar
            ToolbarMode.VIEW_MODE -> viewModeToolbar
        }
    }
}
