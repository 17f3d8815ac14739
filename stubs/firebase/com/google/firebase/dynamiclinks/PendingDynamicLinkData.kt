// Stand-in for Firebase Dynamic Links' PendingDynamicLinkData (the service is not served here).
package com.google.firebase.dynamiclinks

import android.net.Uri

/** The deep link a dynamic link resolved to. */
class PendingDynamicLinkData(val link: Uri?)
