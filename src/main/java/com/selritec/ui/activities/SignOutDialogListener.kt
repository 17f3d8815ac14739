/*
 * Handles the buttons of the sign-out confirmation dialog that MainActivityClickListener builds,
 * branching on a caseIndex fixed at construction. Index 0 closes the drawer, logs a manual logout,
 * records LOGOUT_USER and then CONFIRM action events on the MORE page, and signs out last. Any
 * other index records only a CANCEL event for the secondary button. Both branches cast
 * MainActivity's eventRecorder to EventLogger, and the confirm branch casts loginManager to
 * LoginManagerImpl; either cast throws ClassCastException if another implementation is supplied.
 */
package com.selritec.ui.activities

import android.content.DialogInterface
import com.selritec.managers.implementation.LoginManagerImpl
import com.selritec.managers.logging.EventLogger
import com.selritec.network.api.LoginSubtypeLogout
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import com.soldebex.pdf.controls.t2_2

class SignOutDialogListener(
        private val activity: MainActivity,
        private val caseIndex: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (caseIndex) {
            0 -> {
                t2_2.n("Sign out confirmed", null, 6)
                activity.drawerLayout.closeDrawers()
                // The three records all run before signOut, which is the final step of this
                // branch.
                activity.loginEventRecorder.logLogout(LoginSubtypeLogout.LOGOUT_MANUAL)
                (activity.eventRecorder as EventLogger).recordActionEvent(
                        TrackingActionType.LOGOUT_USER,
                        TrackingActionTargetType.CALL_TO_ACTION_BUTTON,
                        TrackingNavPage.MORE,
                        null,
                        null,
                        null,
                        null,
                        null
                )
                (activity.eventRecorder as EventLogger).recordActionEvent(
                        TrackingActionType.CONFIRM,
                        TrackingActionTargetType.CALL_TO_ACTION_BUTTON,
                        TrackingNavPage.MORE,
                        null,
                        null,
                        null,
                        null,
                        null
                )
                (activity.loginManager as LoginManagerImpl).signOut()
            }
            else -> {
                // Any caseIndex other than 0, including the 1 used for the negative button, lands
                // here.
                t2_2.n("Sign out dismissed", null, 6)
                (activity.eventRecorder as EventLogger).recordActionEvent(
                        TrackingActionType.CANCEL,
                        TrackingActionTargetType.SECONDARY_BUTTON,
                        TrackingNavPage.MORE,
                        null,
                        null,
                        null,
                        null,
                        null
                )
            }
        }
    }
}
