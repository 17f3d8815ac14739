// Stand-in for Firebase Cloud Messaging's service (the service is not served here): a plain
// Android service whose two callbacks are called with the messages and tokens that arrive.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    /** A message sent to this device. */
    open fun onMessageReceived(message: RemoteMessage) {}

    /** A new registration token for this device. */
    open fun onNewToken(token: String) {}
}
