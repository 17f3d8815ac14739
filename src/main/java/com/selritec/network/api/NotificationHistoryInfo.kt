/*
 * Carries one optional notification_method, null by default, as a JsonHolder.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class NotificationHistoryInfo (
    val notification_method: String? = null
) : JsonHolder
