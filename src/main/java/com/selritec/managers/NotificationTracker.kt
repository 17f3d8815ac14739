package com.selritec.managers

import com.selritec.ui.activities.ToastHandler

class NotificationTracker(val notificationManager: NotificationFactory) {

    /**
     * Starts empty and is mutable, so callers add channel ids themselves.
     */
    val channelIds = mutableSetOf<String>()

    /** The started main screens, which show finished downloads as in-app toasts. */
    val toastHandlers = mutableSetOf<ToastHandler>()

}
