package deeplink

import app.deeplink.CommonFields
import app.deeplink.DeepLink

/** A tapped notification that names no page to open; it is only recorded as clicked. */
class NotificationDeepLink(fields: CommonFields) : DeepLink(fields)
