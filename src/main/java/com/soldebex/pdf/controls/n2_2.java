package com.soldebex.pdf.controls;

import android.content.Context;
import android.content.res.Configuration;
import java.util.Locale;

/** The kit's texts in the locale the app set for it. */
public final class n2_2 {
    private n2_2() {
    }

    /**
     * The string resource in the given locale (the context's own when null), formatted with the
     * arguments when there are any.
     */
    public static String o(Locale locale, int resId, Context context, Object[] formatArgs) {
        Context localized = context;
        if (locale != null) {
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.setLocale(locale);
            localized = context.createConfigurationContext(configuration);
        }
        if (formatArgs != null && formatArgs.length > 0) {
            return localized.getString(resId, formatArgs);
        }
        return localized.getString(resId);
    }

    /** The background ANR directory ("bg_anr") of a session directory. */
    public static java.io.File d(java.io.File sessionDirectory) {
        return new java.io.File(sessionDirectory, "bg_anr");
    }

    /** Logs an error that stopped one of the kit's background threads. */
    public static void g(Throwable error) {
        android.util.Log.e("IBG-Core", "The kit's background thread stopped on an error", error);
    }

    /** Logs that the kit ran out of memory (also logged by g). */
    public static void q(OutOfMemoryError error) {
        android.util.Log.e("IBG-Core", "The kit ran out of memory: " + error.getMessage());
    }

    /** Whether texts in the locale run right to left. */
    public static boolean p(Locale locale) {
        return android.text.TextUtils.getLayoutDirectionFromLocale(locale) == android.view.View.LAYOUT_DIRECTION_RTL;
    }

    /** Opens the user's chats list (the kit's chat screen). */
    public static android.content.Intent a(Context context) {
        return new android.content.Intent(context, com.instabug.chat.ui.ChatActivity.class)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Opens one of the user's chats, by its id, over the chats list. */
    public static android.content.Intent b(Context context, String chatId) {
        return new android.content.Intent(context, com.instabug.chat.ui.ChatActivity.class).putExtra("chat_number", chatId);
    }
}
