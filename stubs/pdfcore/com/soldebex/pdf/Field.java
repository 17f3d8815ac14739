/*
 * Stand-in for the PDF core's form field (part of the renderer that can't be had here): the
 * native handle PDFViewCtrl.c2 asks the viewer to redraw.
 */
package com.soldebex.pdf;

public class Field {
    public final long d;

    public Field(long handle) {
        d = handle;
    }
}
