/*
 * Handles clicks on ResultsFragment controls. Action 0 records a confirm event and opens the
 * system notification settings for the app package. Any other action navigates to the feed
 * destination.
 */
package com.selritec.ui.fragments

import android.content.Intent
import android.os.Build
import android.view.View
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import app.navigation.BackStackManager
import navigation.NavDestinations
import navigation.findNavController

class NotificationsClickListener(private val fragment: ResultsFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(action) {
            0 -> {
                val settingsAction: Pair<String, String>
                // From API 26 the package goes in the platform's app-package extra. Older versions
                // read the app_package extra, and also the app_uid extra added below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    settingsAction = Pair("android.settings.APP_NOTIFICATION_SETTINGS",
                            "android.provider.extra.APP_PACKAGE")
                } else {
                    settingsAction = Pair("android.settings.APP_NOTIFICATION_SETTINGS",
                            "app_package")
                }

                val intent: Intent = Intent(settingsAction.component1())
                intent.putExtra(settingsAction.component2(), "com.selritec.academia")
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) intent.putExtra("app_uid", fragment.requireContext().applicationInfo.uid)
                // The event is recorded before the activity starts, so it is logged even if
                // startActivity then fails.
                fragment.loggingManager.recordActionEvent(TrackingActionType.CONFIRM, TrackingActionTargetType.SECONDARY_BUTTON, TrackingNavPage.NOTIFICATIONS, null,
                        null, null, null, null)
                fragment.startActivity(intent)
            }
            else -> {
                fragment.findNavController().navigate(NavDestinations.FEED)
            }
        }
    }
}
