/*
 * Passes a list of session ids through whole or not at all. If any stored session's JSON has a
 * "dmus" key or a "csr" value of 1, every id is returned; otherwise none are. No stored sessions
 * also yields an empty list. Any failure while reading or parsing yields an empty list too, and
 * the failure is reported as a non-fatal.
 */
package app.executor2

import app.session2.SessionQueries
import app.diagnostics.NonFatals
import messages.ErrorMessages
import org.json.JSONObject

class RateLimitSessionFilter : ListTransformer<String> {
    override fun transform(sessionIds: List<String>): List<String> {
        return runCatching {
            // keep the ids only when a stored session carries rate limiting data
            SessionQueries.instance.getAllSessionsJson()
                .takeIf { it.isNotEmpty() }
                ?.map {
                    JSONObject(it)
                }?.map { json ->
                    json.has("dmus")
                            || json.optInt("csr", 0) == 1
                }?.any { it }
                ?.takeIf { it }?.let {
                    // The ids themselves are never inspected. For example, ids [a, b] with one
                    // stored session whose csr is 1 return [a, b].
                    sessionIds
                } ?: emptyList()
        }.onFailure {
            val message = ErrorMessages.withMessage(
                "Something went wrong while filtering sessions with rate detection data", it
            )
            NonFatals.report(0, message, it)
            com.bumptech.glide.d_2.h("IBG-Core", message, it)
        }.getOrDefault(emptyList())
    }
}
