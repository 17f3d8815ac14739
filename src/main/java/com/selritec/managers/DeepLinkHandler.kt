/*
 * Turns an incoming Intent into a deep link, records a tracking event for it, publishes it on a
 * state flow and may store a cookie on the network session. handleDeepLink is the only entry
 * point. A link with a uri is logged as DEEP_LINK_RECEIVED; otherwise a link with a
 * notificationMethod is logged as NOTIFICATION_CLICKED. After either branch, or neither, the link
 * is stored in pendingDeepLink. Collectors of deepLinkFlow see only the latest link, because a
 * state flow keeps a single value.
 */
package com.selritec.managers

import android.content.Intent
import com.selritec.managers.logging.EventLogger
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.NetworkManager2
import com.selritec.network.api.NotificationClickedInfo
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import com.soldebex.pdf.controls.r2_2
import com.soldebex.pdf.controls.t2_2
import app.deeplink.DeepLink
import deeplink.NotificationDeepLink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Handles incoming deep links.
 */
class DeepLinkHandler(
    private val sessionController: NetworkManager2,
    private val eventRecorder: LoggingCallbacks
) : CoroutineScope by MainScope() {

    /**
     * Holds the most recent link and starts as null; setting a link equal to the current one does
     * not re-emit, since StateFlow drops equal values.
     */
    private val pendingDeepLink = MutableStateFlow<DeepLink?>(null)
    /**
     * Exposes the same mutable flow object rather than a read-only view, so holders of it can also
     * assign values.
     */
    val deepLinkFlow = pendingDeepLink

    fun handleDeepLink(intent: Intent) {
        val deepLink = r2_2.e(intent)
        t2_2.n("handleDeepLink: $deepLink", null, 6)
        // A null result leaves the flow and cookies untouched and records no event.
        if(deepLink != null) {
            when {
                // Checked first, so a link with both a uri and a notificationMethod is logged only
                // as DEEP_LINK_RECEIVED.
                deepLink.uri != null -> {
                    (eventRecorder as EventLogger).recordActionEvent(
                        actionType = TrackingActionType.DEEP_LINK_RECEIVED,
                        actionTargetType = TrackingActionTargetType.APP_EVENT,
                        navPage = TrackingNavPage.OTHER,
                        object2 = deepLink.uri.toString(),
                        entityId1 = null,
                        entityType = null
                    )
                }
                deepLink.notificationMethod != null -> {
                    // notificationId stays null when the link is not a NotificationDeepLink.
                    val notificationId = (deepLink as? NotificationDeepLink)?.notificationId
                    val notificationClickedInfo = NotificationClickedInfo(
                        workId = notificationId,
                        googleMessageId = deepLink.googleMessageId,
                        notificationMethod = deepLink.notificationMethod
                    )
                    // When content is null, the three entity fields in the event are sent as null.
                    val content = deepLink.toTrackingEvent()
                    (eventRecorder as EventLogger).recordActionEvent(
                        actionType = TrackingActionType.NOTIFICATION_CLICKED,
                        actionTargetType = TrackingActionTargetType.APP_EVENT,
                        navPage = TrackingNavPage.OTHER,
                        object1 = notificationClickedInfo.toJsonObject(),
                        object2 = null,
                        entityId1 = content?.entityId,
                        entityId2 = content?.entityIdStr,
                        entityType = content?.entityType
                    )
                }
            }
            // Assigned only after logging, for every non-null link, including links that matched
            // neither branch.
            pendingDeepLink.value = deepLink

            deepLink.auvId?.let {
                val store = sessionController.interceptor
                // Locking the interceptor keeps the cookie put and the header rebuild together for
                // any other code that locks the same object.
                synchronized(store) {
                    store.cookies.put("auvid3", it)
                    store.rebuildCookieHeader()
                }
            }
        }
    }

}
