/*
 * Lists bug endpoint URL patterns and finds the one a request URL matches.
 */
package endpoints

import network.ApiUrls
import network.Request2

@JvmField
val urlPatterns = linkedMapOf(
        "${ApiUrls.apiUrl}/bugs" to 0,
        "${ApiUrls.apiUrl}/bugs/:bug_token/state_logs".replace(":bug_token", "\\w+") to 0,
        "${ApiUrls.apiUrl}/bugs/:bug_token/attachments".replace(":bug_token", "\\w+") to 0
)

/**
 * Returns the first pattern, in insertion order, whose regex matches the whole URL, else null; a
 * bug token must be word characters.
 */
fun Request2.matchPattern(): String? {
    val requestUrl = url
    return urlPatterns.keys.find { Regex(it).matches(requestUrl) }
}
