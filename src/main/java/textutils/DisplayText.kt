package textutils

import android.text.Html

/** A name as the server sends it (HTML-escaped) turned into the plain text that screens show. */
fun String.toDisplayText(): String = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY).toString().trim()
