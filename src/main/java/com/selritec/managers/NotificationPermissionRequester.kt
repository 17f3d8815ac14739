/*
 * Registers a permission launcher when the object is built, and later asks for POST_NOTIFICATIONS
 * only when it is needed. The launcher is created in a property initializer, so the object must be
 * built while the caller still allows registerForActivityResult, which means before the caller is
 * started. Before launching, requestNotificationPermission checks for a context, that
 * notifications are off, the API level and the rationale. Results go to
 * NotificationPermissionCallback.
 */
package com.selritec.managers

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.api.TrackingNavPage

class NotificationPermissionRequester(
    activity: ActivityResultCaller,
    private val rationaleChecker: (String) -> Boolean,
    private val contextProvider: () -> Context?,
    logger: LoggingCallbacks,
    navPage: TrackingNavPage
) {
    private val permissionLauncher = activity.registerForActivityResult(
        ActivityResultContracts.RequestPermission(), NotificationPermissionCallback(logger, navPage))

    /**
     * Fragment form of the constructor: the fragment serves as both result caller and rationale
     * source, and its context is read on each call, so a detached fragment gives null.
     */
    constructor(fragment: Fragment,
                logger: LoggingCallbacks,
                navPage: TrackingNavPage) : this(
        activity = fragment,
        rationaleChecker = FragmentPermissionRationaleAdapter(fragment),
        contextProvider = { fragment.context },
        logger = logger,
        navPage = navPage, )

    fun requestNotificationPermission() {
        // Without a context the request is skipped with no result and no event.
        val context = contextProvider() ?: return
        val notificationManager = NotificationManagerCompat.from(context)
        // On API levels below TIRAMISU nothing is launched, even when notifications are disabled.
        if (!notificationManager.areNotificationsEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Only ask directly when no rationale has to be shown first.
            if (!rationaleChecker(Manifest.permission.POST_NOTIFICATIONS)) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }
}
