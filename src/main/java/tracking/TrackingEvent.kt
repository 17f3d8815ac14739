package tracking

import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import org.json.JSONObject

/** One action event's fields, in the order EventLogger.recordActionEvent takes them. */
data class TrackingEvent(
    val actionType: TrackingActionType?,
    val targetType: TrackingActionTargetType?,
    val navPage: TrackingNavPage?,
    val properties: JSONObject? = null,
    val targetId: String? = null,
    val entityId: Long? = null,
    val entityName: String? = null,
    val entityType: TrackingEntityType? = null,
)
