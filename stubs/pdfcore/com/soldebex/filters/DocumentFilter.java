/*
 * Stand-in for the PDF core's filter over a document's data (part of the renderer that can't be
 * had here); the core finds it by its handle.
 */
package com.soldebex.filters;

public class DocumentFilter {
    public final long a;

    public DocumentFilter(long handle) {
        a = handle;
    }
}
