/*
 * Stand-in for the PDF core's data filter (part of the renderer that can't be had here): the
 * native handle PDFViewCtrl.setColorPostProcessMapFile hands to the viewer.
 */
package com.soldebex.filters;

public class Filter {
    public final long a;

    public Filter(long handle) {
        a = handle;
    }
}
