/*
 * Handles Back on an ItemListFragment's profile editor. If the view model reports any pending
 * change, a dialog asks whether to discard it; otherwise the discard path runs straight away.
 * discardChanges records a cancel action, refreshes the view model, disables this callback, hides
 * the keyboard and sends Back to the activity again. Disabling before activity.onBackPressed()
 * lets that second press pass to the next handler instead of returning here.
 */
package com.selritec.ui.fragments

import com.selritec.managers.logging.EventLogger
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import com.selritec.R
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder

class ProfileEditBackCallback(
    val fragment: ItemListFragment,
    val activity: FragmentActivity
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        val viewModel = fragment.viewModel
        // Any one non-null getter counts as an unsaved change.
        if (viewModel.getChangedUserName() != null
            || viewModel.getChangedAlternativeNames() != null
            || viewModel.getAbout() != null
            || viewModel.getSupervisors() != null
            || viewModel.getChangedAffiliations() != null
            || viewModel.getChangedUserDetails() != null
        ) {
            val builder = AlertDialogBuilder(activity)
            builder.setMessage(R.string.unsaved_changes_message)
            builder.setPositiveButton(R.string.discard) { _, _ -> discardChanges() }
            // Cancel only closes the dialog; the callback stays enabled, so the next Back asks
            // again.
            builder.setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            builder.show()
        } else {
            discardChanges()
        }
    }

    fun discardChanges() {
        (fragment.settings as EventLogger).recordActionEvent(
            TrackingActionType.CANCEL,
            TrackingActionTargetType.MENU_BUTTON,
            TrackingNavPage.PROFILE_EDIT,
            null,
            null,
            null,
            null,
            null
        )
        fragment.viewModel.refresh(false)
        isEnabled = false
        fragment.hideKeyboard()
        activity.onBackPressed()
    }

}
