package com.soldebex.pdf.controls;

import org.json.JSONObject;

/**
 * A report part of the feedback kit that writes itself out as JSON (b), built afresh on each call;
 * ThrowableJsonReport is the one for a throwable.
 */
public abstract class x2_2 {
    public abstract JSONObject b();
}
