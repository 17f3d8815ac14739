package deeplink

import app.deeplink.CommonFields
import app.deeplink.DeepLink

/** A link that opens the home feed. */
class HomeDeepLink(fields: CommonFields) : DeepLink(fields)
