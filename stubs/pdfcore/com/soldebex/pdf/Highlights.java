/*
 * Stand-in for the PDF core's set of text highlights (part of the renderer that can't be had
 * here): the native handle PDFViewCtrl.selectHighlights hands to the viewer.
 */
package com.soldebex.pdf;

public class Highlights {
    public final long a;

    public Highlights(long handle) {
        a = handle;
    }
}
