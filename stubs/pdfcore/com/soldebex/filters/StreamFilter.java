/*
 * Stand-in for the PDF core's filter over a Java stream (part of the renderer that can't be had
 * here): the view keeps one for a document it reads from a stream; the core finds it by its
 * handle.
 */
package com.soldebex.filters;

public class StreamFilter {
    public final long a;

    public StreamFilter(long handle) {
        a = handle;
    }
}
