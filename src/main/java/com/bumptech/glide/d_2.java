package com.bumptech.glide;

import android.util.Log;

/**
 * The feedback kit's logger: each call writes one tagged line to the Android log at its level.
 */
public final class d_2 {

    private d_2() {
    }

    /** Debug. */
    public static void f(String tag, String message) {
        Log.d(tag, message);
    }

    /** Error. */
    public static void g(String tag, String message) {
        Log.e(tag, message);
    }

    /** Error with its cause. */
    public static void h(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    /** Information. */
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    /** Verbose. */
    public static void o(String tag, String message) {
        Log.v(tag, message);
    }

    /** Warning. */
    public static void q(String tag, String message) {
        Log.w(tag, message);
    }

    /** The user's [uuid] interaction with the survey or announcement [id] (action type 1: an announcement), or null when none is stored. */
    public static com.instabug.survey.common.models.AnnouncementNotification a(long id, int actionType, String uuid) {
        return analytics.params.AnnouncementCache.getInteraction(id, actionType, uuid);
    }

    /** Forgets the stored user interactions (those of announcements that the server dropped). */
    public static void c(java.util.List<com.instabug.survey.common.models.AnnouncementNotification> interactions) {
        analytics.params.AnnouncementCache.deleteInteractions(interactions);
    }
}
