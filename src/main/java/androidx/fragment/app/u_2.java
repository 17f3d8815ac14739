package androidx.fragment.app;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import com.instabug.library.Instabug;

/**
 * The app's own static helpers kept under this package by the shrinker: non-fatal error reports.
 */
public final class u_2 {
    private static final String TAG = "Academia";

    private u_2() {
    }

    /** Reports a non-fatal error: the message, with an exception that carries the detail. */
    public static void w(String message, String detail) {
        Log.w(TAG, message, new IllegalStateException(detail));
    }

    /** A new Bundle holding one string. */
    public static Bundle f(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** The activity on the front, or null. */
    public static Activity h() {
        return Instabug.currentActivity();
    }

    /** Runs each statement on the database, in order. */
    public static void t(SQLiteDatabase database, String... statements) {
        for (String statement : statements) {
            database.execSQL(statement);
        }
    }

    /** Appends the parts to the builder, in order. */
    public static StringBuilder x(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** Logs an error: the message started in the builder, then the cause's own message. */
    public static void y(Throwable error, StringBuilder message, Throwable cause, int level) {
        message.append(cause.getMessage());
        Log.e(TAG, message.toString(), error);
    }
}
