/*
 * Holds a clicked notification's work id, message id and method, all nullable.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class NotificationClickedInfo(
    val workId: Long?,
    val googleMessageId: String?,
    val notificationMethod: String?
) : JsonHolder
