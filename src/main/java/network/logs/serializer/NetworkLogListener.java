/*
 * Single-method callback that receives a translation id string together with a NetworkLogEntry.
 */
package network.logs.serializer;

import apm.session.NetworkLogEntry;

public interface NetworkLogListener {

    void accept(String translationId, NetworkLogEntry entry);
}
