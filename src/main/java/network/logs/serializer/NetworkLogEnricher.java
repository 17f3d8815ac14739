/*
 * Hook that NetworkLogSerializer.toJson calls to add fields to each session's JSON object.
 */
package network.logs.serializer;

import apm.session.NetworkLogEntry;

import org.json.JSONObject;

public interface NetworkLogEnricher {

    void enrich(NetworkLogEntry entry, JSONObject json);
}
