package com.selritec.managers.logging;

import com.selritec.dataSources.Success;
import com.selritec.network.api.LogEventResponse;

import java.util.List;

import kotlin.collections.v_2;

/**
 * Builds an error message on demand. Variant picks the event kind: 0 actions, 1 navigation, 2 ui,
 * and any other value LoginEvent.
 */
public final class MissingFieldsMessage implements Lf.a {
    public final int variant;
    public final Success response;

    public MissingFieldsMessage(Success success, int i) {
        this.variant = i;
        this.response = success;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // response.value must be a LogEventResponse, or this cast throws
                // ClassCastException. The missing list may be null, and that case is handled
                // inline.
                List<String> missing = ((LogEventResponse) this.response.value).getMissing();
                // The missing field names are passed with a "," separator between the bracketing
                // text.
                return androidx.privacysandbox.ads.adservices.java.internal.a.l("Error uploading action events, missing fields: [", missing != null ? v_2.V(missing, ",", null, null, null, 62) : null, "]");
            case 1:
                List<String> missing2 = ((LogEventResponse) this.response.value).getMissing();
                return androidx.privacysandbox.ads.adservices.java.internal.a.l("Error uploading navigation events, missing fields: [", missing2 != null ? v_2.V(missing2, ",", null, null, null, 62) : null, "]");
            case 2:
                List<String> missing3 = ((LogEventResponse) this.response.value).getMissing();
                return androidx.privacysandbox.ads.adservices.java.internal.a.l("Error uploading ui events, missing fields: [", missing3 != null ? v_2.V(missing3, ",", null, null, null, 62) : null, "]");
            default:
                List<String> missing4 = ((LogEventResponse) this.response.value).getMissing();
                return androidx.privacysandbox.ads.adservices.java.internal.a.l("Error uploading LoginEvent, missing fields: [", missing4 != null ? v_2.V(missing4, ",", null, null, null, 62) : null, "]");
        }
    }
}
