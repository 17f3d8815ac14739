/*
 * Holds the values shared by every deep link, all optional and defaulting to null or false, so
 * DeepLink can copy them in one step.
 */
package app.deeplink

import android.net.Uri

data class CommonFields(
	
	val uri: Uri? = null,
	
	val source: String? = null,
	val medium: String? = null,
	val auvId: String? = null,
	val keypassToken: String? = null,
	val trackingToken: String? = null,
	
	val notificationMethod: String? = null,
	val googleMessageId: String? = null,
	val notificationId: Long? = null,
	
	val requireSignIn: Boolean = false,
)
