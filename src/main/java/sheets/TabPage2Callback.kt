package sheets

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selritec.ui.controllers.SWPHeaderController
import com.selritec.ui.fragments.SingleWorkFragment

/**
 * Follows the paper page's view-mode sheet (kind 2, the only one). The view-settings menu item opens
 * the sheet with the dimmed background, the view-mode toolbar and a back callback; once the sheet
 * is hidden, by a drag, a tap on the background or back, the page leaves view mode again.
 */
class TabPage2Callback(private val owner: SingleWorkFragment, private val kind: Int) :
    BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState != BottomSheetBehavior.STATE_HIDDEN) return
        owner.viewModeBackground.visibility = View.GONE
        owner.viewModeBackCallback.isEnabled = false
        owner.headerController.toolbarMode = SWPHeaderController.ToolbarMode.APP
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
