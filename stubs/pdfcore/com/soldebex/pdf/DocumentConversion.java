/*
 * Stand-in for the PDF core's running document conversion (part of the renderer that can't be
 * had here): the handle of a conversion made by Convert, which the viewer opens.
 */
package com.soldebex.pdf;

public class DocumentConversion {
    public final long conversionPtr;

    public DocumentConversion(long conversionPtr) {
        this.conversionPtr = conversionPtr;
    }
}
