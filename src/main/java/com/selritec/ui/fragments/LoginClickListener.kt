/*
 * Dispatches clicks on the create-account screen by action code: create the account, show or hide
 * the password while swapping the two toggle buttons, or otherwise file a problem report.
 */
package com.selritec.ui.fragments

import android.view.View
import app.core.dispatch.CallbackAdapter

class LoginClickListener(private val target: CreateAccountFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        return when (action) {
            0 -> target.createAccount()
            1 -> {
                // Only one toggle is visible at a time, and it is always the one that reverses the
                // current state.
                target.hidePasswordButton.setVisibility(View.VISIBLE)
                target.showPasswordButton.setVisibility(View.GONE)
                target.setPasswordVisible(true)
            }
            2 -> {
                target.showPasswordButton.setVisibility(View.VISIBLE)
                target.hidePasswordButton.setVisibility(View.GONE)
                target.setPasswordVisible(false)
            }
            else -> {
                val eventRecorder = target.eventRecorder
                // When the field's text is null, a null username is passed to the report.
                val userName: String? = target.usernameEdit.getText()?.toString()
                eventRecorder.logProblemReport(userName)
                CallbackAdapter.showInstabug()
            }
        }
    }
}
