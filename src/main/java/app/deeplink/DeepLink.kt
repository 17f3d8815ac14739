/*
 * Base type for deep links: it copies each CommonFields value into its own read-only property, so
 * a subclass only adds its own data and may override toTrackingEvent or toString.
 */
package app.deeplink

import android.net.Uri
import app.navigation.NavEntity

abstract class DeepLink(fields: CommonFields) {
	val uri: Uri? = fields.uri
	val source: String? = fields.source
	val medium: String? = fields.medium
	val auvId: String? = fields.auvId
	val keypassToken: String? = fields.keypassToken
	val trackingToken: String? = fields.trackingToken
	val notificationMethod: String? = fields.notificationMethod
	val googleMessageId: String? = fields.googleMessageId
	val notificationId: Long? = fields.notificationId
	val requireSignIn: Boolean = fields.requireSignIn
	
	/**
	 * Gives no tracking event unless a subclass overrides it, as VideoDeepLink does.
	 */
	open fun toTrackingEvent() = null as NavEntity?
	
	companion object {
		val RESERVED_KEYS = setOf(
			"work_id",
			"user_id",
			"video_id",
			"search_term",
			"analytics",
			"mentions",
			"notification_method_variant",
			"google.message_id",
		)
	}
	
	/**
	 * The name comes from the runtime class, so a subclass that does not override this prints its
	 * own class name.
	 */
	override fun toString(): String = "DeepLink.${javaClass.kotlin.simpleName}{uri:$uri, method:$notificationMethod, notifId:$notificationId, googleMsgId:$googleMessageId}"
}
