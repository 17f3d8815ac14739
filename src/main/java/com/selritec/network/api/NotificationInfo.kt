/*
 * Describes one notification with its payload, in-app display data, creation Date, and nullable
 * user id and read flag.
 */
package com.selritec.network.api

import java.util.Date

data class NotificationInfo (
    val id: Long,
    val data: NotificationData,
    val in_app_display_data: InAppData,
    val created_at: Date,
    val user_id: Long?,
    val read: Boolean?
)
