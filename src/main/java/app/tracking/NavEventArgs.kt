package app.tracking

import app.navigation.NavEntity
import com.selritec.network.api.TrackingNavPage
import com.selritec.network.api.TrackingNavType
import org.json.JSONObject

/**
 * One navigation to record: from which page to which, the entity shown, and for a screen opened
 * from a deep link its url and how the link arrived (sent as the event's extra info).
 */
class NavEventArgs(
    val type: TrackingNavType,
    val fromPage: TrackingNavPage?,
    val toPage: TrackingNavPage?,
    val entity: NavEntity?,
    deepLinkUrl: String? = null,
    deepLinkNotificationMethod: String? = null
) {
    val url: String? = deepLinkUrl
    val method: String? = deepLinkNotificationMethod
    val json: JSONObject? = method?.let { JSONObject().put("notification_method", it) }
}
