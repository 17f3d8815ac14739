/*
 * Click listener for the drawer's buttons that marks the dialog ready, hides the bottom sheet and
 * logs a close event.
 */
package com.selritec.ui.fragments

import android.view.View
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import com.google.android.material.bottomsheet.BottomSheetBehavior

// Hides the drawer and records which button closed it
class DrawerCloseClickListener(val dialog: RIBottomSheetDialog, val bottomSheetBehavior: RIBottomSheetDialog.ScrollInterceptBehavior, val index: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.ready = true
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        // Index 0 is logged as the call to action button and any other index as the secondary
        // button.
        dialog.eventRecorder.recordActionEvent(TrackingActionType.RI_DRAWER_CLOSED, if(index == 0) TrackingActionTargetType.CALL_TO_ACTION_BUTTON else TrackingActionTargetType.SECONDARY_BUTTON, TrackingNavPage.RI_DRAWER)
    }
}
