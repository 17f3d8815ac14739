package com.soldebex.pdf.model;

import com.instabug.library.model.State;

import network.RequestBuilder;

/** Static helpers for the kit's crash requests. */
public final class e {
    private e() {
    }

    /**
     * Sends a request for an incident under the app token that the incident's state recorded; the
     * builder keeps its own token provider when the state has none.
     */
    public static void j(RequestBuilder builder, State state) {
        final String token = state != null ? state.getAppToken() : null;
        if (token != null) {
            builder.tokenProvider = () -> token;
        }
    }
}
