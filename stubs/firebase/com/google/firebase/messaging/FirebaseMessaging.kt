// Stand-in for Firebase Cloud Messaging's client (the service is not served here): one instance
// for the process, holding this app install's registration token; new tokens and messages reach
// the app through FirebaseMessagingService.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    private val registrationToken = UUID.randomUUID().toString()

    /** This install's registration token. */
    val token: Task<String> get() = Tasks.forResult(registrationToken)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
