package tracking

import com.selritec.managers.logging.EventLogger
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import org.json.JSONObject

/**
 * Records a user action through the app's event logger: what was acted on, on which page, with
 * its details and the entity it concerns.
 */
fun LoggingCallbacks.trackAction(
    actionType: TrackingActionType,
    targetType: TrackingActionTargetType,
    navPage: TrackingNavPage?,
    details: JSONObject? = null,
    entityId: Long? = null,
    entityType: TrackingEntityType? = null,
) {
    (this as EventLogger).recordActionEvent(actionType, targetType, navPage, details, null, entityId, null, entityType)
}
