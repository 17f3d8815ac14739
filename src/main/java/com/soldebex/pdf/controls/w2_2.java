package com.soldebex.pdf.controls;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

/** Static helpers shared across the app. */
public final class w2_2 {

    private w2_2() {
    }

    /** The HTML markup of a string (bold, links, line breaks) as styled text. */
    public static Spanned j(String html) {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
