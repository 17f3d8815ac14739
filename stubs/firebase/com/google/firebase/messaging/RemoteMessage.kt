// Stand-in for Firebase Cloud Messaging's message (the service is not served here): the data
// pairs and the optional notification part of one push message.
package com.google.firebase.messaging

import android.content.Intent

class RemoteMessage(
    val data: Map<String, String>,
    val notification: Notification? = null,
) {
    /** The part the system shows: title, body, icon name and channel. */
    class Notification(
        val title: String?,
        val body: String?,
        val icon: String? = null,
        val channelId: String? = null,
    )

    /** An intent whose extras hold the data pairs. */
    fun toIntent(): Intent = Intent().apply { this@RemoteMessage.data.forEach { (key, value) -> putExtra(key, value) } }
}
