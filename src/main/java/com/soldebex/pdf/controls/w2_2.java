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

    /** The file of a session directory that holds the session's serialized state snapshot. */
    public static java.io.File n(java.io.File sessionDirectory) {
        return new java.io.File(sessionDirectory, "snapshot");
    }

    /** The previous state snapshot of a session directory, kept while a new one is written. */
    public static java.io.File m(java.io.File sessionDirectory) {
        return new java.io.File(sessionDirectory, "snapshot-old");
    }
}
