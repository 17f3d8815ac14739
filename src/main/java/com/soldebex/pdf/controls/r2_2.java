package com.soldebex.pdf.controls;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.deeplink.CommonFields;
import app.deeplink.DeepLink;
import app.deeplink.VideoDeepLink;
import deeplink.HomeDeepLink;
import deeplink.LibraryDeepLink;
import deeplink.NotificationDeepLink;
import deeplink.SearchDeepLink;
import deeplink.UserDeepLink;
import deeplink.WorkDeepLink;

import com.instabug.library.InstabugCustomTextPlaceHolder;

/**
 * Static helpers shared across the app: the deep link an intent carries.
 */
public final class r2_2 {
    private r2_2() {
    }

    /**
     * The deep link of an app link or a tapped push notification, or null when the intent holds
     * neither. Each key is read from the link's query first, then from the intent's extras.
     */
    public static DeepLink e(Intent intent) {
        if (intent == null) {
            return null;
        }
        Uri uri = intent.getData();
        Bundle extras = intent.getExtras();
        String method = value(uri, extras, "notification_method_variant");
        String notificationId = value(uri, extras, "notification_id");
        CommonFields fields = new CommonFields(uri, value(uri, extras, "utm_source"), value(uri, extras, "utm_medium"),
                value(uri, extras, "auvid"), value(uri, extras, "keypass_token"), value(uri, extras, "tracking_token"),
                method, value(uri, extras, "google.message_id"), toLong(notificationId),
                "true".equals(value(uri, extras, "require_sign_in")));
        Long workId = toLong(value(uri, extras, "work_id"));
        Long userId = toLong(value(uri, extras, "user_id"));
        String videoId = value(uri, extras, "video_id");
        String searchTerm = value(uri, extras, "search_term");
        if (workId != null) {
            return new WorkDeepLink(workId, fields);
        } else if (userId != null) {
            return new UserDeepLink(userId, fields);
        } else if (videoId != null) {
            return new VideoDeepLink(videoId, fields);
        } else if (searchTerm != null) {
            return new SearchDeepLink(searchTerm, fields);
        } else if (uri != null && "library".equals(uri.getLastPathSegment())) {
            return new LibraryDeepLink(fields);
        } else if (uri != null) {
            return new HomeDeepLink(fields);
        } else if (method != null) {
            return new NotificationDeepLink(fields);
        }
        return null;
    }

    private static String value(Uri uri, Bundle extras, String key) {
        String value = uri != null && uri.isHierarchical() ? uri.getQueryParameter(key) : null;
        if (value == null && extras != null) {
            Object extra = extras.get(key);
            value = extra != null ? extra.toString() : null;
        }
        return value;
    }

    private static Long toLong(String value) {
        try {
            return value != null ? Long.valueOf(value) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The feedback kit's text for key: the app's own replacement when it set one, else fallback,
     * the kit's string. This app replaces none of the kit's texts.
     */
    public static String k(InstabugCustomTextPlaceHolder.Key key, String fallback) {
        return fallback;
    }

    /** Whether the kit may tell of the team's replies inside the app (its replies feature is on). */
    public static boolean g() {
        return core.util.CoreUtils.isFeatureEnabled("REPLIES");
    }
}
