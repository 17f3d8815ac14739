/*
 * On each accept, replaces the entry's traces with the spans the store loads for that session id.
 */
package app.session

import app.apm.spans.ComposeSpansStore
import network.logs.model.NetworkLogEntry
import network.logs.serializer.NetworkLogListener

class SessionDataLoader(
    val loader: ComposeSpansStore,
) : NetworkLogListener {
    override fun accept(sessionId: String, entry: NetworkLogEntry) {
        entry.traces = loader.loadSpans(sessionId)
    }
}
