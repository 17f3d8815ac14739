/*
 * Handles clicks on the email sign-in screen, choosing the action by the mode fixed at
 * construction. Mode 0 opens an email app, 1 resends the email, 2 signs in, 3 reveals the
 * password, and any other value hides it. Modes 0 and 1 first record an analytics action for the
 * check-email page.
 */
package com.selritec.ui.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.selritec.R
import com.selritec.managers.logging.EventLogger
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import com.soldebex.pdf.controls.u2_2

/** Click handler for the email sign-in screen; the mode selects the action. */
class ActionClickListener(
    val fragment: EmailSignInFragment,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                (fragment.analyticsLogger as EventLogger).recordActionEvent(
                    TrackingActionType.OPEN_EMAIL_APP,
                    TrackingActionTargetType.CALL_TO_ACTION_BUTTON,
                    TrackingNavPage.LOGIN_CHECK_EMAIL,
                    null, null, null, null, null
                )
                // ACTION_MAIN with CATEGORY_APP_EMAIL asks the system to launch the device's email
                // app itself rather than a compose screen.
                val intent = Intent(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_APP_EMAIL) }
                // startActivity throws when no email app is installed, so that case is reported
                // and answered with a message.
                try { fragment.startActivity(intent) } catch (e: ActivityNotFoundException) {
                    u2_2.c("No activity found to open email", Exception("No activity found to open email"))
                    fragment.showMessage(R.string.no_app_to_display_item_authentication)
                }
            }
            1 -> {
                (fragment.analyticsLogger as EventLogger).recordActionEvent(
                    TrackingActionType.RESEND_EMAIL,
                    TrackingActionTargetType.SECONDARY_BUTTON,
                    TrackingNavPage.LOGIN_CHECK_EMAIL,
                    null, null, null, null, null
                )
                // launchWhenStarted runs the resend work only while the fragment is at least
                // started.
                fragment.lifecycleScope.launchWhenStarted(ResultMessageCoroutine(fragment))
            }
            2 -> fragment.signInWithEmail()
            3 -> {
                // The toggle buttons swap so only one shows, matching the state passed to
                // setPasswordVisible.
                fragment.hidePasswordButton.visibility = View.VISIBLE
                fragment.showPasswordButton.visibility = View.GONE
                fragment.setPasswordVisible(true)
            }
            else -> {
                fragment.showPasswordButton.visibility = View.VISIBLE
                fragment.hidePasswordButton.visibility = View.GONE
                fragment.setPasswordVisible(false)
            }
        }
    }
}
