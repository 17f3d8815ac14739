package com.selritec.ui.popups

import android.view.View
import attachments.AttachmentDirectory
import com.bumptech.glide.d_2

// Reports the chosen menu action to the caller, then closes the menu
class ShareMenuClickListener(private val dialog: ShareMenuDialog, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Codes match the buttons wired in ShareMenuDialog: 0 download, 1 copy link, 2 share link,
        // 3 share file. Any other code, such as cancel's 4, only closes the menu.
        when (action) {
            0 -> {
                AttachmentDirectory.sendResult(dialog, d_2.e("action" to "bulk_download"))
                dialog.dismiss()
            }
            1 -> {
                AttachmentDirectory.sendResult(dialog, d_2.e("action" to "copy_link"))
                dialog.dismiss()
            }
            2 -> {
                AttachmentDirectory.sendResult(dialog, d_2.e("action" to "share_link"))
                dialog.dismiss()
            }
            3 -> {
                AttachmentDirectory.sendResult(dialog, d_2.e("action" to "share_file"))
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
