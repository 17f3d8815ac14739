/*
 * Dialog whose back press dismisses the given EditProfilePhotoDialog instead of running the
 * default back handling.
 */
package com.selritec.ui.fragments

import android.content.Context
import android.app.Dialog

class BackDismissDialog(
    val dialog: EditProfilePhotoDialog,
    context: Context,
    theme: Int
) : Dialog(context, theme) {
    override fun onBackPressed() {
        dialog.dismiss()
    }
}
