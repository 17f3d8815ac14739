/*
 * Stand-in for the PDF core's filter handler (part of the renderer that can't be had here): the
 * native object behind a custom data filter, which the view releases when its document closes.
 */
package com.soldebex.filters;

import com.soldebex.common.Handles;

public class FilterHandler {
    public long a;

    public FilterHandler(long handle) {
        a = handle;
    }

    /** Frees the native object; releasing twice does nothing. */
    public void release() {
        if (a != 0L) {
            Handles.free(a);
            a = 0L;
        }
    }
}
