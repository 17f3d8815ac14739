/*
 * Stand-in for the PDF core's optional-content context (part of the renderer that can't be had
 * here): which layers of a document are shown. The view hands its handle (a) to the core.
 */
package com.soldebex.pdf.ocg;

public class Context {
    public long a;
    // the view the context was read from
    public Object viewCtrl;
}
