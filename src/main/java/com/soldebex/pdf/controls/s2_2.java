/*
 * Turns a model into JSON through the Moshi adapter for its runtime class: k writes compact text,
 * m writes the same text indented two spaces, and l parses k's text into an org.json object.
 */
package com.soldebex.pdf.controls;

import app.deeplink.JsonHolder;
import com.squareup.moshi.JsonAdapter;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON forms of the app's models, written with the app's Moshi.
 */
public final class s2_2 {
    private s2_2() {
    }

    @SuppressWarnings("unchecked")
    private static JsonAdapter<Object> adapter(Object value) {
        // The adapter is chosen by the value's runtime class, so a null value throws
        // NullPointerException here.
        return JsonHolder.Companion.getMoshi().adapter((Class<Object>) value.getClass());
    }

    public static String k(Object value) {
        return adapter(value).toJson(value);
    }

    public static JSONObject l(Object value) {
        try {
            return new JSONObject(k(value));
        } catch (JSONException e) {
            // l rethrows text that org.json cannot parse as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    public static String m(Object value) {
        return adapter(value).indent("  ").toJson(value);
    }
}
