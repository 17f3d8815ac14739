/*
 * Pairs a non-null list of notifications with a nullable cursor notification id.
 */
package com.selritec.network.api

data class NotificationsResponse (
    val push_notification_messages: List<NotificationInfo>,
    val cursor_push_notification_id: Long?
)
