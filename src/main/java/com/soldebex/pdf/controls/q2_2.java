package com.soldebex.pdf.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Static helpers shared across the app.
 */
public final class q2_2 {
    private q2_2() {
    }

    /** The drawable of the given resource id, vector drawables included. */
    public static Drawable f(Context context, int resourceId) {
        return AppCompatResources.getDrawable(context, resourceId);
    }

    /** Writes the message to the debug log under the tag (shown only while the tag is enabled). */
    public static void g(app.deeplink.DebugLogger logger, com.selritec.lib.DebugLogger.LogTag tag, String message) {
        logger.print(tag, message, 1);
    }

    /** The country of an ISO 3166 country code (any case), or null for none or an unknown one. */
    public static country.CountryInfo e(String code) {
        if (code == null) return null;
        String upper = code.toUpperCase(java.util.Locale.ROOT);
        return java.util.Arrays.asList(java.util.Locale.getISOCountries()).contains(upper) ? new country.CountryInfo(upper) : null;
    }
}
