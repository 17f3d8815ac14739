/*
 * Routes clicks on the email check screen by the flag fixed at construction. Flag 0 logs a problem
 * report with the typed text and then calls CallbackAdapter, 1 checks the email, 2 and 3 switch
 * the login page state to Google or Facebook sign-in, and any other value opens DeveloperActivity.
 */
package com.selritec.ui.fragments

import android.content.Intent
import android.view.View
import com.selritec.ui.activities.DeveloperActivity
import com.selritec.ui.activities.SplashActivity
import app.core.dispatch.CallbackAdapter

class LoginClickListener2(
    val owner: EmailCheckFragment,
    val flag: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (flag) {
            0 -> {
                owner.eventTracker.logProblemReport(owner.inputField.text?.toString())
                CallbackAdapter.showInstabug()
            }
            1 -> owner.checkEmail()
            2 -> owner.viewModel.loginPageState.value = SplashActivity.LoginPage.GOOGLE_SIGN_IN
            3 -> owner.viewModel.loginPageState.value = SplashActivity.LoginPage.FACEBOOK_SIGN_IN
            else -> {
                val intent = Intent(owner.context, DeveloperActivity::class.java)
                owner.startActivity(intent)
            }
        }
    }
}
