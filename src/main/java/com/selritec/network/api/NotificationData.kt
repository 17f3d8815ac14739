/*
 * Holds a notification's payload: notification_method is required, and every other field may be
 * null.
 */
package com.selritec.network.api

data class NotificationData (
    val work_id: String?,
    val user_id: String?,
    val mention_id: String?,
    val analytics: String?,
    val notification_method: String
)
