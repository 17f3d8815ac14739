/*
 * Builds an error message lazily, as a Function0, for an event upload whose response reported
 * missing fields. The variant picks the event kind named in the text. The missing list is read
 * from the LogEventResponse inside the stored Success only when invoke runs.
 */
package com.selritec.managers.logging;

import com.selritec.dataSources.Success;
import com.selritec.network.api.LogEventResponse;

import java.util.List;

public final class MissingFieldsMessage implements kotlin.jvm.functions.Function0<String> {
    /**
     * 0 names action events, 1 navigation events and 2 ui events; any other number gives the
     * LoginEvent message.
     */
    public final int variant;
    public final Success response;

    public MissingFieldsMessage(Success success, int i) {
        this.variant = i;
        this.response = success;
    }

    @Override
    public final String invoke() {
        switch (this.variant) {
            case 0:
                List<String> missing = ((LogEventResponse) this.response.getValue()).getMissing();
                // A null list prints as "null" inside the brackets, giving "missing fields:
                // [null]". A list holding name and id prints "[name,id]" with no spaces.
                return "Error uploading action events, missing fields: [" + (missing != null ? String.join(",", missing) : null) + "]";
            case 1:
                List<String> missing2 = ((LogEventResponse) this.response.getValue()).getMissing();
                return "Error uploading navigation events, missing fields: [" + (missing2 != null ? String.join(",", missing2) : null) + "]";
            case 2:
                List<String> missing3 = ((LogEventResponse) this.response.getValue()).getMissing();
                return "Error uploading ui events, missing fields: [" + (missing3 != null ? String.join(",", missing3) : null) + "]";
            default:
                List<String> missing4 = ((LogEventResponse) this.response.getValue()).getMissing();
                return "Error uploading LoginEvent, missing fields: [" + (missing4 != null ? String.join(",", missing4) : null) + "]";
        }
    }
}
