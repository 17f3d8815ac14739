/*
 * Shows one of two popups chosen by mode. Mode 0 inflates the unsupported-version layout, whose
 * buttons use PlayStoreClickListener; any other mode inflates the unsupported-screen layout, whose
 * buttons use DismissClickListener. onDismissCallback runs after each dismissal unless
 * callbackEnabled was cleared. PlayStoreClickListener clears it when it passes the callback to a
 * follow-up mode-1 dialog, so along that path the callback runs once, from the second dialog.
 */
package com.selritec.ui.popups

import com.selritec.R
import androidx.fragment.app.DialogFragment

class OptionsDialog(val mode: Int, val onDismissCallback: ((OptionsDialog) -> Unit)?) : DialogFragment() {
    // Cleared when this dialog hands its callback over to a follow-up dialog
    var callbackEnabled = true
    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View? {
        when (mode) {
            0 -> {
                val view = inflater.inflate(R.layout.dialog_unsupported_version, container, false)
                val playStoreButton = view.findViewById<android.view.View>(R.id.btn_popup_primary)!!
                val contactUsButton = view.findViewById<android.view.View>(R.id.btn_popup_secondary)!!
                playStoreButton.setOnClickListener(PlayStoreClickListener(this, 0))
                contactUsButton.setOnClickListener(PlayStoreClickListener(this, 1))
                return view
            }
            else -> {
                val view = inflater.inflate(R.layout.dialog_unsupported_screen, container, false)
                val nextButton = view.findViewById<android.view.View>(R.id.btn_popup_primary)!!
                val cancelButton = view.findViewById<android.view.View>(R.id.btn_popup_secondary)!!
                nextButton.setOnClickListener(DismissClickListener(this, 0))
                cancelButton.setOnClickListener(DismissClickListener(this, 1))
                return view
            }
        }
    }
    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework's own dismiss handling; a null callback is skipped.
        if (callbackEnabled) { onDismissCallback?.invoke(this) }
    }
}
