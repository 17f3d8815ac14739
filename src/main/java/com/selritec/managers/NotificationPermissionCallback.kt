/*
 * Receives the granted or denied result of a notification permission request, writes a debug line,
 * and records a NOTIFICATION_PERMISSION_REFRESH event for the nav page given at construction.
 */
package com.selritec.managers

import androidx.activity.result.ActivityResultCallback
import com.selritec.managers.logging.EventLogger
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.api.NotificationsPermissionState
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import com.soldebex.pdf.controls.s2_2
import com.soldebex.pdf.controls.t2_2
import tracking.TrackingProperties

class NotificationPermissionCallback(
    private val logger: LoggingCallbacks,
    private val navPage: TrackingNavPage
) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        t2_2.n("Requested notification permission. Granted == $result", null, 6)
        // true maps to AUTHORIZED and false to DENIED; the state's code is then passed as a string
        // into the event's object1.
        val state = NotificationsPermissionState.AUTHORIZED.takeIf { result }?: NotificationsPermissionState.DENIED
        (logger as EventLogger).recordActionEvent(
            actionType = TrackingActionType.NOTIFICATION_PERMISSION_REFRESH,
            actionTargetType = TrackingActionTargetType.POPUP,
            navPage = navPage,
            object1 = s2_2.l(TrackingProperties.notificationsState(state.code.toString()))
        )
    }
}
