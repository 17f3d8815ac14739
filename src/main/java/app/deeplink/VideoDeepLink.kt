/*
 * A deep link that points to a single video, built from its id plus the shared CommonFields.
 */
package app.deeplink

import app.navigation.NavEntity
import com.selritec.network.api.TrackingEntityType

internal class VideoDeepLink internal constructor(
	val videoId: String,
	fields: CommonFields,
) : DeepLink(fields) {
	/**
	 * Maps the link to a NavEntity of type VIDEO, using the video id string as the entity id.
	 */
	override fun toTrackingEvent() = NavEntity(
		entityType = TrackingEntityType.VIDEO,
		entityIdStr = videoId
	)
	
	override fun toString(): String = "DeepLink.Video{videoId:$videoId, uri:$uri, method:$notificationMethod, notifId:$notificationId, googleMsgId:$googleMessageId}"
}
