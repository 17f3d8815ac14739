package com.selritec.ui.lib;

import android.webkit.ValueCallback;

import com.soldebex.pdf.controls.t2_2;

/**
 * Logs a JavaScript result; a non-String value fails the cast.
 */
public final class SearchUpsellCallback implements ValueCallback {

    @Override
    public final void onReceiveValue(final Object o) {
        t2_2.n("Search upsell js evaluated: " + (String) o, null, 6);
    }
}
