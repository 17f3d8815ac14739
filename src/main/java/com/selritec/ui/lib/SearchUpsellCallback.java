package com.selritec.ui.lib;

import android.webkit.ValueCallback;

import com.soldebex.pdf.controls.t2_2;

/**
 * Receives a WebView JavaScript evaluation result and passes it to t2_2.n with a fixed prefix.
 */
public final class SearchUpsellCallback implements ValueCallback<String> {

    @Override
    public final void onReceiveValue(final String o) {
        t2_2.n("Search upsell js evaluated: " + o, null, 6);
    }
}
