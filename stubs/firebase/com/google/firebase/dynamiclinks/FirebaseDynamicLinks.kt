// Stand-in for Firebase Dynamic Links (the service is not served here): a link that opened the app
// resolves to itself, as no link-shortening service is reachable.
package com.google.firebase.dynamiclinks

import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseDynamicLinks private constructor() {

    /** The link that opened the app, or null when the intent holds none. */
    fun getDynamicLink(intent: Intent?): Task<PendingDynamicLinkData?> =
            Tasks.forResult(intent?.data?.let { PendingDynamicLinkData(it) })

    companion object {
        private val instance = FirebaseDynamicLinks()

        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = instance
    }
}
