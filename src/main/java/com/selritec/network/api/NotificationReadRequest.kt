/*
 * Lists notification ids to mark read or unread; either list may stay null.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class NotificationReadRequest (
    val read: List<Long>? = null,
    val unread: List<Long>? = null
) : JsonHolder
