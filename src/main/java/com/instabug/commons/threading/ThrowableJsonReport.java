/*
 * Wraps a Throwable so it can be reported as a JSONObject, and b() passes the stored cause to
 * o2_2.e to build that object.
 */
package com.instabug.commons.threading;

import com.soldebex.pdf.controls.o2_2;
import com.soldebex.pdf.controls.x2_2;

import org.json.JSONObject;

public final class ThrowableJsonReport extends x2_2 {
    public final Throwable cause;

    public ThrowableJsonReport(Throwable th) {
        this.cause = th;
    }

    @Override
    public final JSONObject b() {
        return o2_2.e(cause);
    }
}
