/*
 * Stand-in for the PDF core's filter over an Android content URI (part of the renderer that
 * can't be had here): it stands for the content a document is read from or saved to; the core
 * finds it by its handle (filterPtr). Mode 0 opens the content for reading and writing.
 */
package com.soldebex.filters;

import android.content.Context;
import android.net.Uri;

import com.soldebex.common.Handles;

public class ContentUriFilter {
    public final Context context;
    public final Uri uri;
    public final int mode;
    public final long filterPtr;

    public ContentUriFilter(Context context, Uri uri, int mode) {
        this.context = context;
        this.uri = uri;
        this.mode = mode;
        this.filterPtr = Handles.of(this);
    }
}
