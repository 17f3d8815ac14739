/*
 * Handles taps on the info screen by an action code fixed at construction: 0 navigates the owner's
 * nav controller to the version-info destination, and any other value opens a log-out confirmation
 * alert whose two buttons are wired to dialog listeners.
 */
package com.selritec.ui.fragments

import androidx.appcompat.app.AlertDialog.Builder as AlertBuilder
import android.view.View
import com.selritec.R
import app.dialogs.DialogClickListener2 as DialogAction
import app.dialogs.DialogClickListener as FragmentDialogAction
import navigation.findNavController
import navigation.NavDestinations

class HelpClickListener(private val owner: InfoFragment, private val action: Int) : View.OnClickListener{
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                owner.findNavController().navigate(NavDestinations.versionInfo)
            }
            else -> {
                // requireContext throws if the owner fragment is no longer attached when the tap
                // arrives.
                val builder = AlertBuilder(owner.requireContext())
                builder.setTitle(R.string.log_out_dialog_title)
                builder.setMessage(R.string.log_out_dialog_body)
                builder.setPositiveButton(R.string.log_out_dialog_positive, FragmentDialogAction(owner, 2))
                builder.setNegativeButton(R.string.log_out_dialog_negative, DialogAction(4))
                builder.show()
            }
        }
    }
}
