/*
 * Stand-in for the PDF core's document conversion (part of the renderer that can't be had here):
 * converting other formats to PDF needs the native converter, so each conversion the stand-in
 * makes holds only its source and fails when the viewer opens it (ViewerCore reports the error).
 */
package com.soldebex.pdf;

import com.soldebex.common.Handles;

public final class Convert {
    private Convert() {
    }

    /** A conversion of the file at path; returns its handle. */
    public static long UniversalConversion(String path, long options) {
        return Handles.of(new Object[]{path, options});
    }

    /** A conversion of the data behind a filter (its handle); returns its handle. */
    public static long UniversalConversionWithFilter(long filter, long options) {
        return Handles.of(new Object[]{Handles.get(filter), options});
    }
}
