/*
 * Maps a ShareMenuDialog button index to an action string: 0 is bulk_download, 1 copy_link, 2
 * share_link and 3 share_file. Any other index, such as the cancel button's 4, dismisses without
 * setting a result.
 */
package com.selritec.ui.popups

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

// Reports the chosen menu action to the caller (fragment result "share_menu"), then closes the menu
class ShareMenuClickListener(private val dialog: ShareMenuDialog, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // The caller reads the choice from key "action" in the bundle delivered under
                // request key "share_menu"; a newer result under that key replaces one not yet
                // delivered.
                dialog.setFragmentResult("share_menu", bundleOf("action" to "bulk_download"))
                dialog.dismiss()
            }
            1 -> {
                dialog.setFragmentResult("share_menu", bundleOf("action" to "copy_link"))
                dialog.dismiss()
            }
            2 -> {
                dialog.setFragmentResult("share_menu", bundleOf("action" to "share_link"))
                dialog.dismiss()
            }
            3 -> {
                dialog.setFragmentResult("share_menu", bundleOf("action" to "share_file"))
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
