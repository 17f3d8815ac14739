package deeplink

import app.deeplink.CommonFields
import app.deeplink.DeepLink

/** A link that opens the user's library. */
class LibraryDeepLink(fields: CommonFields) : DeepLink(fields)
