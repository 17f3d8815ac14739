/*
 * Adds a user id to the fields every deep link shares, and uses it both in the tracking event and
 * in the debug text.
 */
package deeplink

import app.deeplink.CommonFields
import app.deeplink.DeepLink
import app.navigation.NavEntity
import com.selritec.network.api.TrackingEntityType

/** A link to a user's profile. */
class UserDeepLink(
	val userId: Long,
	fields: CommonFields,
) : DeepLink(fields) {
	override fun toTrackingEvent() = NavEntity(entityType = TrackingEntityType.USER, entityId = userId)

	/**
	 * The debug text gives the id first, then the link's common fields.
	 */
	override fun toString(): String = "DeepLink.User{userId:$userId, uri:$uri, method:$notificationMethod, notifId:$notificationId, googleMsgId:$googleMessageId}"
}
