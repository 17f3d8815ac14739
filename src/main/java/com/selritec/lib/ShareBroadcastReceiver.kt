/*
 * Records a share-conclude action event, targeted at the system dialog, each time this broadcast
 * arrives with a non-null intent. On each receive it takes the event logger from the application's
 * component and reads the page code from the intent. It then passes both to recordActionEvent,
 * leaving the remaining arguments null.
 */
package com.selritec.lib

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.selritec.AcademiaApplication
import com.selritec.managers.logging.EventLogger
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage

class ShareBroadcastReceiver : BroadcastReceiver() {
    lateinit var eventRecorder: EventLogger

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return

        // A missing extra falls back to the OTHER page code.
        val pageCode = intent.getIntExtra("page_code", TrackingNavPage.OTHER.code)

        val component = (context?.applicationContext as? AcademiaApplication)?.appComponent()
        if (component != null) {
            eventRecorder = component.analyticsTracker.get()
        }

        // If the context is not an AcademiaApplication and the logger was never set, reading the
        // lateinit field throws here.
        eventRecorder.recordActionEvent(
            TrackingActionType.SHARE_CONCLUDE,
            TrackingActionTargetType.SYSTEM_DIALOG,
            TrackingNavPage.fromInt(pageCode),
            null,
            null,
            null,
            null,
            null,
        )
    }
}
