/*
 * Closes an OptionsDialog on click; action 0 first calls CallbackAdapter.showInstabug, and any
 * other action only dismisses.
 */
package com.selritec.ui.popups

import app.core.dispatch.CallbackAdapter

class DismissClickListener(private val dialog: OptionsDialog, private val action: Int) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        when (action) {
            0 -> {
                CallbackAdapter.showInstabug()
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
