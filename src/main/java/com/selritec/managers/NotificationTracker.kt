package com.selritec.managers

class NotificationTracker(val notificationManager: NotificationFactory) {

    /**
     * Starts empty and is mutable, so callers add channel ids themselves.
     */
    val channelIds = mutableSetOf<String>()

}
