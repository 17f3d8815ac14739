/*
 * Callbacks for one request: start, success, JSON response handling, which may throw
 * JSONException, and I/O failure.
 */
package network;

import java.io.IOException;

import org.json.JSONException;

public interface RequestCallback {
    void onRequestSucceeded(Object response);

    void onStarted();

    void onJsonResponse(Object response) throws JSONException;

    void onRequestFailed(IOException exception);
}
