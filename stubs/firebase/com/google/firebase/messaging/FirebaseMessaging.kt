// Stand-in for Firebase Cloud Messaging's client (the service is not served here): one instance
// for the process; tokens reach the app through FirebaseMessagingService.onNewToken.
package com.google.firebase.messaging

class FirebaseMessaging private constructor() {
    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
