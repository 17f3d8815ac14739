package requests;

import org.json.JSONException;

/**
 * A model the feedback kit caches as JSON text: written with toJson, read back with fromJson.
 */
public interface FetchRequestsTask {
    String toJson() throws JSONException;

    void fromJson(String jsonString) throws JSONException;
}
