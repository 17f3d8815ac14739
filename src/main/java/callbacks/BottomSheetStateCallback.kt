package callbacks

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selritec.ui.fragments.RIBottomSheetDialog

/**
 * State changes of [dialog]'s bottom sheet (kind 1, the only one): a sheet dragged all the way down
 * closes the dialog.
 */
class BottomSheetStateCallback(private val dialog: RIBottomSheetDialog, private val kind: Int) :
    BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN && dialog.isAdded) dialog.dismiss()
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
