/*
 * Adds a paper's id to the fields every deep link shares, and uses it for the tracking event and
 * the debug text.
 */
package deeplink

import app.deeplink.CommonFields
import app.deeplink.DeepLink
import app.navigation.NavEntity
import com.selritec.network.api.TrackingEntityType

/** A link to one paper. */
class WorkDeepLink(
	val workId: Long,
	fields: CommonFields,
) : DeepLink(fields) {
	override fun toTrackingEvent() = NavEntity(entityType = TrackingEntityType.WORK, entityId = workId)

	/**
	 * The debug text gives the work id first, then the common fields.
	 */
	override fun toString(): String = "DeepLink.Work{workId:$workId, uri:$uri, method:$notificationMethod, notifId:$notificationId, googleMsgId:$googleMessageId}"
}
