/*
 * Handles the two buttons of a mode-0 OptionsDialog. Action 0 opens the app's store page and
 * dismisses. Any other action opens a mode-1 OptionsDialog that carries the same dismiss callback,
 * then closes this one.
 */
package com.selritec.ui.popups

import android.content.Intent
import android.net.Uri
import android.view.View
import com.soldebex.pdf.controls.t2_2

class PlayStoreClickListener(private val optionsDialog: OptionsDialog, private val action: Int  ) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val intent = Intent(Intent.ACTION_VIEW)
                val playStoreLink = "http://play.google.com/store/apps/details?id=com.selritec.academia"
                intent.setData(Uri.parse(playStoreLink))
                // Restricting the intent to the store package makes startActivity throw when that
                // app is absent; the catch passes the message and exception to t2_2.f and the
                // dialog still closes.
                intent.setPackage("com.android.vending")
                try { optionsDialog.startActivity(intent)} catch (e: java.lang.Exception) { t2_2.f("Problem launching Play Store", e) }
                optionsDialog.dismiss()
            }
            else -> {
                val contactDialog = OptionsDialog(mode = 1, onDismissCallback = optionsDialog.onDismissCallback)
                contactDialog.show(optionsDialog.parentFragmentManager, contactDialog.tag)
                // Cleared before dismiss so onDismiss does not also run the callback that now
                // belongs to contactDialog.
                optionsDialog.callbackEnabled = false
                optionsDialog.dismiss()
            }
        }
    }
}
