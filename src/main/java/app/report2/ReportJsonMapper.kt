/*
 * Turns a Report into a flat JSONObject. It writes the state's early items first, then
 * reported_at, title and threads_details, and it always writes handled as false. The input must be
 * a Report, or the cast throws ClassCastException.
 */
package app.report2

import app.callback.Transformer
import org.json.JSONObject

internal class ReportJsonMapper : Transformer {

    override fun transform(input: Any?): JSONObject {
        val from = input as Report
        val json = JSONObject()
        val state = from.state

        if (state != null) {
            // Skips entries with a null key or value. Keys written later, such as title or
            // handled, overwrite items of the same name.
            state.earlyStateItems.filter { it.key != null }.filter { it.value != null }.forEach { json.put(it.key, it.value) }
        }

        // the report's own timestamp is only used when the state has no reported time
        val timestamp = if ((state?.reportedAt ?: 0L) == 0L) from.timestamp else null
        // Example: with reportedAt 0 or no state, from.timestamp is written; with reportedAt 5000,
        // no reported_at key is added.
        timestamp?.let { json.put("reported_at", it.toLong()) }

        from.title?.let { json.put("title", it) }
        from.threadsDetails?.let { json.put("threads_details", it) }
        // Written last, so it stays false even if an early state item used the same key.
        json.put("handled", false)

        return json
    }
}
