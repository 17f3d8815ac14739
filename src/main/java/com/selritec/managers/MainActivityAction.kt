/*
 * Produces one value from a MainActivity on each call, and the actionType fixed at construction
 * chooses which value. Codes 1 through 6 all return the same viewModelFactory. Code 7 builds a new
 * AppVersionTracker on every call, 8 reads the privacy policy prefs and 9 creates a logger. Any
 * other code records a dismiss event and returns whatever that call returns.
 */
package com.selritec.managers

import com.selritec.dataSources.AppVersionTracker
import com.selritec.dataSources.PrivacyPolicyPrefsHelper
import com.selritec.lib.DebugLogger
import com.selritec.managers.logging.EventLogger
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.activities.MainActivity

/**
 * A lambda/action that does one of several things, chosen by [actionType].
 */
class MainActivityAction(
    private val activity: MainActivity,
    private val actionType:Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (actionType) {
            // Code 0 returns the activity itself.
            0 -> activity
            1 -> activity.viewModelFactory
            2 -> activity.viewModelFactory
            3 -> activity.viewModelFactory
            4 -> activity.viewModelFactory
            5 -> activity.viewModelFactory
            6 -> activity.viewModelFactory
            7 -> AppVersionTracker(activity.appPrefs)
            8 -> activity.appPrefs.getPrefs(PrivacyPolicyPrefsHelper)
            // Any actionType outside 0 to 9, including negative values, falls through to the else
            // branch below.
            9 -> activity.logManager.createLogger(DebugLogger.LogTag.MAIN_ACTIVITY)
            else -> {
                (activity.eventRecorder as EventLogger).recordActionEvent(
                        actionType = TrackingActionType.DISMISS,
                        actionTargetType = TrackingActionTargetType.CALL_TO_ACTION_BUTTON,
                        navPage = TrackingNavPage.BULK_DOWNLOAD_TOAST)
            }
        }
    }
}
