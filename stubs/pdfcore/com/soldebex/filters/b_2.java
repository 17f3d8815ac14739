/*
 * Stand-in for the PDF core's filter over an Android content URI, under the shrunk name some
 * callers use: it is the ContentUriFilter.
 */
package com.soldebex.filters;

import android.content.Context;
import android.net.Uri;

public class b_2 extends ContentUriFilter {
    public b_2(Context context, Uri uri, int mode) {
        super(context, uri, mode);
    }
}
