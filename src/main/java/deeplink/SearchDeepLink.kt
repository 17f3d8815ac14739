package deeplink

import app.deeplink.CommonFields
import app.deeplink.DeepLink

/** A link that opens search for a query. */
class SearchDeepLink(
	val query: String,
	fields: CommonFields,
) : DeepLink(fields) {
	override fun toString(): String = "DeepLink.Search{query:$query, uri:$uri, method:$notificationMethod, notifId:$notificationId, googleMsgId:$googleMessageId}"
}
