/*
 * Interface for types filled from a JSONObject by readFrom and exposing a payload object.
 */
package util.throwing;

import org.json.JSONObject;

public interface JsonConvertible {
    void readFrom(JSONObject data);
    Object getPayload();
}
