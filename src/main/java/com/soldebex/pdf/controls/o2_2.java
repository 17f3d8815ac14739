package com.soldebex.pdf.controls;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The feedback kit's JSON helpers.
 */
public final class o2_2 {
    private o2_2() {
    }

    /**
     * A throwable as the kit reports it: its class, message and stack trace, with its cause
     * nested the same way.
     */
    public static JSONObject e(Throwable throwable) {
        JSONObject json = new JSONObject();
        try {
            json.put("exception", throwable.getClass().getName());
            json.put("message", throwable.getMessage());
            StringWriter trace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(trace));
            json.put("stacktrace", trace.toString());
            Throwable cause = throwable.getCause();
            if (cause != null && cause != throwable) {
                json.put("cause", e(cause));
            }
        } catch (JSONException ignored) {
            // Only a non-finite number makes put throw; none is put here.
        }
        return json;
    }
}
