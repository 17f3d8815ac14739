/*
 * Stand-in for the PDF core's text selection (part of the renderer that can't be had here): the
 * native handle of a selection, whose quads and text PDFViewCtrl reads through I and L.
 */
package com.soldebex.pdf;

public class s_2 {
    public final long a;

    public s_2(long handle) {
        a = handle;
    }
}
