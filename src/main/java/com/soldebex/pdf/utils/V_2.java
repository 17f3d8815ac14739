package com.soldebex.pdf.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.bookmarks.PreferencesFactory;

/**
 * The document viewer's stored settings: colour mode, page layout mode and the selected style
 * preset of each annotation tool, kept in {@link PreferencesFactory}'s preferences.
 */
public final class V_2 {
    /** Key of the page layout mode ("singlepage", "facing", "facing_cont" or "continuous"). */
    public static final String a_3 = "pref_view_mode";
    private static final String COLOR_MODE = "pref_color_mode";

    private V_2() {
    }

    /** The stored colour mode (1, 2 or 3, one per colour button); 1 when none is stored. */
    public static int b(Context context) {
        return c(context).getInt(COLOR_MODE, 1);
    }

    public static SharedPreferences c(Context context) {
        return PreferencesFactory.getPreferences(context.getApplicationContext());
    }

    /** The stored page layout mode; "continuous" when none is stored. */
    public static String d(Context context) {
        return c(context).getString(a_3, "continuous");
    }

    /**
     * Selects preset [index] of the annotation tool [annotType] in toolbar [toolbarId] and keeps
     * its style, read back as "preset_index_<annotType>_<toolbarId>".
     */
    public static void e(Context context, int annotType, int index, String toolbarId, String style) {
        c(context).edit()
                .putInt("preset_index_" + annotType + "_" + toolbarId, index)
                .putString("preset_style_" + annotType + "_" + index + "_" + toolbarId, style)
                .apply();
    }

    public static void f(int colorMode, Context context) {
        c(context).edit().putInt(COLOR_MODE, colorMode).apply();
    }

    public static void h(Context context, String layoutMode) {
        c(context).edit().putString(a_3, layoutMode).apply();
    }
}
